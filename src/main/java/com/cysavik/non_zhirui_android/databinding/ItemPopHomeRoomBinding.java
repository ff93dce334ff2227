/*
 * Gives typed access to the two TextViews of item_pop_home_room. Callers reach it through inflate,
 * which creates the root and hands it to bind, or by calling bind on a view they already hold.
 * bind is the only path to the private constructor. It returns an instance only when both text
 * views are found and throws otherwise.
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
 * Views of item_pop_home_room; bind fills both fields or throws.
 */
public final class ItemPopHomeRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, because bind returns only after both lookups succeed.
   */
  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemPopHomeRoomBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, with no LayoutParams derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopHomeRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_pop_home_room, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // Lookup runs after any addView, so a failing bind leaves the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ItemPopHomeRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A break out of this block means a lookup returned null; the only normal exit is the return
    // inside it.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both arguments are TextViews, so their order must follow the constructor by hand.
      return new ItemPopHomeRoomBinding((LinearLayout) rootView, tvCount, tvTitle);
    }
    // id still holds the failed lookup. If both views are missing, only tv_count is reported,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching the missing-view case must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
