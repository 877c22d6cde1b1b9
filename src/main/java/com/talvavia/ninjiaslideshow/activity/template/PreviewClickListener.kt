/*
 * On click, toggles the scene's play state on the video view, doing nothing when no scene is
 * loaded, and ignores further taps until delay ms pass.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View

internal class PreviewClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        activity.displayScene?.togglePlayForTheme(activity.binding.video)
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
