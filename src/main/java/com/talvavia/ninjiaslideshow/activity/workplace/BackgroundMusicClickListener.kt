/*
 * On click, opens the remote music picker when the view model's state has no background music yet,
 * or shows the media fragment otherwise. Either way, the target stays unclickable until its
 * re-enable runnable runs.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity

class BackgroundMusicClickListener(private val target: View, private val delay: Long, private val activity: WorkplaceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        if (activity.viewModel.state().backgroundMusicInfo == null) {
            RemoteMusicActivity.start(activity)
        } else {
            activity.toggleMediaFragment(true)
        }
        target.postDelayed(
            BackgroundMusicReenableRunnable(
                target
            ), delay
        )
    }
}
