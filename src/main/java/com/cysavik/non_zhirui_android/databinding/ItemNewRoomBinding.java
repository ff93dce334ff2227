/*
 * Wraps the item_new_room layout, whose root is a TextView with no child views to look up. inflate
 * builds the tree and passes it to bind. bind checks only for null and casts the root.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_new_room; the root is the only view, so bind just casts it.
 */
public final class ItemNewRoomBinding implements ViewBinding {
  /**
   * The root is also the only view, so getRoot is the way to reach the text.
   */
  @NonNull
  private final TextView rootView;

  private ItemNewRoomBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_new_room, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewRoomBinding bind(@NonNull View rootView) {
    // The layout has no child views with ids, so only the root is checked and cast.
    if (rootView == null) {
      // With no child lookups, this explicit check is the only failure for a missing view. The
      // message names the parameter rather than a resource.
      throw new NullPointerException("rootView");
    }
    // A root that is not a TextView throws ClassCastException here.
    return new ItemNewRoomBinding((TextView) rootView);
  }
}
