package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.cysavik.non_zhirui_android.R

import kotlin.math.abs

/**
 * RecyclerView used as a wheel picker. Items fade with distance from the centre, and each time
 * scrolling stops the nearest item is snapped to the centre and its text reported.
 */
class WheelView : RecyclerView {

    private var onSelectTextListener: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {}

    fun setSelect(position: Int) {
        scrollToPosition(position)

        // Runs after layout and centres the child at position, which scrollToPosition has laid out
        // by then.
        post {
            val view = layoutManager!!.findViewByPosition(position)!!

            scrollBy(0, view.top + view.height / 2 - height / 2)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)

        for (child in children.iterator()) {
            // The value is 1 at the centre and 0 or 2 at the top and bottom edges, so alpha falls
            // from 1 to 0.2. Example: view height 300, child top 0, child height 100 gives 1/3 and
            // alpha ≈ 0.47.
            val transitionParam = child.top * 2f / height.toFloat() + child.height / height.toFloat()
            child.alpha = 1 - abs(transitionParam - 1) * .8f
        }
    }

    /**
     * Acts only when scrolling stops, so a drag or fling runs its course before the snap.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != SCROLL_STATE_IDLE) return
        val centerY = height / 2
        var childView: View? = null
        var minDistance = Int.MAX_VALUE
        for (child in children.iterator()) {
            val cy = child.top + child.height / 2 - centerY
            if (abs(minDistance) > abs(cy)) {
                minDistance = cy
                childView = child
            }

        }

        if (onSelectTextListener != null && childView != null) {
            // Each item layout needs a TextView with id tv_content.
            onSelectTextListener?.invoke(childView.findViewById<TextView>(R.id.tv_content).text.toString())
        }
        smoothScrollBy(0, minDistance)
    }

    fun setOnSelectText(onSelectTextListener: ((String) -> Unit)? = null) {
        this.onSelectTextListener = onSelectTextListener
    }

}
