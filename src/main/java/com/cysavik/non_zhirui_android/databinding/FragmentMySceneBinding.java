/*
 * Binds the fragment_my_scene layout, a NestedScrollView root with one required RecyclerView.
 * inflate builds the tree, optionally adds it to a parent, and hands the root to bind. bind throws
 * a NullPointerException naming recycler_view when that child is missing.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class FragmentMySceneBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMySceneBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that only the explicit addView below attaches the root; parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_my_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySceneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      // This is the only required child, so a missing recycler_view is the only id the error can
      // name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentMySceneBinding((NestedScrollView) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
