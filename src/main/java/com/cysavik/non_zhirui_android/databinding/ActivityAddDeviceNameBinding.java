/*
 * Binds the add-device-name layout: a ConstraintLayout root with a brand image and seven text
 * views, each stored in a final field. The two inflate overloads load activity_add_device_name and
 * both end in bind, which finds each child by id in declaration order. bind throws a
 * NullPointerException naming the first absent id. Otherwise it builds the binding, so every field
 * of a returned instance is non-null and tied to the same root.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityAddDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBrandPic;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvFunctionDes;

  @NonNull
  public final TextView tvFunctionTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvLampName;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only path, and it calls this only after all eight children have been
   * found.
   */
  private ActivityAddDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBrandPic, @NonNull TextView tvDes, @NonNull TextView tvExperience,
      @NonNull TextView tvFunctionDes, @NonNull TextView tvFunctionTitle, @NonNull TextView tvHint,
      @NonNull TextView tvLampName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivBrandPic = ivBrandPic;
    this.tvDes = tvDes;
    this.tvExperience = tvExperience;
    this.tvFunctionDes = tvFunctionDes;
    this.tvFunctionTitle = tvFunctionTitle;
    this.tvHint = tvHint;
    this.tvLampName = tvLampName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root instead of parent, which bind
    // needs. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_add_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDeviceNameBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the view id that gets reported.
    int id;
    // Lookups go from iv_brand_pic down to tv_name and stop at the first null, so at most one
    // missing id is ever reported per call.
    missingId: {
      id = R.id.iv_brand_pic;
      ImageView ivBrandPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandPic == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_function_des;
      TextView tvFunctionDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDes == null) {
        break missingId;
      }

      id = R.id.tv_function_title;
      TextView tvFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_lamp_name;
      TextView tvLampName = ViewBindings.findChildViewById(rootView, id);
      if (tvLampName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // Each assignment casts the generic lookup result to the declared type, so a tv_name element
      // that is not a TextView throws ClassCastException here.
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Example: if all eight children exist but the root is not a ConstraintLayout, this cast
      // throws ClassCastException rather than the missing-view error.
      return new ActivityAddDeviceNameBinding((ConstraintLayout) rootView, ivBrandPic, tvDes,
          tvExperience, tvFunctionDes, tvFunctionTitle, tvHint, tvLampName, tvName);
    }
    // id still holds the failing lookup's value. Example: a missing tv_hint yields a message
    // ending in tv_hint's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
