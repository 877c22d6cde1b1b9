/*
 * Shows the filter fragment through toggleFilterFragment(true), then keeps the target unclickable
 * until ToggleFilterReenableRunnable runs after delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class ToggleFilterClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        activity.toggleFilterFragment(true)
        target.postDelayed(
            ToggleFilterReenableRunnable(
                target
            ), delay
        )
    }
}
