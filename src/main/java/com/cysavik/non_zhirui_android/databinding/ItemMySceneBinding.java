/*
 * Gives typed access to the header image, switch and two text views of the item_my_scene layout,
 * rooted at a LinearLayout. inflate builds the tree and delegates to bind. bind checks iv_header,
 * s_show_home, tv_name and tv_type in order, and constructs the binding only after all four
 * succeed. The first missing view is reported by resource name through a NullPointerException.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_my_scene; bind either fills every field or throws.
 */
public final class ItemMySceneBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeader;

  /**
   * Typed as the platform Switch, so the view under s_show_home must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final Switch sShowHome;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  private ItemMySceneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHeader,
      @NonNull Switch sShowHome, @NonNull TextView tvName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.sShowHome = sShowHome;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_my_scene, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // First of four lookups, so a missing iv_header is reported before any other absence.
      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.s_show_home;
      // The cast to Switch happens at this assignment, before the null check. A null result means
      // only that no child carries this id.
      Switch sShowHome = ViewBindings.findChildViewById(rootView, id);
      if (sShowHome == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemMySceneBinding((LinearLayout) rootView, ivHeader, sShowHome, tvName, tvType);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with iv_header and s_show_home present but tv_name absent, the break leaves id at
    // R.id.tv_name, and tv_type is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
