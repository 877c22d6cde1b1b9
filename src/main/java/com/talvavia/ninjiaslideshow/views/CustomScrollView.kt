/*
 * NestedScrollView that exposes scroll changes and touch down and up through optional callbacks,
 * so callers can react to finger down, finger lift and the scroll offset.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

class CustomScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attributeSet, defStyleAttr) {

    var scrollListener: ((view: View, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) -> Unit)? = null

    var actionUPListener: (() -> Unit)? = null
    var actionDownListener: (() -> Unit)? = null

    /**
     * The listeners fire before super.dispatchTouchEvent, on every dispatch, even if a child later
     * consumes the event; other actions pass through untouched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        Log.e("TAG", "onInterceptTouchEvent: ", )
        if (ev?.action==MotionEvent.ACTION_UP){
            Log.e("TAG", "onInterceptTouchEvent11: ", )

            actionUPListener?.let { it() }
        }else if (ev?.action==MotionEvent.ACTION_DOWN){
            actionDownListener?.let { it() }
        }
        return super.dispatchTouchEvent(ev)
    }

/**
 * Passes the view and the new and old offsets to scrollListener before the superclass handles the
 * change.
 */
override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    scrollListener?.invoke(this, l, t, oldl, oldt)
        super.onScrollChanged(l, t, oldl, oldt)

    }
}
