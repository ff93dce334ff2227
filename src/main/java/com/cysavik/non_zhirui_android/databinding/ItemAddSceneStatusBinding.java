/*
 * Inflates item_add_scene_status, or wraps a view already inflated from it, whose root is a
 * SwipeMenuLayout, and keeps a delete button, a content LinearLayout, two ImageViews and two
 * TextViews in final fields. Either inflate overload ends in bind, which looks the six children up
 * by id in a fixed order. The binding is built only when all six are found; the first missing one
 * throws NullPointerException naming its id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.renvatix.common.view.SwipeMenuLayout;

/**
 * Views of item_add_scene_status; bind either fills every field or throws.
 */
public final class ItemAddSceneStatusBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView ivNetStatus;

  @NonNull
  public final TextView tvDeviceStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vColorIndicator;

  /**
   * Only bind calls this, once every lookup has returned a view, so no field is ever null.
   */
  private ItemAddSceneStatusBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull LinearLayout content, @NonNull ImageView ivNetStatus,
      @NonNull TextView tvDeviceStatus, @NonNull TextView tvName,
      @NonNull ImageView vColorIndicator) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.content = content;
    this.ivNetStatus = ivNetStatus;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvName = tvName;
    this.vColorIndicator = vColorIndicator;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    // Returns the SwipeMenuLayout root itself, the same object bind was given.
    return rootView;
  }

  @NonNull
  public static ItemAddSceneStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, without layout params taken from its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddSceneStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_add_scene_status, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddSceneStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // The lookups run in the order written; once one returns null the rest are skipped.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.content;
      // The result is assigned without a type check, so a content view that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_net_status;
      ImageView ivNetStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivNetStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      TextView tvDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_color_indicator;
      ImageView vColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vColorIndicator == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemAddSceneStatusBinding((SwipeMenuLayout) rootView, btnDelete, content,
          ivNetStatus, tvDeviceStatus, tvName, vColorIndicator);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with tv_name absent the first four lookups succeed, id is left at R.id.tv_name,
    // and the message ends in id/tv_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
