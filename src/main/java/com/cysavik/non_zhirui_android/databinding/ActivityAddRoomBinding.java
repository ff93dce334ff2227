/*
 * Binds the layout R.layout.activity_add_room to typed view references. inflate builds the view
 * tree and passes its root to bind. bind looks up nine child IDs in a fixed order and either
 * returns one holder or throws at the first one it cannot find. The holder keeps only those
 * references and never looks views up again, so each field stays tied to the tree it was built
 * from.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.cysavik.non_zhirui_android.R;

/**
 * Every field is final and set once. The constructor is private, so instances come only from bind,
 * which rejects any missing view; that is what makes the non-null annotations hold.
 */
public final class ActivityAddRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView ivBrandPic;

  @NonNull
  public final ScrollView svRoom;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvFindDeviceEasy;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectRoom;

  @NonNull
  public final TextView tvSkip;

  /**
   * Only stores what bind found and checks nothing itself, so the non-null guarantee rests
   * entirely on bind.
   */
  private ActivityAddRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNext,
      @NonNull ChipGroup chipGroup, @NonNull ImageView ivBrandPic, @NonNull ScrollView svRoom,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvFindDeviceEasy, @NonNull TextView tvName,
      @NonNull TextView tvSelectRoom, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chipGroup = chipGroup;
    this.ivBrandPic = ivBrandPic;
    this.svRoom = svRoom;
    this.tvDeviceCount = tvDeviceCount;
    this.tvFindDeviceEasy = tvFindDeviceEasy;
    this.tvName = tvName;
    this.tvSelectRoom = tvSelectRoom;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the inflated root gets no layout parameters from
   * a parent.
   */
  @NonNull
  public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the parent, when given, only supplies layout parameters.
    // Attaching is done separately below, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_add_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final constructor call throws
   * ClassCastException even after every lookup succeeds.
   */
  @NonNull
  public static ActivityAddRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last ID tried, so after a break it names the missing view. For example,
    // if btn_next is found but chip_group is not, the loop stops at the second lookup and the
    // message names chip_group.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.iv_brand_pic;
      ImageView ivBrandPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandPic == null) {
        break missingId;
      }

      id = R.id.sv_room;
      ScrollView svRoom = ViewBindings.findChildViewById(rootView, id);
      if (svRoom == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_find_device_easy;
      TextView tvFindDeviceEasy = ViewBindings.findChildViewById(rootView, id);
      if (tvFindDeviceEasy == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_select_room;
      TextView tvSelectRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectRoom == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      return new ActivityAddRoomBinding((ConstraintLayout) rootView, btnNext, chipGroup, ivBrandPic,
          svRoom, tvDeviceCount, tvFindDeviceEasy, tvName, tvSelectRoom, tvSkip);
    }
    // Turns the numeric ID into its resource name so the exception says which view is absent, not
    // just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
