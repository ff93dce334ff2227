/*
 * Wraps activity_help_light_feedback: a send button, two text inputs, a back image and a name
 * label. inflate always ends in bind, which alone creates instances. bind finds each view once
 * under the root and either returns them as fixed fields or throws for the first absent id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_help_light_feedback; bind either fills every field or throws.
 */
public final class ActivityHelpLightFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFeedback;

  /**
   * Both inputs are EditText, so only their ids keep content and phone apart; bind cannot catch
   * swapped ids.
   */
  @NonNull
  public final EditText edFeedbackContent;

  @NonNull
  public final EditText edFeedbackPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvLightName;

  /**
   * Six references are set once; a held binding keeps this whole view tree reachable.
   */
  private ActivityHelpLightFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFeedback, @NonNull EditText edFeedbackContent,
      @NonNull EditText edFeedbackPhone, @NonNull ImageView ivBack, @NonNull TextView tvLightName) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.edFeedbackContent = edFeedbackContent;
    this.edFeedbackPhone = edFeedbackPhone;
    this.ivBack = ivBack;
    this.tvLightName = tvLightName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, already typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityHelpLightFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root carries no LayoutParams until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpLightFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_help_light_feedback, parent, false);
    // The result is a binding over root either way; parent only gains a child.
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpLightFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_feedback;
      // Searches only below the root; if an id repeats, the first match in child order wins.
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      // ed_feedback_content is checked before ed_feedback_phone, so a layout missing both is
      // reported as missing the content field.
      id = R.id.ed_feedback_content;
      EditText edFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (edFeedbackContent == null) {
        break missingId;
      }

      id = R.id.ed_feedback_phone;
      EditText edFeedbackPhone = ViewBindings.findChildViewById(rootView, id);
      if (edFeedbackPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // tv_light_name and btn_feedback are also ids in activity_help_light; R.id values are
      // app-wide, so only the lookup root keeps the two screens apart.
      id = R.id.tv_light_name;
      TextView tvLightName = ViewBindings.findChildViewById(rootView, id);
      if (tvLightName == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityHelpLightFeedbackBinding((ConstraintLayout) rootView, btnFeedback,
          edFeedbackContent, edFeedbackPhone, ivBack, tvLightName);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing phone field the message ends in a name such as package:id/ed_feedback_phone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
