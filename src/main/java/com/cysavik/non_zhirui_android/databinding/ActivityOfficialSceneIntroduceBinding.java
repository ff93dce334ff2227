/*
 * Binds the official scene introduction layout: a button, two images, a list and two text views
 * under a LinearLayout root. Both inflate overloads go through bind. bind checks the six ids in
 * field order and either returns a binding of fixed, non-null fields or throws, naming the first
 * absent one. getRoot returns the root that bind cast.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_official_scene_introduce; bind either fills every field or throws.
 */
public final class ActivityOfficialSceneIntroduceBinding implements ViewBinding {
  /**
   * The same object that getRoot returns. It is set only by the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  /**
   * Does no checking of its own. bind supplies views it has already found non-null.
   */
  private ActivityOfficialSceneIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdd, @NonNull ImageView ivBack, @NonNull ImageView ivTop,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDes, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.recyclerView = recyclerView;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfficialSceneIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfficialSceneIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_official_scene_introduce, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup leaves the root added to parent before the
    // exception.
    return bind(root);
  }

  @NonNull
  public static ActivityOfficialSceneIntroduceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Order matters only for the message. With btn_add and tv_des both absent, the break at
    // btn_add leaves id there. So btn_add is named and tv_des is never searched.
    missingId: {
      id = R.id.btn_add;
      // The generic lookup casts at assignment. A view with id btn_add that is not a Button throws
      // ClassCastException rather than breaking out.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityOfficialSceneIntroduceBinding((LinearLayout) rootView, btnAdd, ivBack,
          ivTop, recyclerView, tvDes, tvName);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
