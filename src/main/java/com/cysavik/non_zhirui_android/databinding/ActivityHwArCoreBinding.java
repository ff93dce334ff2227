/*
 * Wraps a layout whose root is itself the only view exposed, under two names. inflate builds the
 * tree from R.layout.activity_hw_ar_core and passes its root to bind. bind does no child lookups:
 * it checks the root for null and uses it for both fields.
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

public final class ActivityHwArCoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  private ActivityHwArCoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent) {
    this.rootView = rootView;
    this.clContent = clContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHwArCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHwArCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_hw_ar_core, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHwArCoreBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, there are no child lookups that would catch a null root, so it is
    // rejected here with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // clContent is the root cast to ConstraintLayout, so clContent and getRoot() return the same
    // object; a root of another type throws ClassCastException.
    ConstraintLayout clContent = (ConstraintLayout) rootView;

    return new ActivityHwArCoreBinding((ConstraintLayout) rootView, clContent);
  }
}
