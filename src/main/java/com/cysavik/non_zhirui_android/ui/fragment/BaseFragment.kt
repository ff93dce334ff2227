/*
 * Tracks pause state for subclasses: isActive is true only while resumed and over 3000 ms after
 * lastActiveTime, which starts at 0; notify does nothing unless overridden.
 */
package com.cysavik.non_zhirui_android.ui.fragment

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    protected var lastActiveTime: Long = 0
    private val shieldTime = 3000

    private var isPause = false

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    override fun onPause() {
        super.onPause()
        isPause = true
    }

    protected open fun isActive(): Boolean {
        return (!isPause &&
                (System.currentTimeMillis() - lastActiveTime > shieldTime))
    }

    open fun notify(code: Int) {

    }
}
