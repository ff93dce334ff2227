/*
 * Wraps the desk-lamp settings screen as one object that holds the settings views as typed fields.
 * The inflate methods build the tree from R.layout.activity_highend_desk_lamp_setting and pass the
 * root to bind. bind looks up each child by ID in the order the fields are declared and keeps the
 * current ID in one local variable, so the first lookup that fails decides the error message. The
 * fields fall into groups by prefix: containers (cl), on/off switches (s), sliders (sb), text (tv
 * and et), image views (iv) and plain or image views (v). The shared title bar is held as a nested
 * LayoutTitleBinding. Callers read and change the views through the public final fields after bind
 * returns; the binding itself keeps no other state.
 */
package com.cysavik.non_zhirui_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysavik.non_zhirui_android.R;

public final class ActivityHighendDeskLampSettingBinding implements ViewBinding {
  /**
   * The layout root, exposed only through getRoot; bind casts it from the View it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five cl fields are ConstraintLayout groups found under the root by ID, apart from the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clDelayOff;

  @NonNull
  public final ConstraintLayout clRestRemind;

  @NonNull
  public final ConstraintLayout clSitDown;

  @NonNull
  public final ConstraintLayout clSmartNight;

  @NonNull
  public final ConstraintLayout clUpdate;

  /**
   * Despite the prefix, etEndTime and etStartTime are typed and looked up as TextView, so any
   * EditText features must be reached by casting.
   */
  @NonNull
  public final TextView etEndTime;

  @NonNull
  public final TextView etStartTime;

  /**
   * Image views beside the start and end time text; bind requires both to be present.
   */
  @NonNull
  public final ImageView ivEndTime;

  @NonNull
  public final ImageView ivStartTime;

  /**
   * The seven s fields are android.widget.Switch instances; each is found by its own ID and must
   * exist for bind to succeed.
   */
  @NonNull
  public final Switch sAmbientAdjust;

  @NonNull
  public final Switch sDelayOff;

  @NonNull
  public final Switch sLab;

  @NonNull
  public final Switch sPowerAnim;

  @NonNull
  public final Switch sRestRemind;

  @NonNull
  public final Switch sSitNotify;

  @NonNull
  public final Switch sSmartNight;

  /**
   * The two SeekBar fields sit among the delay-off and rest-remind text fields with the same name
   * parts, but nothing in this class links a slider to its labels; callers must do that.
   */
  @NonNull
  public final SeekBar sbDelayOff;

  @NonNull
  public final SeekBar sbRestRemind;

  /**
   * Nested binding for the title bar, made from the view found under R.id.title, so its inner
   * views are not direct fields here.
   */
  @NonNull
  public final LayoutTitleBinding title;

  /**
   * All tv fields are plain TextView lookups; the Lower, Upper and Time fields share name parts
   * with the sliders but are independent views.
   */
  @NonNull
  public final TextView tvAmbientAdjust;

  @NonNull
  public final TextView tvAmbientAdjustDes;

  @NonNull
  public final TextView tvDelayOff;

  @NonNull
  public final TextView tvDelayOffDes;

  @NonNull
  public final TextView tvDelayOffLabel;

  @NonNull
  public final TextView tvDelayOffLower;

  @NonNull
  public final TextView tvDelayOffTime;

  @NonNull
  public final TextView tvDelayOffUpper;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLab;

  @NonNull
  public final TextView tvLabDes;

  @NonNull
  public final TextView tvPowerAnim;

  @NonNull
  public final TextView tvPowerAnimDes;

  @NonNull
  public final TextView tvRestRemind;

  @NonNull
  public final TextView tvRestRemindDes;

  @NonNull
  public final TextView tvRestRemindLabel;

  @NonNull
  public final TextView tvRestRemindLower;

  @NonNull
  public final TextView tvRestRemindTime;

  @NonNull
  public final TextView tvRestRemindUpper;

  @NonNull
  public final TextView tvSitNotify;

  @NonNull
  public final TextView tvSitNotifyDes;

  @NonNull
  public final TextView tvSmartNight;

  @NonNull
  public final TextView tvSmartNightDes;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvUpdate;

  /**
   * These v fields are typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vAmbientAdjust;

  @NonNull
  public final View vDelayOff;

  @NonNull
  public final View vRestRemind;

  /**
   * Unlike the other v fields, vUpdate is typed ImageView, and bind looks it up with that type.
   */
  @NonNull
  public final ImageView vUpdate;

