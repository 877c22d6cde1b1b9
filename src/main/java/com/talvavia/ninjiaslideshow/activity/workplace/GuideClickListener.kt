/*
 * Launches GuideActivity on click and keeps the target unclickable for delay milliseconds, which
 * damps repeated taps starting extra guide screens.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import com.talvavia.ninjiaslideshow.activity.guide.GuideActivity

class GuideClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        GuideActivity.start(activity)
        target.postDelayed(
            GuideReenableRunnable(
                target
            ), delay
        )
    }
}
