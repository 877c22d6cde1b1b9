/*
 * Opens the settings panel on click, making the view unclickable and re-enabling it after delay ms
 * so rapid taps are ignored.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View

internal class SettingClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        activity.showSettingPanel(true)
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
