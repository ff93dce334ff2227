/*
 * Wraps activity_lab, whose only required view is a WebView. inflate builds the tree and always
 * ends in bind, the sole creator of instances. bind finds the WebView once under the root and
 * either returns it as a fixed field or throws naming web_view.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Views of activity_lab; bind either fills every field or throws.
 */
public final class ActivityLabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind creates no WebView; it holds the one the layout inflated, for as long as the binding is
   * kept.
   */
  @NonNull
  public final WebView webView;

  /**
   * Private; reached only from bind after the lookup succeeds.
   */
  private ActivityLabBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller adds the root and supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value; a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_lab, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The only lookup, so every missing-view error from this class names web_view, as
      // package:id/web_view.
      id = R.id.web_view;
      // Searches only below the root; if an id repeats, the first match in child order wins.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast unchecked; a root of another class throws ClassCastException.
      return new ActivityLabBinding((ConstraintLayout) rootView, webView);
    }
    // Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
