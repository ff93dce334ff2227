/*
 * Wraps the fragment_cool layout and exposes only its root, which must be a FrameLayout. With no
 * child views looked up, bind fails only on a null root or a root of the wrong type.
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

public final class FragmentCoolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentCoolBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate followed by an optional manual addView; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_cool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoolBinding bind(@NonNull View rootView) {
    // The only null guard: the cast below accepts null, so without this the binding could hold a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentCoolBinding((FrameLayout) rootView);
  }
}
