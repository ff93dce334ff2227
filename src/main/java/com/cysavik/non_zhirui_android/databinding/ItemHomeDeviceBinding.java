/*
 * Gives typed access to the five child views of the item_home_device layout, rooted at a
 * ConstraintLayout. inflate builds the tree and delegates to bind. bind looks up iv_icon,
 * iv_power, iv_select, iv_wifi and tv_name in that order, and builds the binding only when all
 * five exist. The first missing view is reported by name through a NullPointerException.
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

/**
 * Views of item_home_device; bind fills every field or throws.
 */
public final class ItemHomeDeviceBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPower;

  /**
   * Typed ImageView, so whatever view carries iv_select in the layout must be an ImageView or
   * subclass. Otherwise bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments follow the field order. Four are ImageViews, so the call in bind must keep this
   * positional order to land each view in its matching field.
   */
  private ItemHomeDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPower, @NonNull ImageView ivSelect, @NonNull ImageView ivWifi,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPower = ivPower;
    this.ivSelect = ivSelect;
    this.ivWifi = ivWifi;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the RecyclerView adds the root itself; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_home_device, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id the error reports. For example, with iv_power
      // and iv_wifi both absent, only iv_power is named.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      // Same pattern as the others: record the id, look it up, and break on null so id is kept for
      // the message.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // If this lookup fails, three views have already been found, but none is used because no
      // binding is created.
      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Four of these arguments are ImageViews, so a swapped pair would still compile.
      return new ItemHomeDeviceBinding((ConstraintLayout) rootView, ivIcon, ivPower, ivSelect,
          ivWifi, tvName);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking only tv_name passes four lookups, leaves id at R.id.tv_name, and
    // the message ends with package:id/tv_name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
