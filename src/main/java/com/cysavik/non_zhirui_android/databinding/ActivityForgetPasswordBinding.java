/*
 * Binds the views of the activity_forget_password layout, including a PhoneEditText for et_phone,
 * to typed fields. Callers reach it through inflate, which inflates the layout, optionally adds it
 * to a parent, and delegates to bind, or through bind on an existing tree. bind resolves twelve
 * required ids in a fixed order and constructs the binding only when all exist. The first missing
 * id stops the search and is reported by name in a NullPointerException.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;

/**
 * Created only by bind, so a live instance guarantees all twelve views were found.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Typed as PhoneEditText, so the view behind et_phone must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvEmailRegister;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationNum;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneReset;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Stores references only; nulls are ruled out beforehand in bind.
   */
  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull PhoneEditText etPhone, @NonNull ImageView ivMore, @NonNull ImageView ivPhone,
      @NonNull TextView tvEmailRegister, @NonNull TextView tvHello, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationNum, @NonNull TextView tvPhone, @NonNull TextView tvPhoneReset,
      @NonNull TextView tvService, @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.ivMore = ivMore;
    this.ivPhone = ivPhone;
    this.tvEmailRegister = tvEmailRegister;
    this.tvHello = tvHello;
    this.tvLocation = tvLocation;
    this.tvLocationNum = tvLocationNum;
    this.tvPhone = tvPhone;
    this.tvPhoneReset = tvPhoneReset;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation gets parent for layout params but never attaches there itself, so the returned
    // view is always the layout root.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    // A true attachToParent with a null parent fails on the addView call, so callers attaching
    // must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Only successful lookups reach the return inside; leaving the block means id names the first
    // view that was not found.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      // The generic lookup result is assigned to PhoneEditText, so a view of another type with
      // this id fails with a ClassCastException rather than the missing-view message.
      PhoneEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      // tv_location and tv_location_num are separate ids, each checked on its own; a layout with
      // only one of them fails at the other.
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

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_reset;
      TextView tvPhoneReset = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneReset == null) {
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

      // The root is cast only at this point, after all lookups, so a root of the wrong type is
      // detected last.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, btnNext, etPhone,
          ivMore, ivPhone, tvEmailRegister, tvHello, tvLocation, tvLocationNum, tvPhone, tvPhoneReset,
          tvService, tvThere);
    }
    // getResourceName gives the full name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
