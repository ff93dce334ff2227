/*
 * Binds the custom scene selection layout: a new scene button, a RecyclerView and an included
 * title under a LinearLayout root. inflate produces the root and calls bind, which looks up
 * new_scene, recycler_view and title in that order. It wraps the title view in its own
 * LayoutTitleBinding and returns a binding with fixed fields. The first absent id ends the lookups
 * with a NullPointerException naming it.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_select_custom_scene; bind either fills every field or throws.
 */
public final class ActivitySelectCustomSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button newScene;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding title;

  /**
   * Only bind calls this, with every argument already found non-null.
   */
  private ActivitySelectCustomSceneBinding(@NonNull LinearLayout rootView, @NonNull Button newScene,
      @NonNull RecyclerView recyclerView, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.newScene = newScene;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCustomSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCustomSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_select_custom_scene, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // bind comes after addView, so a lookup failure throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCustomSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // If new_scene and title are both absent, the break here names new_scene and the later
      // lookups never run.
      id = R.id.new_scene;
      Button newScene = ViewBindings.findChildViewById(rootView, id);
      if (newScene == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because it is the root of an included layout, which gets its own
      // binding below.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // An exception from LayoutTitleBinding.bind propagates as is, bypassing the missing-id
      // message.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivitySelectCustomSceneBinding((LinearLayout) rootView, newScene, recyclerView,
          binding_title);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
