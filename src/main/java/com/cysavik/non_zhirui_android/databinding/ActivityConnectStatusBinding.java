/*
 * Holds typed references to the views of the activity_connect_status layout, including a
 * CircleProgressView and four text and image views. The inflate methods create the tree and hand
 * its root to bind. bind resolves seven children by id in a fixed order and builds the instance
 * only when all seven exist. The fields are then fixed for the life of the object.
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
import com.renvatix.common.view.CircleProgressView;

public final class ActivityConnectStatusBinding implements ViewBinding {
  /**
   * Root view. bind casts whatever it receives to ConstraintLayout, so the layout's root must be
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Custom view type from com.renvatix.common.view. The lookup assigns to this type, so a view
   * with the same id but another class fails with ClassCastException.
   */
  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConnectStatus;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private ActivityConnectStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull CircleProgressView circleProgress, @NonNull ImageView ivBack,
      @NonNull ImageView ivConnectStatus, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.circleProgress = circleProgress;
    this.ivBack = ivBack;
    this.ivConnectStatus = ivConnectStatus;
    this.tvConnectStatus = tvConnectStatus;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout_ attributes are dropped and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here and done by addView below, so bind always receives the
    // inflated root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_connect_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectStatusBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the views beneath rootView; a null result means the layout has
      // no view with this id.
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_connect_status;
      ImageView ivConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityConnectStatusBinding((ConstraintLayout) rootView, btnNext, circleProgress,
          ivBack, ivConnectStatus, tvConnectStatus, tvProgress, tvTitle);
    }
    // id still holds the last id tried. Example: if btn_next and circle_progress are found but
    // iv_back is not, the message ends with the resource name of iv_back, in the form
    // package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
