/*
 * Gives typed access to the single title view of the item_help_light layout, rooted at a
 * LinearLayout. inflate builds the tree and passes it to bind. bind finds tv_title and either
 * returns a binding or throws NullPointerException naming the missing id.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_help_light; bind either fills every field or throws.
 */
public final class ItemHelpLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so tvTitle is always non-null in a constructed instance.
   */
  private ItemHelpLightBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpLightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and its layout_ attributes are not applied as
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHelpLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_help_light, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHelpLightBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // With one lookup, the id in the error message can only be tv_title.
      id = R.id.tv_title;
      // Searches only below the root; if an id repeats, the first match in child order wins.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemHelpLightBinding((LinearLayout) rootView, tvTitle);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. A missing tv_title produces a message that ends with its
    // package:id/tv_title resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
