/*
 * Binds the fragment_common_cct layout with the same five child ids, types and order as the
 * brightness binding, vsl_bright included. They sit under a root ConstraintLayout. inflate creates
 * the tree and always routes through bind, which builds the holder once every id resolves and
 * otherwise throws a NullPointerException naming the first missing one. The lookups only search
 * under this layout's root, so the shared id names do not reach into another layout.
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

public final class FragmentCommonCctBinding implements ViewBinding {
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

  private FragmentCommonCctBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unparented and unattached; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after a detached inflate, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_common_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonCctBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Stops at the first null in the sequence iv_slide_guide, tv_high_label, tv_low_label,
    // tv_progress, vsl_bright; with only tv_low_label absent, the message ends in id/tv_low_label.
    missingId: {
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
      // The slider is looked up by vsl_bright in this layout too, so the field keeps the name
      // vslBright; a non-VerticalSliderView with this id throws ClassCastException on assignment.
      VerticalSliderView vslBright = ViewBindings.findChildViewById(rootView, id);
      if (vslBright == null) {
        break missingId;
      }

      // The root is expected to be a ConstraintLayout; the cast runs only after all five lookups
      // succeed.
      return new FragmentCommonCctBinding((ConstraintLayout) rootView, ivSlideGuide, tvHighLabel,
          tvLowLabel, tvProgress, vslBright);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
