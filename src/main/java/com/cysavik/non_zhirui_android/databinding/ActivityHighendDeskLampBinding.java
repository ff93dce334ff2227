/*
 * Wraps activity_highend_desk_lamp: two custom sliders with their value labels, light and power
 * images, a list, two containers and an included title. inflate always ends in bind, the only
 * creator of instances. bind finds each view once and turns the include into a nested
 * LayoutTitleBinding. It then either returns every field set or throws for the first absent id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.renvatix.common.view.HorizontalSliderView;

/**
 * Views of activity_highend_desk_lamp; bind fills every field or throws. title is the binding of
 * the included title layout, not a view.
 */
public final class ActivityHighendDeskLampBinding implements ViewBinding {
  /**
   * Private; getRoot returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * HorizontalSliderView comes from com.renvatix.common.view; bind only finds it and sets no range
   * or value.
   */
  @NonNull
  public final HorizontalSliderView hsvBright;

  @NonNull
  public final HorizontalSliderView hsvCct;

  @NonNull
  public final ImageView ivLight;

  /**
   * ivLight and ivPower are both ImageView, so only their ids tell them apart.
   */
  @NonNull
  public final ImageView ivPower;

  /**
   * bind sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as RelativeLayout containers; bind attaches no click listeners to them.
   */
  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlPower;

  /**
   * A nested binding, not a View: it is made by passing the view found under R.id.title to
   * LayoutTitleBinding.bind.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvBrightValue;

  @NonNull
  public final TextView tvCctValue;

  @NonNull
  public final TextView tvPower;

  /**
   * Private; only bind calls it, once all eleven lookups and the nested bind have succeeded.
   */
  private ActivityHighendDeskLampBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalSliderView hsvBright, @NonNull HorizontalSliderView hsvCct,
      @NonNull ImageView ivLight, @NonNull ImageView ivPower, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlMore, @NonNull RelativeLayout rlPower,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvBrightValue,
      @NonNull TextView tvCctValue, @NonNull TextView tvPower) {
    this.rootView = rootView;
    this.hsvBright = hsvBright;
    this.hsvCct = hsvCct;
    this.ivLight = ivLight;
    this.ivPower = ivPower;
    this.recyclerView = recyclerView;
    this.rlMore = rlMore;
    this.rlPower = rlPower;
    this.title = title;
    this.tvBrightValue = tvBrightValue;
    this.tvCctValue = tvCctValue;
    this.tvPower = tvPower;
  }

  /**
   * A covariant override of ViewBinding.getRoot, so callers need no cast to reach ConstraintLayout
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighendDeskLampBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighendDeskLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_highend_desk_lamp, parent, false);
    // The binding returned wraps root in both cases; parent only gains a child.
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighendDeskLampBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // Eleven lookups run in this fixed order; the first to fail ends the block, so later ids are
      // never checked.
      id = R.id.hsv_bright;
      // Both sliders must be HorizontalSliderView, or the assignment throws ClassCastException.
      HorizontalSliderView hsvBright = ViewBindings.findChildViewById(rootView, id);
      if (hsvBright == null) {
        break missingId;
      }

      id = R.id.hsv_cct;
      HorizontalSliderView hsvCct = ViewBindings.findChildViewById(rootView, id);
      if (hsvCct == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rl_power;
      RelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
      if (rlPower == null) {
        break missingId;
      }

      id = R.id.title;
      // The include's root carries the title id, so it is found like any other child.
      View title = ViewBindings.findChildViewById(rootView, id);
      // A missing include is reported like any other view, naming R.id.title.
      if (title == null) {
        break missingId;
      }
      // LayoutTitleBinding.bind checks its own views and may throw before the lookups below run.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // The value labels are separate TextViews; nothing here links them to hsvBright or hsvCct.
      id = R.id.tv_bright_value;
      TextView tvBrightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightValue == null) {
        break missingId;
      }

      id = R.id.tv_cct_value;
      TextView tvCctValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCctValue == null) {
        break missingId;
      }

      id = R.id.tv_power;
      TextView tvPower = ViewBindings.findChildViewById(rootView, id);
      if (tvPower == null) {
        break missingId;
      }

      // The root is cast unchecked; the activity sets its background colour through it.
      return new ActivityHighendDeskLampBinding((ConstraintLayout) rootView, hsvBright, hsvCct,
          ivLight, ivPower, recyclerView, rlMore, rlPower, binding_title, tvBrightValue, tvCctValue,
          tvPower);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing power label the message ends in a name such as package:id/tv_power, from
    // getResourceName; the exception is unchecked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
