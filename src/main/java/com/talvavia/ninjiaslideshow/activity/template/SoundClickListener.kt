/*
 * On click, logs a filter tap and shows the filter panel. The view stays unclickable until
 * ReenableClickRunnable runs after delay ms.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View
import app.analytics.EventTracker

internal class SoundClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        EventTracker.trackClickFilter()
        activity.showFilterPanel(true)
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
