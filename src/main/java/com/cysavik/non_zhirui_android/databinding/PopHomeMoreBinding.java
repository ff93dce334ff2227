/*
 * Wraps the more popup of the home screen. inflate builds pop_home_more, and bind finds its three
 * entry rows (add device, add group and add scene) by id. A caller sets click listeners on those
 * rows and gives getRoot to the popup; nothing here holds state beyond the four view references,
 * all fixed at construction.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of pop_home_more; bind fills every field or throws. The root is the popup's content and
 * is measured before it is shown.
 */
public final class PopHomeMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row for adding a device. Like the other two rows it is a LinearLayout, so only the id, not
   * the type, tells them apart.
   */
  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final LinearLayout llAddGroup;

  @NonNull
  public final LinearLayout llAddScene;

  /**
   * The fields are final and set once here. The constructor is private, so bind is the only way to
   * get an instance, and it always supplies all three rows.
   */
  private PopHomeMoreBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAddDevice,
      @NonNull LinearLayout llAddGroup, @NonNull LinearLayout llAddScene) {
    this.rootView = rootView;
    this.llAddDevice = llAddDevice;
    this.llAddGroup = llAddGroup;
    this.llAddScene = llAddScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHomeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and sized only by its own
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHomeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with no parent for a PopupWindow, so the root's layout_ attributes are not
    // resolved against a container.
    View root = inflater.inflate(R.layout.pop_home_more, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHomeMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.ll_add_device;
      LinearLayout llAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.ll_add_group;
      LinearLayout llAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (llAddGroup == null) {
        break missingId;
      }

      id = R.id.ll_add_scene;
      LinearLayout llAddScene = ViewBindings.findChildViewById(rootView, id);
      if (llAddScene == null) {
        break missingId;
      }

      // Three LinearLayouts in a row: a swapped pair would compile and wire the wrong entry.
      return new PopHomeMoreBinding((LinearLayout) rootView, llAddDevice, llAddGroup, llAddScene);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never hands back a binding with an absent row; it throws instead, and the message holds
    // the resource name of the first missing row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
