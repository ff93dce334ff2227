/*
 * Gives typed access to item_search_view: one ImageView under a FrameLayout root. Both inflate
 * overloads create the root and call bind, the only path to the private constructor. bind returns
 * an instance only when iv_center_img is found and throws otherwise.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_search_view; bind fills the icon field or throws. The root is one found device in
 * the search view.
 */
public final class ItemSearchViewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout, so callers can use FrameLayout methods without a
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null in every instance, since bind returns only after this lookup succeeds.
   */
  @NonNull
  public final ImageView ivCenterImg;

  private ItemSearchViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCenterImg) {
    this.rootView = rootView;
    this.ivCenterImg = ivCenterImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with no parent by the scan screen, so the root has no layout params until it is
    // added to a container.
    View root = inflater.inflate(R.layout.item_search_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // Called after any addView, so if the image is missing the root is already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemSearchViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The single lookup either returns from inside this block or breaks to the error path with id
    // set to R.id.iv_center_img.
    missingId: {
      id = R.id.iv_center_img;
      ImageView ivCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ItemSearchViewBinding((FrameLayout) rootView, ivCenterImg);
    }
    // id can only be R.id.iv_center_img here, because this binding performs just one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
