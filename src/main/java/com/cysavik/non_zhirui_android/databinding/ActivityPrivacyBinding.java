/*
 * Gives typed access to the four views of the activity_privacy layout under a ConstraintLayout
 * root. The inflate overloads build the tree, and bind finds each required view by id before
 * constructing the binding. If any id is absent, no binding is created.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * A RelativeLayout, so the layout element under ll_privacy_agreement must be that type or a
   * subclass.
   */
  @NonNull
  public final RelativeLayout llPrivacyAgreement;

  @NonNull
  public final RelativeLayout llTermsOfUse;

  @NonNull
  public final TextView tvCancelPrivacy;

  private ActivityPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llPrivacyAgreement, @NonNull RelativeLayout llTermsOfUse,
      @NonNull TextView tvCancelPrivacy) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llPrivacyAgreement = llPrivacyAgreement;
    this.llTermsOfUse = llTermsOfUse;
    this.tvCancelPrivacy = tvCancelPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The inflater itself is always told not to
   * attach, so it returns the layout root.
   */
  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root holding iv_back, ll_privacy_agreement, ll_terms_of_use and
   * tv_cancel_privacy. The lookups stop at the first one missing.
   */
  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_privacy_agreement;
      RelativeLayout llPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.ll_terms_of_use;
      RelativeLayout llTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (llTermsOfUse == null) {
        break missingId;
      }

      id = R.id.tv_cancel_privacy;
      TextView tvCancelPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPrivacy == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root of the wrong type fails here with
      // ClassCastException.
      return new ActivityPrivacyBinding((ConstraintLayout) rootView, ivBack, llPrivacyAgreement,
          llTermsOfUse, tvCancelPrivacy);
    }
    // Reports the resource name of the id that failed, for example the entry for ll_terms_of_use
    // if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
