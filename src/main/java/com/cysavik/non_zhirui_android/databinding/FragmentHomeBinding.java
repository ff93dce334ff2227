/*
 * Wraps the views of the fragment_home layout in final, typed fields so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves ten required child ids in a fixed order and builds a binding only when every lookup
 * succeeds. The root is cast to ConstraintLayout without a check, and getRoot returns that same
 * instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.cysavik.non_zhirui_android.R;
import com.renvatix.common.view.SwitchItemClickLinearLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot; its ConstraintLayout type is what bind
   * casts the incoming root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNameMore;

  @NonNull
  public final SwitchItemClickLinearLayout llRoomManager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHomeDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vTopBg;

  @NonNull
  public final ViewPager2 vpViewpage;

  /**
   * Private: instances come only from bind, after every argument has been found non-null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivMenu, @NonNull ImageView ivMore,
      @NonNull ImageView ivNameMore, @NonNull SwitchItemClickLinearLayout llRoomManager,
      @NonNull TabLayout tabLayout, @NonNull TextView tvHomeDes, @NonNull TextView tvName,
      @NonNull View vTopBg, @NonNull ViewPager2 vpViewpage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivMenu = ivMenu;
    this.ivMore = ivMore;
    this.ivNameMore = ivNameMore;
    this.llRoomManager = llRoomManager;
    this.tabLayout = tabLayout;
    this.tvHomeDes = tvHomeDes;
    this.tvName = tvName;
    this.vTopBg = vTopBg;
    this.vpViewpage = vpViewpage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent, while attachment is left to the explicit addView below, so the root is added at most
    // once.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the id of the first missing view.
    int id;
    // id holds the value set just before the lookup that failed. For example, if iv_more is
    // absent, app_bar_layout and iv_menu pass, id is R.id.iv_more, and the seven later ids are
    // never checked.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_name_more;
      ImageView ivNameMore = ViewBindings.findChildViewById(rootView, id);
      if (ivNameMore == null) {
        break missingId;
      }

      id = R.id.ll_room_manager;
      SwitchItemClickLinearLayout llRoomManager = ViewBindings.findChildViewById(rootView, id);
      if (llRoomManager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_home_des;
      TextView tvHomeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      View vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      id = R.id.vp_viewpage;
      ViewPager2 vpViewpage = ViewBindings.findChildViewById(rootView, id);
      if (vpViewpage == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appBarLayout, ivMenu, ivMore,
          ivNameMore, llRoomManager, tabLayout, tvHomeDes, tvName, vTopBg, vpViewpage);
    }
    // getResourceName gives the full package:type/entry name, so the message names the id rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
