/*
 * On click, passes the activity's current display scene to updatePanelState, skipping the call
 * when there is no scene. The target stays unclickable for delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class PreviewClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        target.isClickable = false
        val displayScene = activity.displayScene
        displayScene?.apply { activity.updatePanelState(this) }
        target.postDelayed(
            PreviewReenableRunnable(
                target
            ), delay
        )
    }

}
