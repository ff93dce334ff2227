/*
 * Binds the screen shown after a device is added: a ConstraintLayout root with a next button, a
 * device-name EditText, a brand image and five text views. Both inflate overloads load
 * activity_add_device_success and finish in bind. bind finds the eight children in a fixed order
 * and throws at the first missing one. A returned instance therefore always has every public field
 * set to a child of its own root.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityAddDeviceSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageView ivBrandPic;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvFindDeviceEasy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvSelectRoom;

  /**
   * Private; only bind creates instances, after every lookup has returned non-null.
   */
  private ActivityAddDeviceSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext, @NonNull EditText etDeviceName, @NonNull ImageView ivBrandPic,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvFindDeviceEasy,
      @NonNull TextView tvName, @NonNull TextView tvNameLabel, @NonNull TextView tvSelectRoom) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etDeviceName = etDeviceName;
    this.ivBrandPic = ivBrandPic;
    this.tvDeviceCount = tvDeviceCount;
    this.tvFindDeviceEasy = tvFindDeviceEasy;
    this.tvName = tvName;
    this.tvNameLabel = tvNameLabel;
    this.tvSelectRoom = tvSelectRoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; parent, if given, only supplies layout
    // params. Attaching below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_add_device_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceSuccessBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the view id that gets reported.
    int id;
    // Each lookup sets id first, so breaking out leaves the failing id in place. Example: a
    // missing et_device_name stops the scan right after btn_next.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      // The found view must be an EditText or a subclass, or the assignment cast throws
      // ClassCastException.
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_brand_pic;
      ImageView ivBrandPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandPic == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_find_device_easy;
      TextView tvFindDeviceEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvFindDeviceEasy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_label;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_select_room;
      TextView tvSelectRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRoom == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout.
      return new ActivityAddDeviceSuccessBinding((ConstraintLayout) rootView, btnNext, etDeviceName,
          ivBrandPic, tvDeviceCount, tvFindDeviceEasy, tvName, tvNameLabel, tvSelectRoom);
    }
    // Turns the numeric id into its resource name. Example: an absent tv_select_room produces a
    // message naming tv_select_room.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
