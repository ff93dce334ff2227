/*
 * Gives typed access to the background image and three text views of the item_offical_scene
 * layout, rooted at a LinearLayout. inflate builds the tree and hands the root to bind. bind
 * checks iv_bg, tv_des, tv_popularity and tv_title in order, and constructs the binding only when
 * all four are found. A missing view ends in a NullPointerException with its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_offical_scene; bind either fills every field or throws.
 */
public final class ItemOfficalSceneBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvPopularity;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three of the arguments are TextViews, so the call in bind must pass them in the order tv_des,
   * tv_popularity, tv_title to match the fields.
   */
  private ItemOfficalSceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvDes, @NonNull TextView tvPopularity, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvDes = tvDes;
    this.tvPopularity = tvPopularity;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficalSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficalSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_offical_scene, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOfficalSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // Looked up first, so a missing iv_bg is reported even if the text views are also absent.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_popularity;
      TextView tvPopularity = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularity == null) {
        break missingId;
      }

      // The last lookup. Reaching it means the other three views were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemOfficalSceneBinding((LinearLayout) rootView, ivBg, tvDes, tvPopularity,
          tvTitle);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_popularity is absent, the break leaves id at R.id.tv_popularity. tv_title is
    // never looked up, and the message ends with package:id/tv_popularity.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
