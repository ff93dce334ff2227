/*
 * Binds the fragment_guide layout: a logo image and a brand text view under a root
 * ConstraintLayout, which is also exposed as the public constraintLayout field. inflate builds the
 * tree and delegates to bind. bind takes the root as constraintLayout, then finds the two children
 * by id. A missing child throws a NullPointerException with its resource name.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBrand;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView ivLogo,
      @NonNull TextView tvBrand) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.ivLogo = ivLogo;
    this.tvBrand = tvBrand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; placing the root is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since the inflater itself never
    // attaches.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // The root itself serves as the constraintLayout view.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // The root cast above runs before any lookup, so a non-ConstraintLayout root throws
    // ClassCastException before a missing logo or brand view is reported.
    int id;
    missingId: {
      // findChildViewById searches only below the root, which is why the constraintLayout view is
      // taken from the root directly instead of by id.
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      // rootView and constraintLayout are the same object, so getRoot() and the constraintLayout
      // field return one view.
      return new FragmentGuideBinding((ConstraintLayout) rootView, constraintLayout, ivLogo,
          tvBrand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
