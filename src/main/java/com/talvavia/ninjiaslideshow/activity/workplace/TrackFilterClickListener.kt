/*
 * Works like ToggleFilterClickListener, except it first reports a filter click to EventTracker, so
 * the event is sent before the fragment is toggled.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import app.analytics.EventTracker

class TrackFilterClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        EventTracker.trackClickFilter()
        activity.toggleFilterFragment(true)
        target.postDelayed(
            TrackFilterReenableRunnable(
                target
            ), delay
        )
    }
}
