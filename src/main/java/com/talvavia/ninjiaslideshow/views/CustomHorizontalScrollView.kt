/*
 * HorizontalScrollView that reports every scroll change to an optional scrollListener callback,
 * passing the view, the new offsets and the old offsets.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView

class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attributeSet, defStyleAttr) {
    var scrollListener: ((view: View, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) -> Unit)? =
        null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Runs before the superclass handles the change.
        scrollListener?.invoke(this, l, t, oldl, oldt)
        super.onScrollChanged(l, t, oldl, oldt)

    }
}
