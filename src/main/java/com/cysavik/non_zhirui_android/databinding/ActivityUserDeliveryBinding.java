/*
 * Gives typed access to four input fields, a completion button and a back image of
 * activity_user_delivery under a ConstraintLayout root; one of the fields is the app's own
 * PhoneEditText. Inflation always routes through bind, which checks six ids in alphabetical order
 * and either returns an instance whose public fields are all non-null or throws naming the first
 * absent id.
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
import com.cysavik.non_zhirui_android.ui.customerview.PhoneEditText;

/**
 * Views of activity_user_delivery; bind either fills every field or throws.
 */
public final class ActivityUserDeliveryBinding implements ViewBinding {
  /**
   * Private; getRoot hands out this same object as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final EditText etName;

  /**
   * Typed as PhoneEditText, so the view behind et_phone must be that class or a subclass of it.
   */
  @NonNull
  public final PhoneEditText etPhone;

  @NonNull
  public final ImageView ivBack;

  /**
   * Private, so bind is the only way in, and every argument has been null-checked before it
   * reaches here.
   */
  private ActivityUserDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnComplete, @NonNull EditText etAddress, @NonNull EditText etLocation,
      @NonNull EditText etName, @NonNull PhoneEditText etPhone, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.etAddress = etAddress;
    this.etLocation = etLocation;
    this.etName = etName;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned detached and its layout_ attributes produce no
   * layout params.
   */
  @NonNull
  public static ActivityUserDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_user_delivery, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserDeliveryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any break skips the return and reaches the throw, with id holding the lookup that failed.
    missingId: {
      id = R.id.btn_complete;
      // Searches only below the root; if an id repeats, the first match in child order wins.
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      // A plain EditText under et_phone is found but fails the cast to PhoneEditText with
      // ClassCastException, not the missing-view error.
      id = R.id.et_phone;
      PhoneEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityUserDeliveryBinding((ConstraintLayout) rootView, btnComplete, etAddress,
          etLocation, etName, etPhone, ivBack);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with et_name and iv_back both absent, the et_name lookup breaks first, so the
    // message ends with id/et_name and iv_back is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
