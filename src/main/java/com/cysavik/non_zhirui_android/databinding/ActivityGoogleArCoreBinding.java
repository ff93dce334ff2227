/*
 * Wraps the activity_google_ar_core layout, whose only bound view is its root, in a typed binding.
 * inflate inflates the layout and passes its root to bind, which stores that root both as rootView
 * and as container.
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

public final class ActivityGoogleArCoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Both arguments are the same object when built through bind.
   */
  private ActivityGoogleArCoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleArCoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleArCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attaching is left false here and done
    // below.
    View root = inflater.inflate(R.layout.activity_google_ar_core, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleArCoreBinding bind(@NonNull View rootView) {
    // With no child ids to look up, the only failure reported by name here is a null root; a root
    // of the wrong type still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ActivityGoogleArCoreBinding((ConstraintLayout) rootView, container);
  }
}
