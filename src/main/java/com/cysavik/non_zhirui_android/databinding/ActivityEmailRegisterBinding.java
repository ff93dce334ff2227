/*
 * Ties the views of the activity_email_register layout to typed fields so callers can reach each
 * widget without their own lookups. Callers either use inflate, which inflates the layout and
 * hands its root to bind, or call bind on a view tree they already hold. bind looks up each
 * required child id in a fixed order and, once all are found, passes them with the root to the
 * private constructor. The first id that cannot be found ends the lookup and is reported in a
 * NullPointerException, so a binding never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Holds one final reference per view id in the layout; instances come only from bind, since the
 * constructor is private.
 */
public final class ActivityEmailRegisterBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind stores the same object in
   * container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * Not looked up by id: bind fills it with the root view itself, so this field and getRoot refer
   * to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivMiLogo;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llPrivacyContainer;

  @NonNull
  public final RelativeLayout llThreeLoginContainer;

  @NonNull
  public final TextView tvGetCountDown;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvPasswordLogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSendDes;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Only stores references; every null check is done in bind before this runs.
   */
  private ActivityEmailRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull CheckBox cbPrivacy, @NonNull ConstraintLayout container, @NonNull EditText etEmail,
      @NonNull EditText etVerification, @NonNull ImageView ivAlert, @NonNull ImageView ivMiLogo,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llPrivacyContainer, @NonNull RelativeLayout llThreeLoginContainer,
      @NonNull TextView tvGetCountDown, @NonNull TextView tvGetVerification,
      @NonNull TextView tvHello, @NonNull TextView tvPasswordLogin, @NonNull TextView tvPrivacy,
      @NonNull TextView tvSendDes, @NonNull TextView tvService, @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cbPrivacy = cbPrivacy;
    this.container = container;
    this.etEmail = etEmail;
    this.etVerification = etVerification;
    this.ivAlert = ivAlert;
    this.ivMiLogo = ivMiLogo;
    this.ivPassword = ivPassword;
    this.ivPhone = ivPhone;
    this.llPrivacyContainer = llPrivacyContainer;
    this.llThreeLoginContainer = llThreeLoginContainer;
    this.tvGetCountDown = tvGetCountDown;
    this.tvGetVerification = tvGetVerification;
    this.tvHello = tvHello;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvPrivacy = tvPrivacy;
    this.tvSendDes = tvSendDes;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  /**
   * Returns the root with its concrete type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from one and is attached nowhere.
   */
  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached, so the call returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when every required id resolves under rootView and rootView is a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivityEmailRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it means id
    // holds the lookup that failed.
    missingId: {
      id = R.id.btn_next;
      // Lookups stop at the first miss: if btn_next and cb_privacy resolve but et_email does not,
      // the break leaves id equal to R.id.et_email and the later views are never searched.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_privacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      // Cast instead of looked up, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than the missing-view message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_verification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.iv_mi_logo;
      ImageView ivMiLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMiLogo == null) {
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

      id = R.id.tv_send_des;
      TextView tvSendDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDes == null) {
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

      return new ActivityEmailRegisterBinding((ConstraintLayout) rootView, btnNext, cbPrivacy,
          container, etEmail, etVerification, ivAlert, ivMiLogo, ivPassword, ivPhone,
          llPrivacyContainer, llThreeLoginContainer, tvGetCountDown, tvGetVerification, tvHello,
          tvPasswordLogin, tvPrivacy, tvSendDes, tvService, tvThere);
    }
    // getResourceName turns the integer id into its full resource name, so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
