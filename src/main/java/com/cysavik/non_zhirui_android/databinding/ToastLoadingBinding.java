/*
 * Wraps toast_loading, which is used only through its root. inflate builds it, and bind wraps
 * whatever root it is given with no child lookups, so bind fails only on a null root or a root
 * that is not a LinearLayout.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of toast_loading; no child is looked up, only the layout root is held.
 */
public final class ToastLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToastLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the result; a non-null parent only lends its layout params.
    View root = inflater.inflate(R.layout.toast_loading, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastLoadingBinding bind(@NonNull View rootView) {
    // No child lookups would fail on a null root, so it is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root element is not a LinearLayout.
    return new ToastLoadingBinding((LinearLayout) rootView);
  }
}
