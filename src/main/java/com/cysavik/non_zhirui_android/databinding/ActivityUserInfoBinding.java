/*
 * Gives typed access to a header image, two more image views and two text views of
 * activity_user_info under a ConstraintLayout root. inflate builds the tree and passes it to bind,
 * which checks five ids in alphabetical order and either returns an instance with every field set
 * or throws naming the first absent id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_user_info; bind fills every field or throws.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view behind aciv_header must be that class or a subclass
   * of it.
   */
  @NonNull
  public final AppCompatImageView acivHeader;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNameMore;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvNickName;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView acivHeader, @NonNull ImageView ivBack,
      @NonNull ImageView ivNameMore, @NonNull TextView tvAccount, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.acivHeader = acivHeader;
    this.ivBack = ivBack;
    this.ivNameMore = ivNameMore;
    this.tvAccount = tvAccount;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is returned detached and its layout_ attributes get no layout
   * params.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // while a non-null parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup and jumps past the return to the throw.
    missingId: {
      id = R.id.aciv_header;
      // Searches the descendants of rootView, not rootView itself; a view of the wrong class here
      // throws ClassCastException.
      AppCompatImageView acivHeader = ViewBindings.findChildViewById(rootView, id);
      if (acivHeader == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_name_more;
      ImageView ivNameMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNameMore == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((ConstraintLayout) rootView, acivHeader, ivBack,
          ivNameMore, tvAccount, tvNickName);
    }
    // Example: an absent iv_name_more, after aciv_header and iv_back are found, yields a message
    // ending in id/iv_name_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
