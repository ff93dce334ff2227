/*
 * Binds the account-settings layout: a ConstraintLayout root with thirteen required children,
 * including buttons, linear layouts, a Switch and three plain View elements. The inflate overloads
 * load activity_account_setting and always finish in bind, which performs all thirteen id lookups
 * in declaration order. bind stops at the first missing id and reports it by resource name. When
 * every lookup succeeds, it passes the root and all children to the private constructor, so each
 * public field is non-null for the life of the instance.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityAccountSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBindAccount;

  @NonNull
  public final LinearLayout llSettingPwd;

  @NonNull
  public final LinearLayout llUnsubscribeAccount;

  @NonNull
  public final LinearLayoutCompat llcAccountManager;

  @NonNull
  public final LinearLayoutCompat llcDeliveryLocation;

  @NonNull
  public final LinearLayoutCompat llcPrivacy;

  @NonNull
  public final LinearLayoutCompat llcPrivateData;

  /**
   * android.widget.Switch from the framework; an element with this id of another widget type fails
   * the cast in bind.
   */
  @NonNull
  public final Switch sPrivateData;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup; only its absence
   * makes bind fail. vSettingPwd and vUnsubscribeAccount follow the same rule.
   */
  @NonNull
  public final View vBindAccount;

  @NonNull
  public final View vSettingPwd;

  @NonNull
  public final View vUnsubscribeAccount;

  /**
   * Reached only from bind once all thirteen lookups have succeeded. Its argument order must match
   * the call there one for one.
   */
  private ActivityAccountSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExit, @NonNull ImageView ivBack, @NonNull LinearLayout llBindAccount,
      @NonNull LinearLayout llSettingPwd, @NonNull LinearLayout llUnsubscribeAccount,
      @NonNull LinearLayoutCompat llcAccountManager,
      @NonNull LinearLayoutCompat llcDeliveryLocation, @NonNull LinearLayoutCompat llcPrivacy,
      @NonNull LinearLayoutCompat llcPrivateData, @NonNull Switch sPrivateData,
      @NonNull View vBindAccount, @NonNull View vSettingPwd, @NonNull View vUnsubscribeAccount) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.ivBack = ivBack;
    this.llBindAccount = llBindAccount;
    this.llSettingPwd = llSettingPwd;
    this.llUnsubscribeAccount = llUnsubscribeAccount;
    this.llcAccountManager = llcAccountManager;
    this.llcDeliveryLocation = llcDeliveryLocation;
    this.llcPrivacy = llcPrivacy;
    this.llcPrivateData = llcPrivateData;
    this.sPrivateData = sPrivateData;
    this.vBindAccount = vBindAccount;
    this.vSettingPwd = vSettingPwd;
    this.vUnsubscribeAccount = vUnsubscribeAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind expects. If attachToParent is
    // set, parent is required because addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the view id that gets reported.
    int id;
    // Every step sets id before its lookup, so a break leaves id naming the lookup that failed.
    // Example: a missing ll_setting_pwd stops the scan before ll_unsubscribe_account and the rest.
    missingId: {
      id = R.id.btn_exit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bind_account;
      LinearLayout llBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (llBindAccount == null) {
        break missingId;
      }

      id = R.id.ll_setting_pwd;
      LinearLayout llSettingPwd = ViewBindings.findChildViewById(rootView, id);
      if (llSettingPwd == null) {
        break missingId;
      }

      id = R.id.ll_unsubscribe_account;
      LinearLayout llUnsubscribeAccount = ViewBindings.findChildViewById(rootView, id);
      if (llUnsubscribeAccount == null) {
        break missingId;
      }

      id = R.id.llc_account_manager;
      // LinearLayoutCompat and LinearLayout are separate classes, so an element with this id must
      // be a LinearLayoutCompat or a subclass, or the cast fails.
      LinearLayoutCompat llcAccountManager = ViewBindings.findChildViewById(rootView, id);
      if (llcAccountManager == null) {
        break missingId;
      }

      id = R.id.llc_delivery_location;
      LinearLayoutCompat llcDeliveryLocation = ViewBindings.findChildViewById(rootView, id);
      if (llcDeliveryLocation == null) {
        break missingId;
      }

      id = R.id.llc_privacy;
      LinearLayoutCompat llcPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llcPrivacy == null) {
        break missingId;
      }

      id = R.id.llc_private_data;
      LinearLayoutCompat llcPrivateData = ViewBindings.findChildViewById(rootView, id);
      if (llcPrivateData == null) {
        break missingId;
      }

      id = R.id.s_private_data;
      Switch sPrivateData = ViewBindings.findChildViewById(rootView, id);
      if (sPrivateData == null) {
        break missingId;
      }

      id = R.id.v_bind_account;
      View vBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (vBindAccount == null) {
        break missingId;
      }

      id = R.id.v_setting_pwd;
      View vSettingPwd = ViewBindings.findChildViewById(rootView, id);
      if (vSettingPwd == null) {
        break missingId;
      }

      id = R.id.v_unsubscribe_account;
      View vUnsubscribeAccount = ViewBindings.findChildViewById(rootView, id);
      if (vUnsubscribeAccount == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root passed in is any other
      // layout type.
      return new ActivityAccountSettingBinding((ConstraintLayout) rootView, btnExit, ivBack,
          llBindAccount, llSettingPwd, llUnsubscribeAccount, llcAccountManager,
          llcDeliveryLocation, llcPrivacy, llcPrivateData, sPrivateData, vBindAccount, vSettingPwd,
          vUnsubscribeAccount);
    }
    // Reached only through a break, so id is always assigned here. The message carries the
    // resource name, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
