/*
 * Gives typed access to the seven child views of item_official_scene_introduce_item. The views are
 * a button, two images, three text views and a plain divider view. The inflate overloads create
 * the root and defer to bind, the sole route to the private constructor. bind checks children in
 * field order and stops at the first absent one. A returned binding therefore never holds a null
 * field. Each instance holds only references into the one inflated tree it was built from.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_official_scene_introduce_item; bind either fills every field or throws.
 */
public final class ItemOfficialSceneIntroduceItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout, so callers can set LinearLayout properties without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoBuy;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivWifiStatus;

  @NonNull
  public final TextView tvExist;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as plain View, so any view class under v_divider satisfies the lookup and no cast can
   * fail for it.
   */
  @NonNull
  public final View vDivider;

  private ItemOfficialSceneIntroduceItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGoBuy, @NonNull ImageView ivChecked, @NonNull ImageView ivWifiStatus,
      @NonNull TextView tvExist, @NonNull TextView tvLocation, @NonNull TextView tvName,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.btnGoBuy = btnGoBuy;
    this.ivChecked = ivChecked;
    this.ivWifiStatus = ivWifiStatus;
    this.tvExist = tvExist;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialSceneIntroduceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the result is detached and has no parent-generated
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialSceneIntroduceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_official_scene_introduce_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // If bind throws, an attached root stays in parent, because addView has already run.
    return bind(root);
  }

  @NonNull
  public static ItemOfficialSceneIntroduceItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in field order, so the reported id is the earliest missing one. If both
    // tv_location and tv_name are absent, only tv_location is named, since its check comes first.
    missingId: {
      id = R.id.btn_go_buy;
      // Assigning the result to Button makes the lookup cast, so a view under btn_go_buy of an
      // unrelated class throws ClassCastException, not the missing-view error.
      Button btnGoBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBuy == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_wifi_status;
      ImageView ivWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiStatus == null) {
        break missingId;
      }

      id = R.id.tv_exist;
      TextView tvExist = ViewBindings.findChildViewById(rootView, id);
      if (tvExist == null) {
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

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemOfficialSceneIntroduceItemBinding((LinearLayout) rootView, btnGoBuy, ivChecked,
          ivWifiStatus, tvExist, tvLocation, tvName, vDivider);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException although nothing was dereferenced; code catching a
    // missing-view failure must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
