/*
 * Binds the layout R.layout.activity_bind_manager to typed view references. inflate builds the
 * tree and hands its root to bind. bind resolves five child IDs in order and either returns one
 * holder or throws at the first gap.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityBindManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llMi;

  @NonNull
  public final TextView tvBindStatus;

  /**
   * Declared as plain View, so any view type with ID v_mi satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View vMi;

  private ActivityBindManagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMore, @NonNull LinearLayout llMi, @NonNull TextView tvBindStatus,
      @NonNull View vMi) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.llMi = llMi;
    this.tvBindStatus = tvBindStatus;
    this.vMi = vMi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and only then adds the root to parent when asked, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityBindManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bind_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all five IDs are found under rootView and rootView is a ConstraintLayout.
   */
  @NonNull
  public static ActivityBindManagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID tried, so a break reports that one. For example, if iv_back and iv_more
    // exist but ll_mi does not, the third lookup breaks and the message names ll_mi.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_mi;
      LinearLayout llMi = ViewBindings.findChildViewById(rootView, id);
      if (llMi == null) {
        break missingId;
      }

      id = R.id.tv_bind_status;
      TextView tvBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBindStatus == null) {
        break missingId;
      }

      id = R.id.v_mi;
      View vMi = ViewBindings.findChildViewById(rootView, id);
      if (vMi == null) {
        break missingId;
      }

      return new ActivityBindManagerBinding((ConstraintLayout) rootView, ivBack, ivMore, llMi,
          tvBindStatus, vMi);
    }
    // Looks up the resource name of the failing ID so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
