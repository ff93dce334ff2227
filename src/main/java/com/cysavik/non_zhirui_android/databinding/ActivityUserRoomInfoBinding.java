/*
 * Gives typed access to a back image, a RelativeLayout and four text views of
 * activity_user_room_info under a LinearLayout root. Both inflate overloads end in bind, which
 * looks up six ids in alphabetical order and either returns an instance with every public field
 * non-null or throws naming the first id it could not find.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_user_room_info; bind either fills every field or throws.
 */
public final class ActivityUserRoomInfoBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same object typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as RelativeLayout, so the view behind rl_room_manager must be that class or a subclass;
   * another container class throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlRoomManager;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSceneNum;

  /**
   * Private; bind is the only caller, so all arguments have passed their null checks.
   */
  private ActivityUserRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlRoomManager, @NonNull TextView tvDeviceNum,
      @NonNull TextView tvHome, @NonNull TextView tvName, @NonNull TextView tvSceneNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlRoomManager = rlRoomManager;
    this.tvDeviceNum = tvDeviceNum;
    this.tvHome = tvHome;
    this.tvName = tvName;
    this.tvSceneNum = tvSceneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is returned detached and its layout_ attributes produce no layout
   * params.
   */
  @NonNull
  public static ActivityUserRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_user_room_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRoomInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Any break skips the return and falls to the throw, with id still holding the lookup that
    // failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rl_room_manager;
      RelativeLayout rlRoomManager = ViewBindings.findChildViewById(rootView, id);
      if (rlRoomManager == null) {
        break missingId;
      }

      // Each lookup searches every descendant of the root, so these text views are found whether
      // they are direct children or nested, for example inside rl_room_manager.
      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scene_num;
      TextView tvSceneNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneNum == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityUserRoomInfoBinding((LinearLayout) rootView, ivBack, rlRoomManager,
          tvDeviceNum, tvHome, tvName, tvSceneNum);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with tv_home absent, iv_back, rl_room_manager and tv_device_num are found first,
    // and the message ends with id/tv_home.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
