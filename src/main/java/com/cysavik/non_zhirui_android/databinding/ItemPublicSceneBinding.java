/*
 * Binds item_public_scene, whose only bound view is its FrameLayout root, so the binding carries
 * no child fields. inflate creates the root and passes it to bind. bind checks the root for null,
 * casts it and hands it to the private constructor.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_public_scene; the root is the only view, so bind just casts it.
 */
public final class ItemPublicSceneBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, so callers can use FrameLayout methods without a
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  private ItemPublicSceneBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublicSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, giving a detached root without container-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublicSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_public_scene, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // bind can fail here only through the cast, since inflation never yields a null root.
    return bind(root);
  }

  @NonNull
  public static ItemPublicSceneBinding bind(@NonNull View rootView) {
    // The layout has no child views with ids, so only the root is checked and cast.
    if (rootView == null) {
      // The message is just the parameter name, unlike the resource-name messages of bindings that
      // look up children.
      throw new NullPointerException("rootView");
    }
    // A root of any class other than FrameLayout throws ClassCastException; no child lookup runs,
    // so no missing-view error can occur.
    return new ItemPublicSceneBinding((FrameLayout) rootView);
  }
}
