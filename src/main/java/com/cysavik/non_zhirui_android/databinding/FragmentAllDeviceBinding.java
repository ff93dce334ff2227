/*
 * Wraps the fragment_all_device layout and exposes only its root ConstraintLayout. No child
 * lookups are made, so bind cannot fail on a missing id, only on a null root or one that is not a
 * ConstraintLayout.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysavik.non_zhirui_android.R;

public final class FragmentAllDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentAllDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; with attachToParent true it is added by hand, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_all_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllDeviceBinding bind(@NonNull View rootView) {
    // Needed because, with no child lookups, nothing else dereferences rootView; casting null
    // succeeds, so without this check a binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAllDeviceBinding((ConstraintLayout) rootView);
  }
}
