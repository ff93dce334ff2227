/*
 * Binds the fragment_no_device layout: a ConstraintLayout root holding a Button and an ImageView.
 * inflate creates the tree, adds it to parent only when asked, and passes the root to bind. bind
 * resolves both ids in order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class FragmentNoDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoBind;

  @NonNull
  public final ImageView ivNoDevice;

  private FragmentNoDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoBind,
      @NonNull ImageView ivNoDevice) {
    this.rootView = rootView;
    this.btnGoBind = btnGoBind;
    this.ivNoDevice = ivNoDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_no_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      // If btn_go_bind is missing, iv_no_device is never checked, and the message names
      // btn_go_bind even when both are absent.
      id = R.id.btn_go_bind;
      Button btnGoBind = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBind == null) {
        break missingId;
      }

      id = R.id.iv_no_device;
      ImageView ivNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDevice == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNoDeviceBinding((ConstraintLayout) rootView, btnGoBind, ivNoDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
