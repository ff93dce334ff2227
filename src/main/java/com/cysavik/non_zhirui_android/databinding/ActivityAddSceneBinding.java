/*
 * Binds the layout R.layout.activity_add_scene to typed view references. inflate builds the tree
 * and passes its root to bind. bind resolves twelve child IDs in a fixed order and either returns
 * one holder or throws at the first gap. No state is kept besides those references, and nothing is
 * re-queried after construction, so the fields always describe the tree bind was given.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

/**
 * Instances come only from bind through the private constructor, so each of the twelve public
 * fields is non-null whenever a caller can see it.
 */
public final class ActivityAddSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LinearLayout llNoDevice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvExecute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoDeviceDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as ImageView, so the view with ID v_top must be an ImageView or a subclass for the
   * lookup's assignment to succeed.
   */
  @NonNull
  public final ImageView vTop;

  /**
   * Plain field assignment with no validation; bind has already rejected nulls before calling
   * this.
   */
  private ActivityAddSceneBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnComplete,
      @NonNull EditText etName, @NonNull ImageView ivAdd, @NonNull ImageView ivBack,
      @NonNull ImageView ivHeader, @NonNull LinearLayout llNoDevice,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvExecute, @NonNull TextView tvName,
      @NonNull TextView tvNoDeviceDes, @NonNull TextView tvTitle, @NonNull ImageView vTop) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.etName = etName;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.llNoDevice = llNoDevice;
    this.recyclerView = recyclerView;
    this.tvExecute = tvExecute;
    this.tvName = tvName;
    this.tvNoDeviceDes = tvNoDeviceDes;
    this.tvTitle = tvTitle;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the root's layout parameters come from nothing but the
   * layout file.
   */
  @NonNull
  public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes layout parameters. The explicit
    // addView below is the only attaching step, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_add_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if all twelve IDs are found under rootView and rootView is a ConstraintLayout;
   * otherwise it throws rather than returning a partial holder.
   */
  @NonNull
  public static ActivityAddSceneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that was just tried.
    // For example, if the first eleven views exist but v_top does not, the twelfth lookup breaks
    // and the message names v_top.
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_no_device;
      LinearLayout llNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (llNoDevice == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_execute;
      TextView tvExecute = ViewBindings.findChildViewById(rootView, id);
      if (tvExecute == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_device_des;
      TextView tvNoDeviceDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      ImageView vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast here is the one place a wrong
      // root type fails.
      return new ActivityAddSceneBinding((ConstraintLayout) rootView, btnComplete, etName, ivAdd,
          ivBack, ivHeader, llNoDevice, recyclerView, tvExecute, tvName, tvNoDeviceDes, tvTitle,
          vTop);
    }
    // Resolves the failing ID to its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
