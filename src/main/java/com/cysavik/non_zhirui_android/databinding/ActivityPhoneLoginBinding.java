/*
 * Gives typed access to the views of the activity_phone_login layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind finds all nineteen required child views by id in a fixed order and hands them, with
 * the root, to the private constructor. Every field is assigned once and never changes, so a
 * binding describes only the tree it was built from and has to be rebuilt if that tree is
 * replaced. A layout missing any of the ids makes bind throw instead of returning a partly filled
 * binding.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;
import com.cysavik.non_zhirui_android.ui.customerview.SystemNavigationBarAdapter;

/**
 * Implementing ViewBinding lets code that knows only the interface obtain the root through
 * getRoot.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * SystemNavigationBarAdapter.
   */
  @NonNull
  private final SystemNavigationBarAdapter rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * Declared as the project's PhoneEditText, not a plain EditText. If the layout puts another view
   * type under et_phone, the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivMiLogo;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llPrivacyContainer;

  /**
   * The type is RelativeLayout whatever the ll prefix suggests. The layout element under
   * ll_three_login_container must be a RelativeLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout llThreeLoginContainer;

  @NonNull
  public final TextView tvGetCountDown;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationNum;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityPhoneLoginBinding(@NonNull SystemNavigationBarAdapter rootView,
      @NonNull Button btnLogin, @NonNull CheckBox cbPrivacy, @NonNull PhoneEditText etPhone,
      @NonNull EditText etVerification, @NonNull ImageView ivMiLogo, @NonNull ImageView ivMore,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llPrivacyContainer, @NonNull RelativeLayout llThreeLoginContainer,
      @NonNull TextView tvGetCountDown, @NonNull TextView tvGetVerification,
      @NonNull TextView tvHello, @NonNull TextView tvLocation, @NonNull TextView tvLocationNum,
      @NonNull TextView tvPasswordLogin, @NonNull TextView tvPrivacy, @NonNull TextView tvService,
      @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbPrivacy = cbPrivacy;
    this.etPhone = etPhone;
    this.etVerification = etVerification;
    this.ivMiLogo = ivMiLogo;
    this.ivMore = ivMore;
    this.ivPassword = ivPassword;
    this.ivPhone = ivPhone;
    this.llPrivacyContainer = llPrivacyContainer;
    this.llThreeLoginContainer = llThreeLoginContainer;
    this.tvGetCountDown = tvGetCountDown;
    this.tvGetVerification = tvGetVerification;
    this.tvHello = tvHello;
    this.tvLocation = tvLocation;
    this.tvLocationNum = tvLocationNum;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  /**
   * Returns the view bind received, which is the top of the tree every public field points into.
   */
  @Override
  @NonNull
  public SystemNavigationBarAdapter getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container from which to build LayoutParams for
   * the root, and layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the layout's own root rather than parent.
    // Parent, when given, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    // Attaching by hand after inflating keeps root as the object that is bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest one. For example, if both cb_privacy and tv_there are absent, the message reports
      // cb_privacy.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.et_phone;
      PhoneEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.iv_mi_logo;
      ImageView ivMiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMiLogo == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ll_privacy_container;
      LinearLayout llPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.ll_three_login_container;
      RelativeLayout llThreeLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (llThreeLoginContainer == null) {
        break missingId;
      }

      id = R.id.tv_get_count_down;
      TextView tvGetCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCountDown == null) {
        break missingId;
      }

      id = R.id.tv_get_verification;
      TextView tvGetVerification = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerification == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_num;
      TextView tvLocationNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationNum == null) {
        break missingId;
      }

      id = R.id.tv_password_login;
      TextView tvPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      id = R.id.tv_there;
      TextView tvThere = ViewBindings.findChildViewById(rootView, id);
      if (tvThere == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed. A root of the wrong type
      // therefore throws ClassCastException here, not the NullPointerException below.
      return new ActivityPhoneLoginBinding((SystemNavigationBarAdapter) rootView, btnLogin,
          cbPrivacy, etPhone, etVerification, ivMiLogo, ivMore, ivPassword, ivPhone,
          llPrivacyContainer, llThreeLoginContainer, tvGetCountDown, tvGetVerification, tvHello,
          tvLocation, tvLocationNum, tvPasswordLogin, tvPrivacy, tvService, tvThere);
    }
    // Turns the numeric id held in id into its full package:type/entry resource name, so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a missing view when binding, instead of later when a null field would
    // be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
