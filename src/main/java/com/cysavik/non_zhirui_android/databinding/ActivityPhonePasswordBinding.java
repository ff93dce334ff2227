/*
 * Gives typed access to the views of the activity_phone_password layout, with a ConstraintLayout
 * as the root. Both inflate overloads end in bind, which looks up thirteen required views by id in
 * a fixed order and builds the binding only when all are present. The fields are final and
 * non-null, so once bind returns, every view is available for as long as the binding is kept. A
 * missing id ends binding with an exception that names the first absent view.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityPhonePasswordBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts the root it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordConfirm;

  /**
   * Typed CheckBox despite the iv prefix, so the element under iv_show must be a CheckBox or a
   * subclass, and its checked state can be read through that API.
   */
  @NonNull
  public final CheckBox ivShow;

  /**
   * Same CheckBox typing as ivShow, for the iv_show_confirm element.
   */
  @NonNull
  public final CheckBox ivShowConfirm;

  @NonNull
  public final TextView tvEmailRegister;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneRegister;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Only bind calls this, after checking each argument against null.
   */
  private ActivityPhonePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPasswordConfirm,
      @NonNull CheckBox ivShow, @NonNull CheckBox ivShowConfirm,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvHello, @NonNull TextView tvLogin,
      @NonNull TextView tvPhoneRegister, @NonNull TextView tvService, @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivPassword = ivPassword;
    this.ivPasswordConfirm = ivPasswordConfirm;
    this.ivShow = ivShow;
    this.ivShowConfirm = ivShowConfirm;
    this.tvEmailRegister = tvEmailRegister;
    this.tvHello = tvHello;
    this.tvLogin = tvLogin;
    this.tvPhoneRegister = tvPhoneRegister;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so layout_ attributes on the root element get
   * no LayoutParams to apply to.
   */
  @NonNull
  public static ActivityPhonePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns the layout root that bind needs.
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_phone_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view can be passed, but it must be a ConstraintLayout that contains all thirteen ids
   * below; otherwise a ClassCastException or NullPointerException results.
   */
  @NonNull
  public static ActivityPhonePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break, id still names the view that was
      // not found.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_confirm;
      ImageView ivPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_show;
      CheckBox ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.iv_show_confirm;
      CheckBox ivShowConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivShowConfirm == null) {
        break missingId;
      }

      id = R.id.tv_email_register;
      TextView tvEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRegister == null) {
        break missingId;
      }

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_phone_register;
      TextView tvPhoneRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneRegister == null) {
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

      // Reached only when every lookup returned a view, so the constructor never receives null.
      return new ActivityPhonePasswordBinding((ConstraintLayout) rootView, btnNext, etPassword,
          etPasswordConfirm, ivPassword, ivPasswordConfirm, ivShow, ivShowConfirm, tvEmailRegister,
          tvHello, tvLogin, tvPhoneRegister, tvService, tvThere);
    }
    // The numeric id left from the failed step is turned into a readable package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
