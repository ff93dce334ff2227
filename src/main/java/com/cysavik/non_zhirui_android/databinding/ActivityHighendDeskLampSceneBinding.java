/*
 * Wraps the desk-lamp scene layout as a typed object that holds its lamp image, name text, list
 * and title bar. The inflate methods build the view tree from
 * R.layout.activity_highend_desk_lamp_scene and pass its root to bind. bind finds each required
 * child by ID, in a fixed order, and either returns a complete binding or throws naming the first
 * absent view. The title bar is held as its own LayoutTitleBinding, so its inner views are reached
 * through that nested object.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Only bind calls the private constructor, and bind throws before construction if any lookup
 * fails, so every instance holds non-null views.
 */
public final class ActivityHighendDeskLampSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLamp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvName;

  private ActivityHighendDeskLampSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLamp, @NonNull RecyclerView recyclerView,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivLamp = ivLamp;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHighendDeskLampSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighendDeskLampSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_highend_desk_lamp_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighendDeskLampSceneBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every lookup that succeeds falls through to the return inside this block, so control reaches
    // the code after it only through a break.
    missingId: {
      id = R.id.iv_lamp;
      ImageView ivLamp = ViewBindings.findChildViewById(rootView, id);
      if (ivLamp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The found title view becomes the root of a nested binding rather than being stored
      // directly.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new ActivityHighendDeskLampSceneBinding((ConstraintLayout) rootView, ivLamp,
          recyclerView, binding_title, tvName);
    }
    // For example, if the first three lookups succeed but tv_name is absent, id still holds
    // R.id.tv_name, and the message ends with that entry's full resource name, such as a name
    // ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
