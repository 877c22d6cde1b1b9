/*
 * Base custom view whose two constructors call initAttributes, with defStyleRes 0, and then
 * initContext, both after the View superclass is built; in this class both methods have empty
 * bodies.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class AlAbsView : View {
    constructor(context: Context, attributesSet: AttributeSet?) : super(context, attributesSet) {
        initAttributes(context, attributesSet, 0, 0)
        initContext(context)
    }

    constructor(
        context: Context,
        attributesSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributesSet, defStyleAttr) {
        initAttributes(context, attributesSet, defStyleAttr, 0)
        initContext(context)
    }

    fun initAttributes(context: Context, attributesSet: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {}

    fun initContext(context: Context) {}
}
