/*
 * Wraps the account screen's inflated tree: a RelativeLayout root, ten required children and typed
 * final fields for each of them. Control always ends in bind. The one-argument inflate delegates
 * to the three-argument one, which inflates activity_account and calls bind. bind looks the
 * children up one at a time in declaration order and stops at the first absent id. It builds the
 * binding only when all ten are present, so a caller that gets an instance can use every field
 * without null checks.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cysavik.non_zhirui_android.R;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShapeableImageView ivHead;

  @NonNull
  public final TextView ivLightName;

  @NonNull
  public final RelativeLayout rlImage;

  @NonNull
  public final RelativeLayout rlNickName;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final ImageView settingPwd;

  @NonNull
  public final TextView tvAccountNum;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only bind calls this, and it does so after all ten lookups have returned non-null. The fields
   * are assigned once and never change.
   */
  private ActivityAccountBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFeedback,
      @NonNull ImageView ivBack, @NonNull ShapeableImageView ivHead, @NonNull TextView ivLightName,
      @NonNull RelativeLayout rlImage, @NonNull RelativeLayout rlNickName,
      @NonNull RelativeLayout rlTop, @NonNull ImageView settingPwd,
      @NonNull TextView tvAccountNum, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.ivBack = ivBack;
    this.ivHead = ivHead;
    this.ivLightName = ivLightName;
    this.rlImage = rlImage;
    this.rlNickName = rlNickName;
    this.rlTop = rlTop;
    this.settingPwd = settingPwd;
    this.tvAccountNum = tvAccountNum;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with a null parent, the layout params written on the root element in XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root even when parent is given; parent
    // then only supplies layout params. When attachToParent is true, addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the view id that gets reported.
    int id;
    // The lookups run in the order btn_feedback through tv_nickname. Exiting this block at a miss
    // skips the constructor, so a partly found set of views is never returned.
    missingId: {
      id = R.id.btn_feedback;
      // The assignment casts the generic result, so a view with this id of a non-Button type
      // throws ClassCastException here rather than returning null.
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // Must be the Material ShapeableImageView, or a subclass of it; a plain ImageView with this
      // id fails the cast.
      ShapeableImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_light_name;
      TextView ivLightName = ViewBindings.findChildViewById(rootView, id);
      if (ivLightName == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.rl_nick_name;
      RelativeLayout rlNickName = ViewBindings.findChildViewById(rootView, id);
      if (rlNickName == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.setting_pwd;
      ImageView settingPwd = ViewBindings.findChildViewById(rootView, id);
      if (settingPwd == null) {
        break missingId;
      }

      id = R.id.tv_account_num;
      TextView tvAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNum == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so calling bind on a root of another type throws
      // ClassCastException, even after every child has been found.
      return new ActivityAccountBinding((RelativeLayout) rootView, btnFeedback, ivBack, ivHead,
          ivLightName, rlImage, rlNickName, rlTop, settingPwd, tvAccountNum, tvNickname);
    }
    // getResourceName turns the numeric id into a readable name. Example: a missing rl_top yields
    // a message ending in that entry's full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
