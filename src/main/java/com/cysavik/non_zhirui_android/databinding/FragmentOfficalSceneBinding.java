/*
 * Holds typed references to the six required views of the fragment_offical_scene layout under a
 * NestedScrollView root. Both inflate overloads create the tree and pass its root to bind. bind
 * looks up lp_indicator, recycler_view, the two text views, view_pager and view_pager_container in
 * that order. It constructs the binding only when all six are found, and otherwise throws a
 * NullPointerException naming the first missing id. The fields are final, so a binding keeps the
 * same views for its whole life.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.IndicateView;
import com.renvatix.common.view.ViewPager2Container;

public final class FragmentOfficalSceneBinding implements ViewBinding {
  /**
   * The private root is returned by getRoot as a NestedScrollView, which is the type bind casts
   * the incoming view to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final IndicateView lpIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSceneSquare;

  @NonNull
  public final TextView tvSceneSquareDes;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ViewPager2Container viewPagerContainer;

  private FragmentOfficalSceneBinding(@NonNull NestedScrollView rootView,
      @NonNull IndicateView lpIndicator, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvSceneSquare, @NonNull TextView tvSceneSquareDes,
      @NonNull ViewPager2 viewPager, @NonNull ViewPager2Container viewPagerContainer) {
    this.rootView = rootView;
    this.lpIndicator = lpIndicator;
    this.recyclerView = recyclerView;
    this.tvSceneSquare = tvSceneSquare;
    this.tvSceneSquareDes = tvSceneSquareDes;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfficalSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfficalSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but attachToRoot false; the explicit addView
    // below attaches the root at most once.
    View root = inflater.inflate(R.layout.fragment_offical_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfficalSceneBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the id of the first missing view.
    int id;
    missingId: {
      // For example, if tv_scene_square is absent, lp_indicator and recycler_view pass, id is
      // R.id.tv_scene_square, and the three later ids are never looked up.
      id = R.id.lp_indicator;
      IndicateView lpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lpIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_scene_square;
      TextView tvSceneSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSquare == null) {
        break missingId;
      }

      id = R.id.tv_scene_square_des;
      TextView tvSceneSquareDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneSquareDes == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_container;
      // Assigning the result to a ViewPager2Container variable means a view of another class under
      // this id throws ClassCastException here instead of failing the null check.
      ViewPager2Container viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a NestedScrollView.
      return new FragmentOfficalSceneBinding((NestedScrollView) rootView, lpIndicator, recyclerView,
          tvSceneSquare, tvSceneSquareDes, viewPager, viewPagerContainer);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
