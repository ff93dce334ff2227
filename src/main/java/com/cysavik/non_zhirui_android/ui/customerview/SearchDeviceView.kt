package com.cysavik.non_zhirui_android.ui.customerview

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.core.view.children

import com.cysavik.non_zhirui_android.utils.DisplayUtils

import kotlin.random.Random

/**
 * Places each child on a random free cell of a grid of 60dp cells. Odd rows are shifted by half a
 * cell down and lose their last cell.
 */
class SearchDeviceView : ViewGroup {

    private val childSize = 60

    private val centerArray = ArrayList<Point>()

    // Set by each measure; a layout pass without one leaves the children where they are.
    private var placed = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Cells are rebuilt on every measure, and onLayout removes each cell it uses.
        centerArray.clear()
        placed = false

        val cellWidth = DisplayUtils.dip2px(context, childSize.toFloat()).toInt()

        // "row" counts along the width and "column" along the height. If a cell is 180px, 1080px
        // of content width gives 6 rows.
        val rowNumber = (measuredWidth - paddingLeft - paddingRight) / cellWidth
        val columnNumber = (measuredHeight - paddingTop - paddingBottom) / cellWidth

        for (row in 0 until rowNumber) {
            for (column in 0 until columnNumber) {
                when {
                    row % 2 == 0 -> {
                        centerArray.add(Point(row * cellWidth + paddingStart, column * cellWidth + paddingTop))
                    }
                    column != columnNumber - 1 -> {
                        centerArray.add(
                            Point(
                                row * cellWidth + paddingStart,
                                column * cellWidth + paddingTop + cellWidth / 2
                            )
                        )
                    }
                    else -> {
                        continue
                    }
                }
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (placed) return
        placed = true
        for (child in children) {
            // nextInt throws when no cell is left, so the layout after each measure needs at least
            // as many free cells as children.
            val index = Random.nextInt(0, centerArray.size)

            val point = centerArray[index]
            // 已经放置过的坐标，再重置的时候 不能再被使用
            centerArray.remove(point)

            val left = point.x
            val top = point.y
            val right = point.x + child.measuredWidth
            // The height is always one cell, while the width is the child's own measured width.
            val bottom =
                point.y + DisplayUtils.dip2px(context, childSize.toFloat()).toInt()

            child.layout(left, top, right, bottom)
        }
    }

    private fun init(context: Context) {

    }

}
