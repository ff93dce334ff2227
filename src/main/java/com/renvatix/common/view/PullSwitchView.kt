/*
 * Draws one filled rectangle of a configured color and size, centred in the view, with the color,
 * width and height read from attributes in init. setOnSwitchListener stores a callback that takes
 * an Int status.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.renvatix.common.R

class PullSwitchView : View {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    private var listener: ((status: Int) -> Unit)? = null
    /**
     * These defaults of 0 hold when an attribute is absent, so with no width or height the
     * rectangle has no area.
     */
    private var indicator_color: Int = 0
    private var indicator_width: Int = 0
    private var indicator_height: Int = 0

    private var paint = Paint()

    private fun init(context: Context, attributes: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributes, R.styleable.PullSwitchView)

        indicator_color =
            typedArray.getColor(R.styleable.PullSwitchView_pull_color, indicator_color)
        indicator_width =
            typedArray.getDimensionPixelSize(R.styleable.PullSwitchView_pull_width, indicator_width)
        indicator_height =
            typedArray.getDimensionPixelSize(
                R.styleable.PullSwitchView_pull_height,
                indicator_height
            )

        typedArray.recycle()


        paint.isAntiAlias = true
        // The paint color is taken once here, from the attribute value.
        paint.color = indicator_color
    }


    override fun onDraw(canvas: Canvas?) {
        // Each edge sits half the indicator size to either side of the centre; e.g. a 100 px wide
        // view with a 40 px indicator spans 30 to 70.
        canvas?.drawRect(
            (measuredWidth - indicator_width) / 2f,
            (measuredHeight - indicator_height) / 2f,
            (measuredWidth + indicator_width) / 2f,
            (measuredHeight + indicator_height) / 2f,
            paint
        )
    }


    fun setOnSwitchListener(function: (status: Int) -> Unit) {
        listener = function
    }

    private var isListen = false
    private var lastY = 0f
}
