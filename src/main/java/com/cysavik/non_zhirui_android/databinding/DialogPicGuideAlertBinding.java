/*
 * Inflates dialog_pic_guide_alert, or wraps a view already inflated from it, and keeps its confirm
 * button, switch and two text views in final fields. Either inflate overload passes the new view
 * to bind, which looks up the four children in order and either builds the binding or throws
 * NullPointerException naming the id that was not found.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of dialog_pic_guide_alert; bind fills every field or throws.
 */
public final class DialogPicGuideAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Switch sAlert;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private DialogPicGuideAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull Switch sAlert, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.sAlert = sAlert;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPicGuideAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root comes back detached and without layout params from its root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPicGuideAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pic_guide_alert, parent, false);
    // The root is added here rather than by the inflater, which keeps the return value the
    // layout's root; a null parent with true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPicGuideAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.s_alert;
      // findChildViewById returns its result as the type the variable asks for, with no check, so
      // a view of another class under s_alert would throw ClassCastException here.
      Switch sAlert = ViewBindings.findChildViewById(rootView, id);
      if (sAlert == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPicGuideAlertBinding((ConstraintLayout) rootView, btnConfirm, sAlert, tvDes,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