  /**
   * Private, so only bind can create an instance, and bind calls it only once every view below the
   * root has been found.
   */
  private ActivityHighendDeskLampSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDelayOff, @NonNull ConstraintLayout clRestRemind,
      @NonNull ConstraintLayout clSitDown, @NonNull ConstraintLayout clSmartNight,
      @NonNull ConstraintLayout clUpdate, @NonNull TextView etEndTime,
      @NonNull TextView etStartTime, @NonNull ImageView ivEndTime, @NonNull ImageView ivStartTime,
      @NonNull Switch sAmbientAdjust, @NonNull Switch sDelayOff, @NonNull Switch sLab,
      @NonNull Switch sPowerAnim, @NonNull Switch sRestRemind, @NonNull Switch sSitNotify,
      @NonNull Switch sSmartNight, @NonNull SeekBar sbDelayOff, @NonNull SeekBar sbRestRemind,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvAmbientAdjust,
      @NonNull TextView tvAmbientAdjustDes, @NonNull TextView tvDelayOff,
      @NonNull TextView tvDelayOffDes, @NonNull TextView tvDelayOffLabel,
      @NonNull TextView tvDelayOffLower, @NonNull TextView tvDelayOffTime,
      @NonNull TextView tvDelayOffUpper, @NonNull TextView tvEndTime, @NonNull TextView tvLab,
      @NonNull TextView tvLabDes, @NonNull TextView tvPowerAnim, @NonNull TextView tvPowerAnimDes,
      @NonNull TextView tvRestRemind, @NonNull TextView tvRestRemindDes,
      @NonNull TextView tvRestRemindLabel, @NonNull TextView tvRestRemindLower,
      @NonNull TextView tvRestRemindTime, @NonNull TextView tvRestRemindUpper,
      @NonNull TextView tvSitNotify, @NonNull TextView tvSitNotifyDes,
      @NonNull TextView tvSmartNight, @NonNull TextView tvSmartNightDes,
      @NonNull TextView tvStartTime, @NonNull TextView tvUpdate, @NonNull View vAmbientAdjust,
      @NonNull View vDelayOff, @NonNull View vRestRemind, @NonNull ImageView vUpdate) {
    // Each argument is stored as it is; the constructor itself checks nothing and relies on bind
    // having rejected nulls.
    this.rootView = rootView;
    this.clDelayOff = clDelayOff;
    this.clRestRemind = clRestRemind;
    this.clSitDown = clSitDown;
    this.clSmartNight = clSmartNight;
    this.clUpdate = clUpdate;
    this.etEndTime = etEndTime;
    this.etStartTime = etStartTime;
    this.ivEndTime = ivEndTime;
    this.ivStartTime = ivStartTime;
    this.sAmbientAdjust = sAmbientAdjust;
    this.sDelayOff = sDelayOff;
    this.sLab = sLab;
    this.sPowerAnim = sPowerAnim;
    this.sRestRemind = sRestRemind;
    this.sSitNotify = sSitNotify;
    this.sSmartNight = sSmartNight;
    this.sbDelayOff = sbDelayOff;
    this.sbRestRemind = sbRestRemind;
    this.title = title;
    this.tvAmbientAdjust = tvAmbientAdjust;
    this.tvAmbientAdjustDes = tvAmbientAdjustDes;
    this.tvDelayOff = tvDelayOff;
    this.tvDelayOffDes = tvDelayOffDes;
    this.tvDelayOffLabel = tvDelayOffLabel;
    this.tvDelayOffLower = tvDelayOffLower;
    this.tvDelayOffTime = tvDelayOffTime;
    this.tvDelayOffUpper = tvDelayOffUpper;
    this.tvEndTime = tvEndTime;
    this.tvLab = tvLab;
    this.tvLabDes = tvLabDes;
    this.tvPowerAnim = tvPowerAnim;
    this.tvPowerAnimDes = tvPowerAnimDes;
    this.tvRestRemind = tvRestRemind;
    this.tvRestRemindDes = tvRestRemindDes;
    this.tvRestRemindLabel = tvRestRemindLabel;
    this.tvRestRemindLower = tvRestRemindLower;
    this.tvRestRemindTime = tvRestRemindTime;
    this.tvRestRemindUpper = tvRestRemindUpper;
    this.tvSitNotify = tvSitNotify;
    this.tvSitNotifyDes = tvSitNotifyDes;
    this.tvSmartNight = tvSmartNight;
    this.tvSmartNightDes = tvSmartNightDes;
    this.tvStartTime = tvStartTime;
    this.tvUpdate = tvUpdate;
    this.vAmbientAdjust = vAmbientAdjust;
    this.vDelayOff = vDelayOff;
    this.vRestRemind = vRestRemind;
    this.vUpdate = vUpdate;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so callers can pass it to setContentView
   * or add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the inflated root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityHighendDeskLampSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighendDeskLampSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so the choice is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_highend_desk_lamp_setting, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the detached or newly attached root in the same way, so attaching first does
    // not change which views are found.
    return bind(root);
  }

  /**
   * Can be called on any view whose tree holds all the required IDs, not only one from the inflate
   * methods, but the root itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityHighendDeskLampSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A successful pass returns from inside this labeled block, so the code after it runs only
    // when a lookup breaks out.
    missingId: {
      // The lookup order matches the field order; if both cl_rest_remind and tv_update were
      // absent, only cl_rest_remind would be reported because it is checked first.
      id = R.id.cl_delay_off;
      ConstraintLayout clDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (clDelayOff == null) {
        break missingId;
      }

      id = R.id.cl_rest_remind;
      ConstraintLayout clRestRemind = ViewBindings.findChildViewById(rootView, id);
      if (clRestRemind == null) {
        break missingId;
      }

      id = R.id.cl_sit_down;
      ConstraintLayout clSitDown = ViewBindings.findChildViewById(rootView, id);
      if (clSitDown == null) {
        break missingId;
      }

      id = R.id.cl_smart_night;
      ConstraintLayout clSmartNight = ViewBindings.findChildViewById(rootView, id);
      if (clSmartNight == null) {
        break missingId;
      }

      id = R.id.cl_update;
      ConstraintLayout clUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clUpdate == null) {
        break missingId;
      }

      id = R.id.et_end_time;
      TextView etEndTime = ViewBindings.findChildViewById(rootView, id);
      if (etEndTime == null) {
        break missingId;
      }

      id = R.id.et_start_time;
      TextView etStartTime = ViewBindings.findChildViewById(rootView, id);
      if (etStartTime == null) {
        break missingId;
      }

      id = R.id.iv_end_time;
      ImageView ivEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEndTime == null) {
        break missingId;
      }

      id = R.id.iv_start_time;
      ImageView ivStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivStartTime == null) {
        break missingId;
      }

      id = R.id.s_ambient_adjust;
      Switch sAmbientAdjust = ViewBindings.findChildViewById(rootView, id);
      if (sAmbientAdjust == null) {
        break missingId;
      }

      id = R.id.s_delay_off;
      Switch sDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (sDelayOff == null) {
        break missingId;
      }

      id = R.id.s_lab;
      Switch sLab = ViewBindings.findChildViewById(rootView, id);
      if (sLab == null) {
        break missingId;
      }

      id = R.id.s_power_anim;
      Switch sPowerAnim = ViewBindings.findChildViewById(rootView, id);
      if (sPowerAnim == null) {
        break missingId;
      }

      id = R.id.s_rest_remind;
      Switch sRestRemind = ViewBindings.findChildViewById(rootView, id);
      if (sRestRemind == null) {
        break missingId;
      }

      id = R.id.s_sit_notify;
      Switch sSitNotify = ViewBindings.findChildViewById(rootView, id);
      if (sSitNotify == null) {
        break missingId;
      }

      id = R.id.s_smart_night;
      Switch sSmartNight = ViewBindings.findChildViewById(rootView, id);
      if (sSmartNight == null) {
        break missingId;
      }

      id = R.id.sb_delay_off;
      SeekBar sbDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (sbDelayOff == null) {
        break missingId;
      }

      id = R.id.sb_rest_remind;
      SeekBar sbRestRemind = ViewBindings.findChildViewById(rootView, id);
      if (sbRestRemind == null) {
        break missingId;
      }

      // The title is looked up as a plain View because it is only needed as the root for the
      // nested binding.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so anything it throws stops this
      // method before the later text and view lookups.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_ambient_adjust;
      TextView tvAmbientAdjust = ViewBindings.findChildViewById(rootView, id);
      if (tvAmbientAdjust == null) {
        break missingId;
      }

      id = R.id.tv_ambient_adjust_des;
      TextView tvAmbientAdjustDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAmbientAdjustDes == null) {
        break missingId;
      }

      id = R.id.tv_delay_off;
      TextView tvDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOff == null) {
        break missingId;
      }

      id = R.id.tv_delay_off_des;
      TextView tvDelayOffDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOffDes == null) {
        break missingId;
      }

      id = R.id.tv_delay_off_label;
      TextView tvDelayOffLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOffLabel == null) {
        break missingId;
      }

      id = R.id.tv_delay_off_lower;
      TextView tvDelayOffLower = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOffLower == null) {
        break missingId;
      }

      id = R.id.tv_delay_off_time;
      TextView tvDelayOffTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOffTime == null) {
        break missingId;
      }

      id = R.id.tv_delay_off_upper;
      TextView tvDelayOffUpper = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayOffUpper == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_lab;
      TextView tvLab = ViewBindings.findChildViewById(rootView, id);
      if (tvLab == null) {
        break missingId;
      }

      id = R.id.tv_lab_des;
      TextView tvLabDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLabDes == null) {
        break missingId;
      }

      id = R.id.tv_power_anim;
      TextView tvPowerAnim = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerAnim == null) {
        break missingId;
      }

      id = R.id.tv_power_anim_des;
      TextView tvPowerAnimDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerAnimDes == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind;
      TextView tvRestRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemind == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind_des;
      TextView tvRestRemindDes = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemindDes == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind_label;
      TextView tvRestRemindLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemindLabel == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind_lower;
      TextView tvRestRemindLower = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemindLower == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind_time;
      TextView tvRestRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemindTime == null) {
        break missingId;
      }

      id = R.id.tv_rest_remind_upper;
      TextView tvRestRemindUpper = ViewBindings.findChildViewById(rootView, id);
      if (tvRestRemindUpper == null) {
        break missingId;
      }

      id = R.id.tv_sit_notify;
      TextView tvSitNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvSitNotify == null) {
        break missingId;
      }

      id = R.id.tv_sit_notify_des;
      TextView tvSitNotifyDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSitNotifyDes == null) {
        break missingId;
      }

      id = R.id.tv_smart_night;
      TextView tvSmartNight = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartNight == null) {
        break missingId;
      }

      id = R.id.tv_smart_night_des;
      TextView tvSmartNightDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartNightDes == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.v_ambient_adjust;
      View vAmbientAdjust = ViewBindings.findChildViewById(rootView, id);
      if (vAmbientAdjust == null) {
        break missingId;
      }

      id = R.id.v_delay_off;
      View vDelayOff = ViewBindings.findChildViewById(rootView, id);
      if (vDelayOff == null) {
        break missingId;
      }

      id = R.id.v_rest_remind;
      View vRestRemind = ViewBindings.findChildViewById(rootView, id);
      if (vRestRemind == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local passed to the constructor below is non-null.
      id = R.id.v_update;
      ImageView vUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vUpdate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after all lookups, so a wrongly typed root
      // fails only once every child has been found.
      return new ActivityHighendDeskLampSettingBinding((ConstraintLayout) rootView, clDelayOff,
          clRestRemind, clSitDown, clSmartNight, clUpdate, etEndTime, etStartTime, ivEndTime,
          ivStartTime, sAmbientAdjust, sDelayOff, sLab, sPowerAnim, sRestRemind, sSitNotify,
          sSmartNight, sbDelayOff, sbRestRemind, binding_title, tvAmbientAdjust, tvAmbientAdjustDes,
          tvDelayOff, tvDelayOffDes, tvDelayOffLabel, tvDelayOffLower, tvDelayOffTime,
          tvDelayOffUpper, tvEndTime, tvLab, tvLabDes, tvPowerAnim, tvPowerAnimDes, tvRestRemind,
          tvRestRemindDes, tvRestRemindLabel, tvRestRemindLower, tvRestRemindTime, tvRestRemindUpper,
          tvSitNotify, tvSitNotifyDes, tvSmartNight, tvSmartNightDes, tvStartTime, tvUpdate,
          vAmbientAdjust, vDelayOff, vRestRemind, vUpdate);
    }
    // id still holds the ID whose lookup returned null, because each step sets it just before its
    // lookup; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
