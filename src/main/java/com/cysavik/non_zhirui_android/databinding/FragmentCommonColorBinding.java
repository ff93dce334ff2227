/*
 * Binds the fragment_common_color layout: a CoronaPickColorView with an indicator image and an
 * indicator text view, under a root ConstraintLayout. inflate builds the tree and passes the root
 * to bind, which fetches the three ids in order and returns them in a holder. bind can also take a
 * view inflated elsewhere. A missing id ends in a NullPointerException naming it.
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
import com.renvatix.common.view.CoronaPickColorView;

public final class FragmentCommonColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoronaPickColorView coronaPickColor;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvIndicator;

  private FragmentCommonColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoronaPickColorView coronaPickColor, @NonNull ImageView ivIndicator,
      @NonNull TextView tvIndicator) {
    this.rootView = rootView;
    this.coronaPickColor = coronaPickColor;
    this.ivIndicator = ivIndicator;
    this.tvIndicator = tvIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so layout params come from wherever the caller later adds the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView runs only when asked, so a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.fragment_common_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // corona_pick_color is checked first; if it is missing, that is the id reported, whatever the
    // state of the two indicator views.
    missingId: {
      id = R.id.corona_pick_color;
      // A view with this id of another type passes the null check but throws ClassCastException on
      // assignment.
      CoronaPickColorView coronaPickColor = ViewBindings.findChildViewById(rootView, id);
      if (coronaPickColor == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_indicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      // Casts the root only after all three children are found; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentCommonColorBinding((ConstraintLayout) rootView, coronaPickColor,
          ivIndicator, tvIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
