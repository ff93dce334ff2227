/*
 * Gives typed access to the button, image and two text views of the item_offical_recommend_scene
 * layout, rooted at a FrameLayout. inflate builds the tree and passes it to bind. bind looks up
 * btn_more, iv_img_des, tv_des and tv_name in order, and builds the binding only if all exist.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_offical_recommend_scene; bind either fills every field or throws.
 */
public final class ItemOfficalRecommendSceneBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed Button, so the view under btn_more must be a Button or subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button btnMore;

  @NonNull
  public final ImageView ivImgDes;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  private ItemOfficalRecommendSceneBinding(@NonNull FrameLayout rootView, @NonNull Button btnMore,
      @NonNull ImageView ivImgDes, @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.ivImgDes = ivImgDes;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficalRecommendSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficalRecommendSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_offical_recommend_scene, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficalRecommendSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // First lookup, so a missing btn_more is the id reported ahead of any other absence.
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      // Recording the id before the search keeps the error message pointing at the lookup that
      // failed.
      id = R.id.iv_img_des;
      ImageView ivImgDes = ViewBindings.findChildViewById(rootView, id);
      if (ivImgDes == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemOfficalRecommendSceneBinding((FrameLayout) rootView, btnMore, ivImgDes, tvDes,
          tvName);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id fixed at the first absent view. Lookups after that one
    // never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
