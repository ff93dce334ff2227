/*
 * Holds typed references to the views of the activity_bind_setting layout: the root, btnUnBind,
 * ivBack, tvAccount and tvName. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up each child by id and either returns a filled instance or throws naming the
 * first id it could not find. Callers that inflated the layout themselves can call bind directly.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityBindSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnBind;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so instances come only from bind, after every lookup returned non-null.
   */
  private ActivityBindSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnUnBind,
      @NonNull ImageView ivBack, @NonNull TextView tvAccount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnUnBind = btnUnBind;
    this.ivBack = ivBack;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout parameters from
    // it, and bind gets the layout's own root. Adding it by hand afterwards needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_un_bind;
      Button btnUnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBind == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ActivityBindSettingBinding((ConstraintLayout) rootView, btnUnBind, ivBack,
          tvAccount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
