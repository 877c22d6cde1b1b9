/*
 * RecyclerView whose smoothScrollBy(dx, dy) always runs for 300 ms on a steep ease-out curve,
 * instead of the superclass's own interpolator and duration.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs
import kotlin.math.pow

class CustomRecyclerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : RecyclerView(context, attributeSet, defStyleAttr) {
    val POW = 14.0

    //复写源码的滚动方法
    val interpolator = Interpolator { t: Float ->
        easeOut(this, t)
    }

    private fun easeOut(recycler: CustomRecyclerView, t: Float): Float {
        // The curve is 1 - |t - 1|^14: at t = 0.5 it is about 0.99994, so nearly all of the
        // movement happens early.
        return (1.0 - abs(t - 1.0f).toDouble().pow(recycler.POW)).toFloat()
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        super.smoothScrollBy(dx, dy, interpolator,300)
    }
}
