/*
 * Inflates fragment_room_device, or wraps a view already inflated from it, and keeps seven of its
 * views in final fields: a button, two ConstraintLayouts, an ImageView, two RecyclerViews and a
 * TextView. The inflate overloads hand the new view to bind, which finds every child under the
 * root in a fixed order. The first absent child stops the search and throws NullPointerException;
 * otherwise the root is cast and the private constructor stores everything.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of fragment_room_device; bind fills every field or throws. The device and empty panels
 * are siblings, and the fragment shows one of them at a time.
 */
public final class FragmentRoomDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoBind;

  @NonNull
  public final ConstraintLayout clAllDevice;

  @NonNull
  public final ConstraintLayout clNoDevice;

  @NonNull
  public final ImageView ivSwitchScene;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final TextView tvNoDeviceDes;

  private FragmentRoomDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGoBind,
      @NonNull ConstraintLayout clAllDevice, @NonNull ConstraintLayout clNoDevice,
      @NonNull ImageView ivSwitchScene, @NonNull RecyclerView rvDevices,
      @NonNull RecyclerView rvScene, @NonNull TextView tvNoDeviceDes) {
    this.rootView = rootView;
    this.btnGoBind = btnGoBind;
    this.clAllDevice = clAllDevice;
    this.clNoDevice = clNoDevice;
    this.ivSwitchScene = ivSwitchScene;
    this.rvDevices = rvDevices;
    this.rvScene = rvScene;
    this.tvNoDeviceDes = tvNoDeviceDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the fragment's one-argument call passes no parent, so the root's
    // layout params come from the pager that adds it.
    View root = inflater.inflate(R.layout.fragment_room_device, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // btn_go_bind is looked up first, so if several ids are missing the message always names the
      // earliest in this sequence.
      id = R.id.btn_go_bind;
      Button btnGoBind = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBind == null) {
        break missingId;
      }

      id = R.id.cl_all_device;
      // Searches every level below the root, so views inside the panels are found too.
      ConstraintLayout clAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (clAllDevice == null) {
        break missingId;
      }

      id = R.id.cl_no_device;
      // Both panel layouts must be present in the inflated tree, so a layout that leaves one out
      // fails here rather than at first use.
      ConstraintLayout clNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (clNoDevice == null) {
        break missingId;
      }

      id = R.id.iv_switch_scene;
      ImageView ivSwitchScene = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchScene == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      // Like every lookup, this assigns without a type check, so if rv_devices names a view that
      // is not a RecyclerView the assignment throws ClassCastException.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.rv_scene;
      RecyclerView rvScene = ViewBindings.findChildViewById(rootView, id);
      if (rvScene == null) {
        break missingId;
      }

      id = R.id.tv_no_device_des;
      TextView tvNoDeviceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceDes == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, after all seven lookups, and throws
      // ClassCastException if the layout's root element is of another class.
      return new FragmentRoomDeviceBinding((ConstraintLayout) rootView, btnGoBind, clAllDevice,
          clNoDevice, ivSwitchScene, rvDevices, rvScene, tvNoDeviceDes);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with rv_scene absent the first five lookups succeed, id holds R.id.rv_scene,
    // and the message ends in id/rv_scene.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
