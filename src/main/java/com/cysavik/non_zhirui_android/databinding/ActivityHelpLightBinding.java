/*
 * Wraps activity_help_light: a feedback button, a back image, a list and a name label. inflate
 * always returns bind's result. bind looks each view up once under the root and either returns all
 * four set or throws for the first one missing.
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
 * Views of activity_help_light; bind either fills every field or throws.
 */
public final class ActivityHelpLightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvHelpLight;

  @NonNull
  public final TextView tvLightName;

  /**
   * Private; only bind calls it, once all four views are found.
   */
  private ActivityHelpLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFeedback, @NonNull ImageView ivBack, @NonNull RecyclerView rvHelpLight,
      @NonNull TextView tvLightName) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.ivBack = ivBack;
    this.rvHelpLight = rvHelpLight;
    this.tvLightName = tvLightName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no LayoutParams until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root itself while still
    // taking LayoutParams from a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_light, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_feedback;
      // A missing id yields null; a view of another class under that id throws ClassCastException
      // at this assignment instead.
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_help_light;
      RecyclerView rvHelpLight = ViewBindings.findChildViewById(rootView, id);
      if (rvHelpLight == null) {
        break missingId;
      }

      id = R.id.tv_light_name;
      TextView tvLightName = ViewBindings.findChildViewById(rootView, id);
      if (tvLightName == null) {
        break missingId;
      }

      // The lookup order btn_feedback, iv_back, rv_help_light, tv_light_name decides which missing
      // id is reported; the root cast is unchecked.
      return new ActivityHelpLightBinding((ConstraintLayout) rootView, btnFeedback, ivBack,
          rvHelpLight, tvLightName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
