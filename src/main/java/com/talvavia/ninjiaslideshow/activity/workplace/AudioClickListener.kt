/*
 * Opens the audio fragment on click, then keeps the target view unclickable until an
 * AudioReenableRunnable restores it after delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class AudioClickListener(private val target: View, private val delay: Long, private val activity: WorkplaceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        activity.toggleAudioFragment(true)
        target.postDelayed(
            AudioReenableRunnable(
                target
            ), delay
        )
    }
}
