/*
 * A FrameLayout subclass that adds no behaviour; its three constructors cover creation from code
 * and XML inflation with or without a default style attribute.
 */
package com.renvatix.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Plain frame that holds a ViewPager2 in the layout; no member of it is used by the code.
 */
class ViewPager2Container : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
