/*
 * On click, logs a music tap and opens the remote music picker when the scene has no background
 * music path, or the music panel when one is set. The view stays unclickable until delay ms pass.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View
import app.analytics.EventTracker
import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity

internal class MusicClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        EventTracker.trackClickMusic()
        val musicPath =
            activity.templateViewModel.displayScene.backgroundMusicInfoLiveData.value?.path.orEmpty()
        // orEmpty already turns a null path into an empty one, so only emptiness matters here.
        if (musicPath.isNullOrEmpty()) {
            RemoteMusicActivity.start(activity)
        } else {
            activity.showMusicPanel(true)
        }
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
