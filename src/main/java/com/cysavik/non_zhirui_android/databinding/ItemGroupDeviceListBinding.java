/*
 * Gives typed access to the four child views of the item_group_device_list layout, whose root is a
 * SwipeMenuLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and only then calls the private constructor. Because
 * bind is the only way to create an instance, every field of an instance is set. A missing child
 * ends in a NullPointerException that names its resource, and a root of another class ends in a
 * ClassCastException.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.renvatix.common.view.SwipeMenuLayout;

/**
 * Views of item_group_device_list; bind either fills every field or throws.
 */
public final class ItemGroupDeviceListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to SwipeMenuLayout so
   * callers need no cast.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoom;

  /**
   * Private, so bind is the only caller. It stores its arguments without checks and relies on bind
   * having already rejected every null.
   */
  private ItemGroupDeviceListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull ImageView ivWifiStatus, @NonNull TextView tvName, @NonNull TextView tvRoom) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivWifiStatus = ivWifiStatus;
    this.tvName = tvName;
    this.tvRoom = tvRoom;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_
    // attributes on the layout's root element are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_group_device_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // btn_delete is looked up first, so when several views are absent the error reports this
      // one.
      id = R.id.btn_delete;
      // The generic result is cast to Button at this assignment, so a view of another class under
      // this id throws ClassCastException instead of yielding null.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_room;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemGroupDeviceListBinding((SwipeMenuLayout) rootView, btnDelete, ivWifiStatus,
          tvName, tvRoom);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btn_delete and iv_wifi_status are found but tv_name is not, id still holds
    // R.id.tv_name when the block is left. The message then ends with that id's full resource name
    // in package:id/tv_name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
