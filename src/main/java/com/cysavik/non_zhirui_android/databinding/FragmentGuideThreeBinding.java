/*
 * Wraps the fragment_guide_three layout and exposes only its root ConstraintLayout. There are no
 * child lookups, so bind fails only on a null root or one of another type.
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

public final class FragmentGuideThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentGuideThreeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideThreeBinding bind(@NonNull View rootView) {
    // Guards null explicitly, because casting null succeeds and no lookup would otherwise touch
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGuideThreeBinding((ConstraintLayout) rootView);
  }
}
