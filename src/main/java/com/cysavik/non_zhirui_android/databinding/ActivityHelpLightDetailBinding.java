/*
 * Wraps activity_help_light_detail: a back image plus title and content text. inflate always
 * routes through bind, the sole creator of instances. bind resolves the three views once under the
 * root and either returns them as fixed fields or throws for the first absent one.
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

/**
 * Views of activity_help_light_detail; bind either fills every field or throws.
 */
public final class ActivityHelpLightDetailBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * tvContentHelp and tvTitleHelp share a type, so bind cannot tell if their ids were swapped in
   * the layout.
   */
  @NonNull
  public final TextView tvContentHelp;

  @NonNull
  public final TextView tvTitleHelp;

  /**
   * Only bind calls this, with every view already found.
   */
  private ActivityHelpLightDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull TextView tvContentHelp, @NonNull TextView tvTitleHelp) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvContentHelp = tvContentHelp;
    this.tvTitleHelp = tvTitleHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpLightDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes are dropped and the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpLightDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_help_light_detail, parent, false);
    // Whatever the flag, the binding returned wraps root, never parent.
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpLightDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      // Searches only below the root; if an id repeats, the first match in child order wins.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Lookups run iv_back, tv_content_help, tv_title_help; if both text views are gone, the
      // error names tv_content_help.
      id = R.id.tv_content_help;
      TextView tvContentHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvContentHelp == null) {
        break missingId;
      }

      id = R.id.tv_title_help;
      TextView tvTitleHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHelp == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityHelpLightDetailBinding((ConstraintLayout) rootView, ivBack, tvContentHelp,
          tvTitleHelp);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing title the message ends in a name such as package:id/tv_title_help, from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
