/*
 * Binds the fragment_common_bright layout: a guide image, high, low and progress labels, and a
 * VerticalSliderView, under a root ConstraintLayout. Each inflate overload builds the tree and
 * hands the root to bind. bind resolves the five ids in order and constructs the holder only when
 * all are present. Any missing id ends in a NullPointerException naming the first id that failed.
 * Label text and slider state are not touched here.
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
import com.renvatix.common.view.VerticalSliderView;

public final class FragmentCommonBrightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSlideGuide;

  @NonNull
  public final TextView tvHighLabel;

  @NonNull
  public final TextView tvLowLabel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final VerticalSliderView vslBright;

  private FragmentCommonBrightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSlideGuide, @NonNull TextView tvHighLabel, @NonNull TextView tvLowLabel,
      @NonNull TextView tvProgress, @NonNull VerticalSliderView vslBright) {
    this.rootView = rootView;
    this.ivSlideGuide = ivSlideGuide;
    this.tvHighLabel = tvHighLabel;
    this.tvLowLabel = tvLowLabel;
    this.tvProgress = tvProgress;
    this.vslBright = vslBright;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonBrightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment off, so the caller decides where the root goes and
    // what layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonBrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps attachment under this method's control;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_common_bright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonBrightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // Order matters for the error only: if iv_slide_guide and tv_progress are both missing, the
      // message names iv_slide_guide because the search stops at the first null.
      id = R.id.iv_slide_guide;
      ImageView ivSlideGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlideGuide == null) {
        break missingId;
      }

      id = R.id.tv_high_label;
      TextView tvHighLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHighLabel == null) {
        break missingId;
      }

      id = R.id.tv_low_label;
      TextView tvLowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLowLabel == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.vsl_bright;
      // A view with this id that is not a VerticalSliderView passes the null check but makes the
      // assignment throw ClassCastException.
      VerticalSliderView vslBright = ViewBindings.findChildViewById(rootView, id);
      if (vslBright == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a non-ConstraintLayout root fails here
      // with ClassCastException.
      return new FragmentCommonBrightBinding((ConstraintLayout) rootView, ivSlideGuide, tvHighLabel,
          tvLowLabel, tvProgress, vslBright);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
