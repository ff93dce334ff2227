/*
 * Binds the views of the activity_group_manager layout, whose root is a
 * SystemNavigationBarAdapter, to typed fields. inflate inflates the layout, optionally adds it to
 * a parent, and calls bind. bind looks up five direct ids and one included title layout in a fixed
 * order, wraps the title view in its own LayoutTitleBinding, and builds this binding only when
 * every id is found. The first missing id is reported by name in a NullPointerException.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;
import com.cysavik.non_zhirui_android.ui.customerview.SystemNavigationBarAdapter;

public final class ActivityGroupManagerBinding implements ViewBinding {
  /**
   * Root typed as SystemNavigationBarAdapter, so getRoot returns that type and bind requires the
   * layout's top view to be one.
   */
  @NonNull
  private final SystemNavigationBarAdapter rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ConstraintLayout clBottomMenu;

  /**
   * Declared as a CheckBox despite its iv prefix, so the view with id iv_select_all must be a
   * CheckBox.
   */
  @NonNull
  public final CheckBox ivSelectAll;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a view: it wraps the included title layout and gives access to that
   * layout's own views.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvSelectAll;

  private ActivityGroupManagerBinding(@NonNull SystemNavigationBarAdapter rootView,
      @NonNull Button btnDelete, @NonNull ConstraintLayout clBottomMenu,
      @NonNull CheckBox ivSelectAll, @NonNull RecyclerView recyclerView,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.clBottomMenu = clBottomMenu;
    this.ivSelectAll = ivSelectAll;
    this.recyclerView = recyclerView;
    this.title = title;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public SystemNavigationBarAdapter getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; false makes inflate return the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cl_bottom_menu;
      ConstraintLayout clBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenu == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      CheckBox ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View because it is handed on to LayoutTitleBinding.bind instead of
      // being stored directly.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title binding is built before tv_select_all is checked; if that later lookup fails,
      // this binding is dropped along with the exception.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a
      // SystemNavigationBarAdapter fails with a ClassCastException only once every id resolved.
      return new ActivityGroupManagerBinding((SystemNavigationBarAdapter) rootView, btnDelete,
          clBottomMenu, ivSelectAll, recyclerView, binding_title, tvSelectAll);
    }
    // Turns the failing id into its resource name, for example the name for title if the included
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
