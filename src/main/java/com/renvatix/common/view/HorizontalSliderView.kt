/*
 * A horizontal slider drawn from two image resources: a background bitmap stretched over the whole
 * view, and the left part of a progress bitmap stretched over the filled width. The position is
 * kept as a percent in progress. setProgress converts into it from the min..max scale. Touch
 * events set it from the finger x and convert it back to min..max for the start, change and end
 * callbacks. Both image attributes must be set, or nothing is drawn.
 */
package com.renvatix.common.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.renvatix.common.R

class HorizontalSliderView : View {

    private val TAG = HorizontalSliderView::class.java.simpleName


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

    private val paint = Paint()

    /**
     * Drawable resource ids read from attributes; 0 means the attribute was absent.
     */
    private var background_id = 0
    private var progress_id = 0

    //设置进度保存变量
    private var progress = 50

    //设置进度
    fun setProgress(value: Int) {
        // Converts value from min..max to a percent, using min and max as they are at call time;
        // e.g. min 1, max 100, value 50 gives 49*100/99 = 49.
        progress = (value - min) * 100 / (max - min)

        this.invalidate()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {

        return super.dispatchKeyEvent(event)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSliderView)
        background_id =
            typedArray.getResourceId(R.styleable.HorizontalSliderView_background_src, 0)
        progress_id = typedArray.getResourceId(R.styleable.HorizontalSliderView_progress_src, 0)
        typedArray.recycle()

        paint.isAntiAlias = true
    }


    override fun onDraw(canvas: Canvas) {
        if (background_id == 0 || progress_id == 0) {
            return
        }

        //背景
        val rect = Rect(0, 0, measuredWidth, measuredHeight)
        val bitmap = BitmapFactory.decodeResource(resources, background_id)
        canvas.drawBitmap(
            bitmap,
            Rect(0, 0, bitmap.width, bitmap.height),
            rect,
            paint
        )

        //进度
        val progressWidth = measuredWidth * progress / 100
        // The progress bitmap is cropped to the same percent of its own width as the view is
        // filled, so the visible part is scaled as if the whole bitmap spanned the view; e.g. a
        // 300 px view and a 500 px bitmap at 40 percent give a 120 px target from a 200 px crop.
        // Zero widths become 1 so neither rect is empty.
        val progressRect = Rect(0, 0, if (progressWidth == 0) 1 else progressWidth, measuredHeight)
        val progressBitmap = BitmapFactory.decodeResource(resources, progress_id)
        val progressSrcWidth = progressBitmap.width * progress / 100
        canvas.drawBitmap(
            progressBitmap,
            Rect(0, 0, if (progressSrcWidth != 0) progressSrcWidth else 1, progressBitmap.height),
            progressRect,
            paint
        )
    }

    private var onStart: ((progress: Int) -> Unit?)? = null
    private var onChange: ((progress: Int) -> Unit?)? = null
    private var onEnd: ((progress: Int) -> Unit?)? = null

    var min = 1
    var max = 100

    override fun onTouchEvent(event: MotionEvent): Boolean {
        super.onTouchEvent(event)
        // Every action, cancel included, moves progress to the finger: x at or left of 0 gives 0,
        // x at or past the width gives 100, and anything between gives the truncated percent.
        progress = when {
            event.x <= 0 -> 0
            event.x >= measuredWidth -> 100
            else -> (100 * event.x / measuredWidth).toInt()
        }
        invalidate()
        // The percent goes back to min..max, e.g. 50 with min 1 and max 100 gives 49 + 1 = 50;
        // actions other than down, move and up reach no callback.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val value = progress * (max - min) / 100 + min
                onStart?.invoke(value)
            }
            MotionEvent.ACTION_MOVE -> {
                val value = progress * (max - min) / 100 + min
                onChange?.invoke(value)
            }
            MotionEvent.ACTION_UP -> {
                val value = progress * (max - min) / 100 + min
                onEnd?.invoke(value)
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }


    fun setOnProgressChangeListener(
        onStart: ((progress: Int) -> Unit?)? = null,
        onChange: ((progress: Int) -> Unit?)? = null,
        onEnd: ((progress: Int) -> Unit?)? = null
    ) {
        // All three callbacks are replaced together, and any one that is omitted is cleared.
        this.onStart = onStart
        this.onChange = onChange
        this.onEnd = onEnd
    }
}
