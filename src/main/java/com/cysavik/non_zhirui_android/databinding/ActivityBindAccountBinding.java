/*
 * Binds the layout R.layout.activity_bind_account to typed view references. inflate builds the
 * tree and passes its root to bind. bind resolves thirteen child IDs in a fixed order and either
 * returns one holder or throws at the first missing one. The holder caches those references and
 * nothing else, so each field stays tied to the tree it was built from.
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
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;

/**
 * All fields are final and set only by the private constructor, which only bind calls after
 * checking every lookup, so none of them is ever null.
 */
public final class ActivityBindAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Typed as the app's own PhoneEditText, so code reading this field gets that class's members
   * without a cast.
   */
  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBind;

  @NonNull
  public final TextView tvGetCountDown;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationNum;

  @NonNull
  public final TextView tvService;

  /**
   * Assigns the thirteen references in the same order bind found them; it performs no checks of
   * its own.
   */
  private ActivityBindAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull PhoneEditText etPhone, @NonNull EditText etVerification, @NonNull ImageView ivMore,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPhone, @NonNull TextView tvAccount,
      @NonNull TextView tvBind, @NonNull TextView tvGetCountDown,
      @NonNull TextView tvGetVerification, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationNum, @NonNull TextView tvService) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPhone = etPhone;
    this.etVerification = etVerification;
    this.ivMore = ivMore;
    this.ivPassword = ivPassword;
    this.ivPhone = ivPhone;
    this.tvAccount = tvAccount;
    this.tvBind = tvBind;
    this.tvGetCountDown = tvGetCountDown;
    this.tvGetVerification = tvGetVerification;
    this.tvLocation = tvLocation;
    this.tvLocationNum = tvLocationNum;
    this.tvService = tvService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root is created without layout
   * parameters from any parent.
   */
  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so a parent, if present, only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; a null parent with attachToParent true throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required ID under rootView, stops at the first absent one, and needs rootView to
   * be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityBindAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so on a break it still holds the ID that failed. For
    // example, if btn_next and et_phone exist but et_verification does not, the third lookup
    // breaks and the message names et_verification.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_phone;
      // The lookup's generic result is cast to PhoneEditText at this assignment. A view with this
      // ID of another type therefore throws ClassCastException here instead of reaching the null
      // check.
      PhoneEditText etPhone = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_bind;
      TextView tvBind = ViewBindings.findChildViewById(rootView, id);
      if (tvBind == null) {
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

      id = R.id.tv_service;
      TextView tvService = ViewBindings.findChildViewById(rootView, id);
      if (tvService == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null; a root that is not a
      // ConstraintLayout still throws here.
      return new ActivityBindAccountBinding((ConstraintLayout) rootView, btnNext, etPhone,
          etVerification, ivMore, ivPassword, ivPhone, tvAccount, tvBind, tvGetCountDown,
          tvGetVerification, tvLocation, tvLocationNum, tvService);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
