/*
 * Saves the guide dialog's checkbox state to shared preferences under a fixed key and copies the
 * same value into the activity's isGuide flag.
 */
package com.cysavik.non_zhirui_android.ui.devicedetail

import com.cysavik.non_zhirui_android.ui.dialog.PicGuideAlertDialog

/**
 * 调节引导弹窗回调，保存勾选状态
 * @property activity HighendDeskLampSettingActivity
 */
class AmbAdjustGuideDialogCallback(private val activity: HighendDeskLampSettingActivity) :
    (PicGuideAlertDialog) -> Unit {
    override fun invoke(dialog: PicGuideAlertDialog) {
        activity.sp.edit().putBoolean("sp.is.amb.adjust.guide.key", dialog.isCheck()).apply()
        activity.isGuide = dialog.isCheck()
    }
}
