/*
 * Opens the multi-media selection screen, but only while the workplace still has room for more
 * scenes. Each click first makes the view unclickable, then re-enables it after the delay,
 * whichever branch runs.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View
import app.ui.mediaselect.MediaSelectMode
import app.util.showShortToast
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity

class MediaPickClickListener(
    private val targetView: View,
    private val delayMillis: Long,
    private val activity: WorkplaceActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        targetView.isClickable = false
        val max= WorkplaceActivity.getMaxMediaCount()
        val curCount= activity.displayScene?.scenes?.size?:0
        // The remaining slots are also the selection limit. For example, a maximum of 10 with 7
        // scenes gives 3, and a null scene list counts as 0 scenes.
        val surplusCount=max-curCount
        if (surplusCount > 0){
            MediaSelectActivity.start(
                activity,
                MediaSelectMode.MULTI_MEDIA,
                surplusCount,
                WorkplaceActivity.getRequestReplaceCount()
            )
        }else{
            showShortToast("Up to Limits.")
        }

        // make the view clickable again after the delay
        targetView.postDelayed({ targetView.isClickable = true }, delayMillis)
    }
}
