/*
 * Holds typed references to the dialog_time_picker layout: two WheelView columns, cancel, confirm
 * and title text views, and a divider, all under a root ConstraintLayout. Both inflate overloads
 * create the view tree and delegate to bind. bind resolves the six ids in a fixed order and builds
 * the holder only when every one is found. The holder attaches no listeners and sets no values; it
 * only keeps the references.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.WheelView;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView rvHour;

  @NonNull
  public final WheelView rvMin;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDivider;

  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView rvHour, @NonNull WheelView rvMin, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull View vDivider) {
    this.rootView = rootView;
    this.rvHour = rvHour;
    this.rvMin = rvMin;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving layout params and
    // placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and addView runs only on request, so a null parent is fine only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in declaration order and stop at the first null, so only one id is ever
    // reported: if both tv_confirm and tv_title are absent, the exception names tv_confirm.
    missingId: {
      id = R.id.rv_hour;
      // If a view with this id exists but is not a WheelView, the assignment throws
      // ClassCastException rather than the missing-view NullPointerException.
      WheelView rvHour = ViewBindings.findChildViewById(rootView, id);
      if (rvHour == null) {
        break missingId;
      }

      id = R.id.rv_min;
      WheelView rvMin = ViewBindings.findChildViewById(rootView, id);
      if (rvMin == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_divider;
      // Bound as a plain View, so any widget type carrying v_divider satisfies this lookup.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast happens only after all six lookups succeed, so a missing id is reported
      // before a wrong root type would be.
      return new DialogTimePickerBinding((ConstraintLayout) rootView, rvHour, rvMin, tvCancel,
          tvConfirm, tvTitle, vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
