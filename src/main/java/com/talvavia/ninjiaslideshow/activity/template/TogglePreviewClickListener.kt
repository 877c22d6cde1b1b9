/*
 * Switches the activity's preview mode on click, with the same guard as the other listeners: the
 * view is disabled, then re-enabled after delay ms.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View

internal class TogglePreviewClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        activity.togglePreviewMode()
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
