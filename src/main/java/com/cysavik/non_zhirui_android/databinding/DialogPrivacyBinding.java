/*
 * Inflates dialog_privacy, or wraps a view already inflated from it, and keeps its disagree, agree
 * and privacy text views in final fields. Both inflate overloads route through bind, which is the
 * only caller of the private constructor, so no binding exists with a missing view.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of dialog_privacy; bind fills every field or throws. The ids are snake_case, so
 * do_not_agree becomes doNotAgree.
 */
public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView doNotAgree;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvPrivacy;

  private DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView doNotAgree,
      @NonNull TextView tvAgree, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.doNotAgree = doNotAgree;
    this.tvAgree = tvAgree;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params from its root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go do_not_agree, tv_agree, tv_privacy; a break keeps id at the failed one, so with
    // both tv_agree and tv_privacy absent only tv_agree is named.
    missingId: {
      id = R.id.do_not_agree;
      TextView doNotAgree = ViewBindings.findChildViewById(rootView, id);
      if (doNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // The ConstraintLayout cast is unchecked and throws ClassCastException for a root of another
      // class.
      return new DialogPrivacyBinding((ConstraintLayout) rootView, doNotAgree, tvAgree, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
