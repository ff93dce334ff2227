/*
 * A LinearLayout that, while its flag is off, intercepts every touch so that none reaches its
 * children.
 */
package com.renvatix.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * LinearLayout whose children can be kept from receiving touches, and so clicks, with
 * [setItemClickEnable].
 */
class SwitchItemClickLinearLayout : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var itemClickEnable = true

    fun setItemClickEnable(enable: Boolean) {
        itemClickEnable = enable
    }

    /**
     * While disabled every touch is taken from the children. This layout is not clickable
     * itself, so the touch then goes back to its parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Checked on each event, so turning the flag off mid-gesture takes the rest of that
        // gesture, and the child that had it receives a cancel.
        return !itemClickEnable || super.onInterceptTouchEvent(ev)
    }
}
