/*
 * Holds the views of the item_service_location layout. inflate builds the view tree and hands its
 * root to bind, which finds the check box and the title by id and wraps them together with the
 * root. After that, callers read ivChecked and tvTitle directly, and the binding keeps no other
 * state.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_service_location; bind fills every field or throws. iv_checked only shows the
 * state: taps go to the root.
 */
public final class ItemServiceLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox ivChecked;

  @NonNull
  public final TextView tvTitle;

  private ItemServiceLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox ivChecked, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; a non-null parent only supplies
    // layout params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_service_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceLocationBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block while id still holds the id that failed, so the code
    // after it can name that view; for example, a missing tv_title leaves id at R.id.tv_title.
    missingId: {
      id = R.id.iv_checked;
      CheckBox ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemServiceLocationBinding((ConstraintLayout) rootView, ivChecked, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
