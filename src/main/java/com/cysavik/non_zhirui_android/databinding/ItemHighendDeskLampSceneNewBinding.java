/*
 * Gives typed access to the icon and name views of the item_highend_desk_lamp_scene_new layout.
 * inflate builds the tree from a LayoutInflater and an optional parent, then passes the root to
 * bind. bind checks iv_icon and then tv_name, and constructs the binding only when both are
 * present. A missing view ends in a NullPointerException carrying that view's resource name.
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
 * Views of item_highend_desk_lamp_scene_new; bind fills both fields or throws. The root is the
 * clickable cell itself.
 */
public final class ItemHighendDeskLampSceneNewBinding implements ViewBinding {
  /**
   * Private root. getRoot returns it as a LinearLayout so callers can set listeners or params on
   * the cell without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  private ItemHighendDeskLampSceneNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighendDeskLampSceneNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the cell is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighendDeskLampSceneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The adapter passes the RecyclerView as parent with attachToParent false, so the cell gets
    // grid layout params but is added by the RecyclerView.
    View root = inflater.inflate(R.layout.item_highend_desk_lamp_scene_new, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighendDeskLampSceneNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // iv_icon is checked before tv_name, so if both are absent the error names iv_icon.
      id = R.id.iv_icon;
      // The generic result is cast to ImageView at this assignment, so a view of another class
      // under this id throws ClassCastException.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemHighendDeskLampSceneNewBinding((LinearLayout) rootView, ivIcon, tvName);
    }
    // The id names only the first view that failed. A layout missing both children still reports
    // only iv_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException signals a missing layout view here, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
