/*
 * Gives typed access to the nineteen required views of the fragment_me layout, whose root is a
 * ScrollView. inflate builds the tree from the layout and can add it to a parent, then always
 * passes the root to bind. bind looks up each id in a fixed order and constructs the binding only
 * after all of them are found; the first missing one raises a NullPointerException naming that id.
 * Fields are final and assigned once in the private constructor, so a binding never changes after
 * bind returns.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.cysavik.non_zhirui_android.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * The root is kept private and exposed as a ScrollView through getRoot; bind casts whatever view
   * it receives to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout clGroupManager;

  @NonNull
  public final ConstraintLayout clSceneManager;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final ShapeableImageView ivHead;

  @NonNull
  public final ImageView ivSceneIcon;

  @NonNull
  public final LinearLayout llAboutUs;

  @NonNull
  public final LinearLayout llHelpCallback;

  @NonNull
  public final LinearLayout llLab;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayoutCompat llSettingContainerOne;

  @NonNull
  public final LinearLayoutCompat llSettingContainerThree;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final LinearLayoutCompat llcLab;

  @NonNull
  public final ShapeableImageView sivNft;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final View vDivider;

  /**
   * Private, so every instance passes through bind, which checks each argument for null before
   * calling this.
   */
  private FragmentMeBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clGroupManager, @NonNull ConstraintLayout clSceneManager,
      @NonNull ImageView ivGroupIcon, @NonNull ShapeableImageView ivHead,
      @NonNull ImageView ivSceneIcon, @NonNull LinearLayout llAboutUs,
      @NonNull LinearLayout llHelpCallback, @NonNull LinearLayout llLab,
      @NonNull LinearLayout llSetting, @NonNull LinearLayoutCompat llSettingContainerOne,
      @NonNull LinearLayoutCompat llSettingContainerThree, @NonNull LinearLayout llUpdate,
      @NonNull LinearLayoutCompat llcLab, @NonNull ShapeableImageView sivNft,
      @NonNull TextView tvAccount, @NonNull TextView tvGroupName, @NonNull TextView tvName,
      @NonNull TextView tvSceneName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clGroupManager = clGroupManager;
    this.clSceneManager = clSceneManager;
    this.ivGroupIcon = ivGroupIcon;
    this.ivHead = ivHead;
    this.ivSceneIcon = ivSceneIcon;
    this.llAboutUs = llAboutUs;
    this.llHelpCallback = llHelpCallback;
    this.llLab = llLab;
    this.llSetting = llSetting;
    this.llSettingContainerOne = llSettingContainerOne;
    this.llSettingContainerThree = llSettingContainerThree;
    this.llUpdate = llUpdate;
    this.llcLab = llcLab;
    this.sivNft = sivNft;
    this.tvAccount = tvAccount;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.tvSceneName = tvSceneName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent, so the root gets no container layout params
    // and is never added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent is only used to produce layout
    // params, and adding the view is done separately below so it happens exactly once.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the id of the first missing view.
    int id;
    // id keeps the value of the lookup that failed. For example, if tv_account is absent, the
    // first fourteen lookups pass, id is R.id.tv_account, and the four later ids are not checked,
    // even if they are also missing.
    missingId: {
      id = R.id.cl_group_manager;
      ConstraintLayout clGroupManager = ViewBindings.findChildViewById(rootView, id);
      if (clGroupManager == null) {
        break missingId;
      }

      id = R.id.cl_scene_manager;
      ConstraintLayout clSceneManager = ViewBindings.findChildViewById(rootView, id);
      if (clSceneManager == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The result of findChildViewById takes the type of the variable it is assigned to, so a
      // view under iv_head that is not a ShapeableImageView throws ClassCastException here rather
      // than reaching the null check.
      ShapeableImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_scene_icon;
      ImageView ivSceneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSceneIcon == null) {
        break missingId;
      }

      id = R.id.ll_about_us;
      LinearLayout llAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (llAboutUs == null) {
        break missingId;
      }

      id = R.id.ll_help_callback;
      LinearLayout llHelpCallback = ViewBindings.findChildViewById(rootView, id);
      if (llHelpCallback == null) {
        break missingId;
      }

      id = R.id.ll_lab;
      LinearLayout llLab = ViewBindings.findChildViewById(rootView, id);
      if (llLab == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_setting_container_one;
      LinearLayoutCompat llSettingContainerOne = ViewBindings.findChildViewById(rootView, id);
      if (llSettingContainerOne == null) {
        break missingId;
      }

      id = R.id.ll_setting_container_three;
      LinearLayoutCompat llSettingContainerThree = ViewBindings.findChildViewById(rootView, id);
      if (llSettingContainerThree == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.llc_lab;
      LinearLayoutCompat llcLab = ViewBindings.findChildViewById(rootView, id);
      if (llcLab == null) {
        break missingId;
      }

      id = R.id.siv_nft;
      ShapeableImageView sivNft = ViewBindings.findChildViewById(rootView, id);
      if (sivNft == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // tv_name is also looked up by the home binding; each bind searches only below its own
      // rootView, so the two do not interfere.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the inflated root is not a ScrollView.
      return new FragmentMeBinding((ScrollView) rootView, clGroupManager, clSceneManager,
          ivGroupIcon, ivHead, ivSceneIcon, llAboutUs, llHelpCallback, llLab, llSetting,
          llSettingContainerOne, llSettingContainerThree, llUpdate, llcLab, sivNft, tvAccount,
          tvGroupName, tvName, tvSceneName, vDivider);
    }
    // getResourceName expands the numeric id into its full resource name, so the exception names
    // the id in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
