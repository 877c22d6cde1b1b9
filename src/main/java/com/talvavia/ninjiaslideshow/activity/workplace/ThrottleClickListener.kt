/*
 * Only throttles: a click disables the target and re-enables it after delay milliseconds, with no
 * other action.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class ThrottleClickListener(private val target: View, private val delay: Long) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        target.postDelayed(
            ThrottleReenableRunnable(
                target
            ), delay
        )
    }
}
