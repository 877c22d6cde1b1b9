/*
 * Turns pinch gestures into a scale stored in the activity's trackScale and pushes it to both
 * trackView and muisView.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.ScaleGestureDetector

import kotlin.math.max
import kotlin.math.min

class WorkplaceScaleListener(private val activity: WorkplaceActivity) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        activity.trackScale *= detector.scaleFactor
        // The scale is clamped to 0.3..3 after multiplying; for example, 2.5 times a factor of 1.5
        // gives 3.75, which is stored as 3.
        activity.trackScale =
            max(0.3f, min(activity.trackScale, 3f))
        activity.binding.trackView.updateChildDurations(activity.trackScale)
        activity.binding.muisView.scale = activity.trackScale
        return true
    }

}
