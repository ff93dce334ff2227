/*
 * Gives typed access to the views of the activity_register layout, with a ConstraintLayout as the
 * root. The inflate overloads create the view tree and delegate to bind. bind resolves sixteen
 * required views by id in declaration order and passes them to the private constructor. Because
 * every field is final and checked against null before construction, code holding the binding can
 * use any view without its own null checks. Any absent id makes bind throw and name the first view
 * it could not find.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its type narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * A plain EditText here, so any EditText under et_phone in this layout binds successfully.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvEmailRegister;

  /**
   * tvGetCountDown and tvGetVerification are separate required views, so the layout must contain
   * both ids.
   */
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
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPhoneRegister;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Private constructor reached only from bind once all sixteen views have been found.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etPhone, @NonNull EditText etVerification, @NonNull ImageView ivMore,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPhone,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvGetCountDown,
      @NonNull TextView tvGetVerification, @NonNull TextView tvHello, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationNum, @NonNull TextView tvLogin,
      @NonNull TextView tvPhoneRegister, @NonNull TextView tvService, @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.etVerification = etVerification;
    this.ivMore = ivMore;
    this.ivPassword = ivPassword;
    this.ivPhone = ivPhone;
    this.tvEmailRegister = tvEmailRegister;
    this.tvGetCountDown = tvGetCountDown;
    this.tvGetVerification = tvGetVerification;
    this.tvHello = tvHello;
    this.tvLocation = tvLocation;
    this.tvLocationNum = tvLocationNum;
    this.tvLogin = tvLogin;
    this.tvPhoneRegister = tvPhoneRegister;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  /**
   * Returns the view that bind was given, the top of the tree these fields belong to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root receives no parent-derived LayoutParams.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, the inflater returns the layout root rather than parent. If
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be a ConstraintLayout that contains every id below. A wrong root type
   * fails at the cast, and a missing id fails with the NullPointerException at the end.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups follow a fixed order. If both et_verification and tv_login are missing, only
      // et_verification appears in the error, because the block is left at its lookup.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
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

      id = R.id.tv_email_register;
      TextView tvEmailRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRegister == null) {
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

      // Runs only after all sixteen lookups succeed. The cast to ConstraintLayout is the last
      // check before construction.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnNext, etPhone,
          etVerification, ivMore, ivPassword, ivPhone, tvEmailRegister, tvGetCountDown,
          tvGetVerification, tvHello, tvLocation, tvLocationNum, tvLogin, tvPhoneRegister,
          tvService, tvThere);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
