/*
 * Binds the add-device layout, which holds two of the app's own views, RadarView and
 * SearchDeviceView, together with a back image and a manual-add text. Either inflate overload
 * loads activity_add_device and passes the root to bind. bind checks the four ids in a fixed order
 * and either returns a binding with all four children set or throws naming the first one missing.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.RadarView;
import com.cysavik.non_zhirui_android.ui.customerview.SearchDeviceView;

public final class ActivityAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Must be the app's RadarView class or a subclass; the assignment in bind casts to this type.
   */
  @NonNull
  public final RadarView radarView;

  @NonNull
  public final SearchDeviceView searchDeviceView;

  @NonNull
  public final TextView tvManualAdd;

  private ActivityAddDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RadarView radarView, @NonNull SearchDeviceView searchDeviceView,
      @NonNull TextView tvManualAdd) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.radarView = radarView;
    this.searchDeviceView = searchDeviceView;
    this.tvManualAdd = tvManualAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller attaches the root itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the result is the layout root handed to bind. Attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the view id that gets reported.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.radar_view;
      // The lookup searches beneath rootView. If radar_view is absent, search_device_view and
      // tv_manual_add are never examined.
      RadarView radarView = ViewBindings.findChildViewById(rootView, id);
      if (radarView == null) {
        break missingId;
      }

      id = R.id.search_device_view;
      SearchDeviceView searchDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (searchDeviceView == null) {
        break missingId;
      }

      id = R.id.tv_manual_add;
      TextView tvManualAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvManualAdd == null) {
        break missingId;
      }

      return new ActivityAddDeviceBinding((ConstraintLayout) rootView, ivBack, radarView,
          searchDeviceView, tvManualAdd);
    }
    // Example: a layout without tv_manual_add fails at the last check, and the message names
    // tv_manual_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
