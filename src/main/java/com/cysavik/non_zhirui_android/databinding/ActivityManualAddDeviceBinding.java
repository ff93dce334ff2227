/*
 * Wraps the root of the manual add device layout with no child lookups, so bind only checks and
 * casts the root. inflate feeds bind, and getRoot returns that same ConstraintLayout.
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

/**
 * Views of activity_manual_add_device; the layout exposes no child views, only the root.
 */
public final class ActivityManualAddDeviceBinding implements ViewBinding {
  /**
   * The only view held. It is set once in the constructor and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityManualAddDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManualAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManualAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_manual_add_device, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a root of the wrong class fails with the view already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityManualAddDeviceBinding bind(@NonNull View rootView) {
    // A cast of null does not throw, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityManualAddDeviceBinding((ConstraintLayout) rootView);
  }
}
