/*
 * Works like the preview click but calls updatePanelState with true as its second argument. When
 * there is no scene it makes no call, and the target is locked for delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class RedrawClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        val displayScene = activity.displayScene
        displayScene?.let {
            activity.updatePanelState(it, true)
        }
        target.postDelayed(
            RedrawReenableRunnable(
                target
            ), delay
        )
    }

}
