/*
 * Inflates item_dialog_time_picker_min, or wraps a view already inflated from it, and keeps its
 * FrameLayout root and its one TextView, tv_content. inflate passes the new view to bind, which
 * does the single lookup and builds the binding, or throws NullPointerException naming tv_content.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of item_dialog_time_picker_min; WheelView also looks tv_content up by id, so the id
 * must not change.
 */
public final class ItemDialogTimePickerMinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  private ItemDialogTimePickerMinBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTimePickerMinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogTimePickerMinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's own root as the return value; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_dialog_time_picker_min, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTimePickerMinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_content;
      // Searches only below the root, so tv_content must be a descendant, not the FrameLayout
      // itself.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ItemDialogTimePickerMinBinding((FrameLayout) rootView, tvContent);
    }
    // If tv_content is missing, id still holds R.id.tv_content and the message ends in
    // id/tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
