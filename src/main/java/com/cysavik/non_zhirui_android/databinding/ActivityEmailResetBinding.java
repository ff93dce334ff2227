/*
 * Binds the views of the activity_email_reset layout to typed fields for callers. inflate inflates
 * the layout without attaching it, optionally adds it to the given parent, and then calls bind.
 * bind resolves ten required ids in a fixed order, builds the binding only when all are present,
 * and otherwise throws a NullPointerException naming the first missing id.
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

/**
 * Instances come only from bind through the private constructor, so every field is non-null.
 */
public final class ActivityEmailResetBinding implements ViewBinding {
  /**
   * Top view of the layout; unlike some screens, no separate container field points at it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvEmailRegister;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvPhoneReset;

  @NonNull
  public final TextView tvSendDes;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Plain assignment; the checks that the views exist live in bind.
   */
  private ActivityEmailResetBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etPhone, @NonNull ImageView ivAlert, @NonNull ImageView ivPhone,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvHello, @NonNull TextView tvPhoneReset,
      @NonNull TextView tvSendDes, @NonNull TextView tvService, @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivAlert = ivAlert;
    this.ivPhone = ivPhone;
    this.tvEmailRegister = tvEmailRegister;
    this.tvHello = tvHello;
    this.tvPhoneReset = tvPhoneReset;
    this.tvSendDes = tvSendDes;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and false makes inflate return the layout root
    // instead of parent.
    View root = inflater.inflate(R.layout.activity_email_reset, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailResetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Any return happens inside the block; falling out of it means the lookup for id found
    // nothing.
    missingId: {
      id = R.id.btn_next;
      // Order matters for error reporting: if both et_phone and tv_hello were missing, only
      // et_phone would be named, because the break happens there first.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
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

      id = R.id.tv_hello;
      TextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tv_phone_reset;
      TextView tvPhoneReset = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneReset == null) {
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

      // The root is cast only here, after all ten lookups, so a root that is not a
      // ConstraintLayout surfaces as a ClassCastException only when every id resolved.
      return new ActivityEmailResetBinding((ConstraintLayout) rootView, btnNext, etPhone, ivAlert,
          ivPhone, tvEmailRegister, tvHello, tvPhoneReset, tvSendDes, tvService, tvThere);
    }
    // Converts the failing integer id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
