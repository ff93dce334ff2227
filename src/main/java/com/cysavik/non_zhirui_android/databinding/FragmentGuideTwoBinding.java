/*
 * Binds the fragment_guide_two layout: the same root ConstraintLayout, logo image and brand text
 * view as the first guide binding, read from a different layout file. inflate creates the tree and
 * passes its root to bind. bind treats the root as the constraintLayout field, finds iv_logo then
 * tv_brand, and throws a NullPointerException naming the first id not found.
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

public final class FragmentGuideTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBrand;

  private FragmentGuideTwoBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unparented and unattached; layout params and placement come later from the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual addView after a detached inflate; a true attachToParent with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_guide_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideTwoBinding bind(@NonNull View rootView) {
    // The root itself serves as the constraintLayout view.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // The root has already been cast, so a wrong root type fails before either lookup; among the
    // lookups, a missing iv_logo is reported even if tv_brand is also absent.
    int id;
    missingId: {
      // Only the root's descendants are searched, not the root itself, so the root could not be
      // found by id here and is taken directly above.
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

      // The same root object fills both the private rootView and the public constraintLayout
      // field.
      return new FragmentGuideTwoBinding((ConstraintLayout) rootView, constraintLayout, ivLogo,
          tvBrand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
