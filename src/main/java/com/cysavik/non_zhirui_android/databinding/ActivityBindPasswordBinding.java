/*
 * Binds the layout R.layout.activity_bind_password to typed view references. inflate builds the
 * tree and passes its root to bind. bind resolves fourteen child IDs in a fixed order and either
 * returns one holder or throws at the first missing one. The holder stores only those references
 * and never re-queries them, so every field refers to the tree bind was given.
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

/**
 * The private constructor is reached only from bind after all lookups succeed, so each public
 * field is non-null for any instance a caller holds.
 */
public final class ActivityBindPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etVerification;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordConfirm;

  /**
   * Typed as CheckBox despite its prefix, so code using it has the checked-state API; the view
   * with ID iv_show must be a CheckBox.
   */
  @NonNull
  public final CheckBox ivShow;

  @NonNull
  public final CheckBox ivShowConfirm;

  @NonNull
  public final TextView tvGetCountDown;

  @NonNull
  public final TextView tvGetVerification;

  @NonNull
  public final TextView tvHello;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvThere;

  /**
   * Stores the fourteen references bind resolved, in lookup order, without re-checking them.
   */
  private ActivityBindPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm,
      @NonNull EditText etVerification, @NonNull ImageView ivCode, @NonNull ImageView ivPassword,
      @NonNull ImageView ivPasswordConfirm, @NonNull CheckBox ivShow,
      @NonNull CheckBox ivShowConfirm, @NonNull TextView tvGetCountDown,
      @NonNull TextView tvGetVerification, @NonNull TextView tvHello, @NonNull TextView tvService,
      @NonNull TextView tvThere) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etVerification = etVerification;
    this.ivCode = ivCode;
    this.ivPassword = ivPassword;
    this.ivPasswordConfirm = ivPasswordConfirm;
    this.ivShow = ivShow;
    this.ivShowConfirm = ivShowConfirm;
    this.tvGetCountDown = tvGetCountDown;
    this.tvGetVerification = tvGetVerification;
    this.tvHello = tvHello;
    this.tvService = tvService;
    this.tvThere = tvThere;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root is inflated without parent-derived layout parameters.
   */
  @NonNull
  public static ActivityBindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the parent only influences layout parameters. A true
    // attachToParent then relies on parent being non-null for addView.
    View root = inflater.inflate(R.layout.activity_bind_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning a partial holder: either every ID is found under rootView and
   * rootView is a ConstraintLayout, or an exception ends the call.
   */
  @NonNull
  public static ActivityBindPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID there. For example,
    // if the first seven views exist but iv_show does not, the eighth lookup breaks and the
    // message names iv_show.
    missingId: {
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

      id = R.id.et_verification;
      EditText etVerification = ViewBindings.findChildViewById(rootView, id);
      if (etVerification == null) {
        break missingId;
      }

      id = R.id.iv_code;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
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
      // The generic lookup is cast to CheckBox at this assignment, so a non-CheckBox view with
      // this ID throws ClassCastException here rather than breaking out.
      CheckBox ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.iv_show_confirm;
      CheckBox ivShowConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivShowConfirm == null) {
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

      // Reached only when all fourteen lookups returned non-null; the root cast is the last check
      // that can fail.
      return new ActivityBindPasswordBinding((ConstraintLayout) rootView, btnNext, etPassword,
          etPasswordConfirm, etVerification, ivCode, ivPassword, ivPasswordConfirm, ivShow,
          ivShowConfirm, tvGetCountDown, tvGetVerification, tvHello, tvService, tvThere);
    }
    // Maps the failing ID to its resource name so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
