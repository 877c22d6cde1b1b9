/*
 * Resizes the video view inside topContainer so it keeps the display scene's width-to-height ratio
 * while filling the container along one axis. It reads the container's current width and height,
 * so it depends on the container having been laid out.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

class VideoLayoutRunnable(private val target: View, private val activity: WorkplaceActivity) :
    Runnable {
    override fun run() {
        // A missing scene or dimension falls back to 1 for that term; with no scene at all, the
        // ratio is 1.
        val sceneRatio = (activity.displayScene?.width?.toFloat() ?: 1f) / (activity.displayScene?.height?.toFloat() ?: 1f)
        val containerRatio = 1f * activity.binding.topContainer.width / activity.binding.topContainer.height
        val constraintSet = ConstraintSet()
        constraintSet.clone(activity.binding.topContainer)
        // Fit the video inside the container while keeping the scene's aspect ratio
        if (sceneRatio > containerRatio) {
            // The scene is wider than the container, so the width constraint is set and the height
            // is derived. For example, a 1080x1080 container and a 1920x1080 scene (ratio about
            // 1.778) give a height of 1080 / 1.778, which truncates to 607.
            constraintSet.constrainWidth(
                com.wejoy.ninjiaslideshow.viart.oversea.R.id.video,
                -1
            )
            constraintSet.constrainHeight(
                com.wejoy.ninjiaslideshow.viart.oversea.R.id.video,
                (activity.binding.topContainer.width / sceneRatio).toInt()
            )
        } else {
            constraintSet.constrainHeight(
                com.wejoy.ninjiaslideshow.viart.oversea.R.id.video,
                -1
            )
            // Equal ratios also land here. For example, a 1920x1080 container and a square scene
            // give a width of 1080 * 1 = 1080.
            constraintSet.constrainWidth(
                com.wejoy.ninjiaslideshow.viart.oversea.R.id.video,
                (activity.binding.topContainer.height * sceneRatio).toInt()
            )
        }
        constraintSet.applyTo(activity.binding.topContainer)
    }
}
