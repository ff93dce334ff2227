/*
 * Gives typed access to the RecyclerView and two TextViews of the item_official_scene_introduce
 * layout. Both inflate overloads build the layout root and pass it to bind. bind is the only
 * caller of the private constructor. It looks up each child by id in a fixed order and either
 * returns a fully populated instance or throws. A view inflated elsewhere can go straight to bind;
 * instances share no state.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_official_scene_introduce; bind either fills every field or throws.
 */
public final class ItemOfficialSceneIntroduceBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by bind, which never passes null, so callers need no null check before using it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvTag;

  private ItemOfficialSceneIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDeviceNum, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvDeviceNum = tvDeviceNum;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOfficialSceneIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes yield no LayoutParams; the container it
    // is later added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOfficialSceneIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.item_official_scene_introduce, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the root is already attached to
    // parent at the moment the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemOfficialSceneIntroduceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The block leaves normally only by return; every break skips to the error path with id
    // holding the failed lookup. If tv_device_num is absent, id is R.id.tv_device_num and the
    // message ends with that id's resource name.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ItemOfficialSceneIntroduceBinding((LinearLayout) rootView, recyclerView,
          tvDeviceNum, tvTag);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
