/*
 * Gives typed access to two EditText fields, a button and three image views of
 * activity_send_wifi_info under a ConstraintLayout root. Inflation always ends in bind, which
 * checks six ids in alphabetical order and either returns an instance whose public fields are all
 * non-null or throws naming the first absent id. The fields are final, so they keep pointing at
 * the views of the tree they were bound from.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_send_wifi_info; bind fills every field or throws.
 */
public final class ActivitySendWifiInfoBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns the same object typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPassword;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectWifi;

  @NonNull
  public final ImageView ivShowPassword;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been
   * null-checked.
   */
  private ActivitySendWifiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etWifiName, @NonNull EditText etWifiPassword, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectWifi, @NonNull ImageView ivShowPassword) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etWifiName = etWifiName;
    this.etWifiPassword = etWifiPassword;
    this.ivBack = ivBack;
    this.ivSelectWifi = ivSelectWifi;
    this.ivShowPassword = ivShowPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no layout params, and the returned root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static ActivitySendWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_send_wifi_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds these ids below rootView, not only one made by inflate, as
   * long as rootView itself is a ConstraintLayout.
   */
  @NonNull
  public static ActivitySendWifiInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any break jumps past the return straight to the throw, leaving id set to the lookup that
    // failed.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_wifi_name;
      // Both text fields must be EditText or a subclass; another class throws ClassCastException.
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_password;
      EditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      // Example: if only iv_back is absent, the three lookups above succeed, id becomes
      // R.id.iv_back here, and the thrown message ends with id/iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_wifi;
      ImageView ivSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectWifi == null) {
        break missingId;
      }

      id = R.id.iv_show_password;
      ImageView ivShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPassword == null) {
        break missingId;
      }

      return new ActivitySendWifiInfoBinding((ConstraintLayout) rootView, btnNext, etWifiName,
          etWifiPassword, ivBack, ivSelectWifi, ivShowPassword);
    }
    // Only the first missing view is named, e.g. both fields absent reports et_wifi_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
