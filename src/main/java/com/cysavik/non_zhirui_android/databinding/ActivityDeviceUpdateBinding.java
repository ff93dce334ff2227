/*
 * Holds typed references to the views of the activity_device_update layout, including a
 * CircleProgressView, a status image, a button and ten text views. One child, title, is an
 * included layout and is exposed as its own LayoutTitleBinding rather than a plain view. The
 * inflate methods create the tree and pass its root to bind. bind resolves children in a fixed
 * order, binds the included title when it is reached, and builds the instance only after every
 * lookup succeeds.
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

public final class ActivityDeviceUpdateBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind; a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final ImageView ivStatusPic;

  /**
   * Nested binding for the included view with id title. Its own fields give access to the views
   * inside that include, and it is built before the remaining text views are looked up.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionLabel;

  @NonNull
  public final TextView tvFirmwareUpdate;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUpdateAlert;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateContentLabel;

  @NonNull
  public final TextView tvUpdateProgress;

  @NonNull
  public final TextView tvUpdateStatus;

  private ActivityDeviceUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUpdate,
      @NonNull CircleProgressView circleProgress, @NonNull ImageView ivStatusPic,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvCurrentVersionLabel, @NonNull TextView tvFirmwareUpdate,
      @NonNull TextView tvNewVersion, @NonNull TextView tvUnit, @NonNull TextView tvUpdateAlert,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateContentLabel,
      @NonNull TextView tvUpdateProgress, @NonNull TextView tvUpdateStatus) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.circleProgress = circleProgress;
    this.ivStatusPic = ivStatusPic;
    this.title = title;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionLabel = tvCurrentVersionLabel;
    this.tvFirmwareUpdate = tvFirmwareUpdate;
    this.tvNewVersion = tvNewVersion;
    this.tvUnit = tvUnit;
    this.tvUpdateAlert = tvUpdateAlert;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateContentLabel = tvUpdateContentLabel;
    this.tvUpdateProgress = tvUpdateProgress;
    this.tvUpdateStatus = tvUpdateStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout_ attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call and is done by addView, so bind always sees the
    // layout's root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_device_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.circle_progress;
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.iv_status_pic;
      ImageView ivStatusPic = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusPic == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is only the root of the include; the typed views
      // inside it come from LayoutTitleBinding.bind.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Binds the views inside the include. If a later lookup in this method then fails, the
      // nested binding is dropped along with the others and only the outer missing id is reported.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_current_version;
      // Lookups continue in this order after title. A view here that exists under a different
      // class throws ClassCastException rather than being treated as missing.
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version_label;
      TextView tvCurrentVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionLabel == null) {
        break missingId;
      }

      id = R.id.tv_firmware_update;
      TextView tvFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_update_alert;
      TextView tvUpdateAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAlert == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tv_update_content_label;
      TextView tvUpdateContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContentLabel == null) {
        break missingId;
      }

      id = R.id.tv_update_progress;
      TextView tvUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_update_status;
      TextView tvUpdateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateStatus == null) {
        break missingId;
      }

      return new ActivityDeviceUpdateBinding((ConstraintLayout) rootView, btnUpdate, circleProgress,
          ivStatusPic, binding_title, tvCurrentVersion, tvCurrentVersionLabel, tvFirmwareUpdate,
          tvNewVersion, tvUnit, tvUpdateAlert, tvUpdateContent, tvUpdateContentLabel,
          tvUpdateProgress, tvUpdateStatus);
    }
    // id holds the last id tried. Example: with btn_update, circle_progress, iv_status_pic and
    // title present but tv_current_version absent, the message names tv_current_version, as
    // package:id/tv_current_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
