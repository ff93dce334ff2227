/*
 * Wraps the single-view item_dialog_icon_grid layout, whose root is the only view kept; both
 * inflate overloads lead to bind, which performs no lookups.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_dialog_icon_grid; the layout is a single ImageView, which getRoot() returns so
 * Glide can load into it.
 */
public final class ItemDialogIconGridBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ItemDialogIconGridBinding(@NonNull ImageView rootView) {
    // The only field; there are no child views to hold.
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogIconGridBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the ImageView detached, with no layout params from the layout's root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogIconGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the ImageView itself, which bind then casts.
    View root = inflater.inflate(R.layout.item_dialog_icon_grid, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogIconGridBinding bind(@NonNull View rootView) {
    // No child lookups would fail on a null root, so it is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not an ImageView.
    return new ItemDialogIconGridBinding((ImageView) rootView);
  }
}
