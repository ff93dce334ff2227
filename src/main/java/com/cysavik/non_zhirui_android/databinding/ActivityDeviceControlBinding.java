/*
 * Holds typed references to the fifteen child views of the activity_device_control layout, among
 * them a FragmentContainerView, a ShadowCircleIndicator and image and text views for bright, cct
 * and color. The inflate methods create the tree and pass its root to bind. bind checks each child
 * in the fixed order of its id names and constructs the instance only when none is missing. Once
 * built, every field is final, so the binding never points at a different view.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.renvatix.common.view.ShadowCircleIndicator;

public final class ActivityDeviceControlBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout; a layout whose root is another type fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddScene;

  /**
   * Only the container view is held here; any fragment placed inside it is not part of this
   * binding.
   */
  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBright;

  @NonNull
  public final ImageView ivCct;

  /**
   * Declared as ShadowCircleIndicator, not ImageView, though its id starts with iv_.
   */
  @NonNull
  public final ShadowCircleIndicator ivColor;

  @NonNull
  public final ImageView ivPowerStatus;

  @NonNull
  public final ImageView ivRoom;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final TextView tvBright;

  @NonNull
  public final TextView tvCct;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ActivityDeviceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddScene, @NonNull FragmentContainerView flContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivBright, @NonNull ImageView ivCct,
      @NonNull ShadowCircleIndicator ivColor, @NonNull ImageView ivPowerStatus,
      @NonNull ImageView ivRoom, @NonNull ImageView ivWifiStatus, @NonNull TextView tvBright,
      @NonNull TextView tvCct, @NonNull TextView tvColor, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddScene = btnAddScene;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivBright = ivBright;
    this.ivCct = ivCct;
    this.ivColor = ivColor;
    this.ivPowerStatus = ivPowerStatus;
    this.ivRoom = ivRoom;
    this.ivWifiStatus = ivWifiStatus;
    this.tvBright = tvBright;
    this.tvCct = tvCct;
    this.tvColor = tvColor;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes do not become layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it, so bind always gets the layout's
    // root instead of the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceControlBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. Example: if tv_cct and tv_title are
      // both absent, id is left at R.id.tv_cct and only that name is reported.
      id = R.id.btn_add_scene;
      Button btnAddScene = ViewBindings.findChildViewById(rootView, id);
      if (btnAddScene == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bright;
      ImageView ivBright = ViewBindings.findChildViewById(rootView, id);
      if (ivBright == null) {
        break missingId;
      }

      id = R.id.iv_cct;
      ImageView ivCct = ViewBindings.findChildViewById(rootView, id);
      if (ivCct == null) {
        break missingId;
      }

      id = R.id.iv_color;
      // findChildViewById returns the type the variable asks for. A view with this id but a
      // different class throws ClassCastException instead of breaking out.
      ShadowCircleIndicator ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_power_status;
      ImageView ivPowerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerStatus == null) {
        break missingId;
      }

      id = R.id.iv_room;
      ImageView ivRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivRoom == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.tv_bright;
      TextView tvBright = ViewBindings.findChildViewById(rootView, id);
      if (tvBright == null) {
        break missingId;
      }

      id = R.id.tv_cct;
      TextView tvCct = ViewBindings.findChildViewById(rootView, id);
      if (tvCct == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDeviceControlBinding((ConstraintLayout) rootView, btnAddScene, flContainer,
          ivBack, ivBright, ivCct, ivColor, ivPowerStatus, ivRoom, ivWifiStatus, tvBright, tvCct,
          tvColor, tvLocation, tvName, tvTitle);
    }
    // Reached only through break. getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message, for example ending in id/tv_cct.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
