/*
 * Reports a music click, then opens either the remote music picker or the media fragment, and
 * blocks further clicks on the target for delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import app.analytics.EventTracker

import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity

class MusicClickListener(private val target: View, private val delay: Long, private val activity: WorkplaceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        EventTracker.trackClickMusic()
        // Music counts as present only when the live data holds info with a non-empty path; a null
        // value or path means none.
        val hasMusic = activity.viewModel.state().backgroundMusicInfoLiveData.value?.path.isNullOrEmpty().not()
        if (!hasMusic) {
            RemoteMusicActivity.start(activity)
        } else {
            activity.toggleMediaFragment(true)
        }
        target.postDelayed(
            MusicReenableRunnable(
                target
            ), delay
        )
    }
}
