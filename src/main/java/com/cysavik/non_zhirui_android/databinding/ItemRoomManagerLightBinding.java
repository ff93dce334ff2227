/*
 * Gives typed access to item_room_manager_light: a delete icon and two text views under a
 * LinearLayout root. inflate builds the root and defers to bind. bind is the sole caller of the
 * private constructor and fills every field or throws. A caller holding an inflated row can call
 * bind directly instead of inflating again.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_room_manager_light; bind either fills every field or throws.
 */
public final class ItemRoomManagerLightBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageView, not a Button; assigning the lookup to this type makes a view of an unrelated
   * class under iv_delete throw ClassCastException.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDeviceNumber;

  @NonNull
  public final TextView tvRoomName;

  private ItemRoomManagerLightBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull TextView tvDeviceNumber, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvDeviceNumber = tvDeviceNumber;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomManagerLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is detached and has no LayoutParams generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomManagerLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_room_manager_light, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // Because bind follows any addView, a missing view throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemRoomManagerLightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups follow field order, so the earliest missing view is the one named. If
    // tv_device_number and tv_room_name are both absent, id stops at R.id.tv_device_number.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_device_number;
      TextView tvDeviceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNumber == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemRoomManagerLightBinding((LinearLayout) rootView, ivDelete, tvDeviceNumber,
          tvRoomName);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching a missing-view failure must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
