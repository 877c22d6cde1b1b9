package com.slideshow.app.util

import android.app.Activity
import android.os.SystemClock
import android.view.View

/**
 * Runs [action] on a click, then ignores further clicks for [delayMs] milliseconds. Clicks that
 * arrive after [owner] is finishing or destroyed are ignored.
 */
class ThrottleClickListener(
    private val action: () -> Unit,
    private val delayMs: Int,
    private val owner: Activity
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        if (owner.isFinishing || owner.isDestroyed) return
        val now = SystemClock.uptimeMillis()
        if (now - lastClickTime < delayMs) return
        lastClickTime = now
        action()
    }
}
