/*
 * Looks up twelve views of the main screen layout once and holds them as final fields, so callers
 * reach them without repeated findViewById calls. Both inflate overloads end in bind. bind walks
 * the ids in a fixed order and either builds the binding or throws, naming the first absent id.
 * The constructor is private, so every instance comes through bind. getRoot hands back the same
 * root that bind cast, and the binding keeps no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_main; bind fills every field or throws. cl_bottom_menu and fl_container are
 * direct children of the root, since MainActivity casts their layout params to
 * ConstraintLayout.LayoutParams.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind. A root of any other class throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomMenu;

  @NonNull
  public final ConstraintLayout clTopMenu;

  /**
   * Hosts the NavHostFragment that the layout names, so the fragment manager finds it under
   * R.id.fl_container.
   */
  @NonNull
  public final FragmentContainerView flContainer;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivRename;

  @NonNull
  public final ImageView ivSelectMore;

  /**
   * Each child is a LinearLayout tab, in the order home, scene, me.
   */
  @NonNull
  public final LinearLayout llSwitchContainer;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvRename;

  /**
   * Checks nothing itself. The non-null guarantee on every field comes from the lookups in bind,
   * its only caller.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomMenu, @NonNull ConstraintLayout clTopMenu,
      @NonNull FragmentContainerView flContainer, @NonNull ImageView ivConfirm,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMove, @NonNull ImageView ivRename,
      @NonNull ImageView ivSelectMore, @NonNull LinearLayout llSwitchContainer,
      @NonNull TextView tvDelete, @NonNull TextView tvMove, @NonNull TextView tvRename) {
    this.rootView = rootView;
    this.clBottomMenu = clBottomMenu;
    this.clTopMenu = clTopMenu;
    this.flContainer = flContainer;
    this.ivConfirm = ivConfirm;
    this.ivDelete = ivDelete;
    this.ivMove = ivMove;
    this.ivRename = ivRename;
    this.ivSelectMore = ivSelectMore;
    this.llSwitchContainer = llSwitchContainer;
    this.tvDelete = tvDelete;
    this.tvMove = tvMove;
    this.tvRename = tvRename;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment. The root then gets no
   * layout params built from a parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. That way root is the layout
    // root rather than parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true and a null parent, addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view still throws even though the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, and a break leaves it at the failing id for the message.
    // Example: if iv_move is absent, cl_bottom_menu through iv_delete succeed. id is then
    // R.id.iv_move at the break, and the message ends with that id's resource name.
    int id;
    // Labeled block: any break skips the return and falls through to the throw below. Lookups stop
    // at the first null, so later ids are never searched.
    missingId: {
      id = R.id.cl_bottom_menu;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id.
      ConstraintLayout clBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenu == null) {
        break missingId;
      }

      id = R.id.cl_top_menu;
      ConstraintLayout clTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (clTopMenu == null) {
        break missingId;
      }

      id = R.id.fl_container;
      // The generic result is cast at assignment. A view with this id that is not a
      // FragmentContainerView throws ClassCastException instead of taking the break.
      FragmentContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_move;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.iv_rename;
      ImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.iv_select_more;
      ImageView ivSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMore == null) {
        break missingId;
      }

      id = R.id.ll_switch_container;
      LinearLayout llSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchContainer == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_move;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The root cast is unchecked, so a
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityMainBinding((ConstraintLayout) rootView, clBottomMenu, clTopMenu,
          flContainer, ivConfirm, ivDelete, ivMove, ivRename, ivSelectMore, llSwitchContainer,
          tvDelete, tvMove, tvRename);
    }
    // getResourceName gives the package:type/entry form of the int id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so neither bind nor inflate needs a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
