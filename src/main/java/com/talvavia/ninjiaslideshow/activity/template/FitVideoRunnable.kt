/*
 * Resizes the video view inside topContainer so it keeps the content's aspect ratio. When the
 * content is relatively wider than the container, the view fills the width and its height is
 * computed; otherwise it fills the height and its width is computed. The container's current size
 * is read, so results are useful only after layout has measured it.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.wejoy.ninjiaslideshow.viart.oversea.R

internal class FitVideoRunnable(
    private val anchorView: View,
    private val ratio: Float?,
    private val activity: TemplateActivity
) : Runnable {
    override fun run() {
        // Priority: the explicit ratio, else scene width over height, with each side falling back
        // to 1 when there is no scene.
        var aspectRatio = ratio ?: (activity.displayScene?.width?.toFloat() ?: 1f) / (activity.displayScene?.height ?: 1)

        // Effect scenes that need cropping override both with the crop width over crop height.
        if (activity.displayScene?.isEffectType == true && activity.displayScene?.needCrop == true) {
            aspectRatio = activity.displayScene!!.effectUserMaterialCropWidth
                .toFloat() / activity.displayScene!!.effectUserMaterialCropHeight
        }
        val constraintSet = ConstraintSet()
        constraintSet.clone(activity.binding.topContainer)
        val binding = activity.binding
        // Example: a 1080x1920 container has ratio 0.5625. A ratio of 1.0 is wider, so the width
        // matches the parent and the height is 1080/1.0 = 1080. A ratio of 0.5 fills the height,
        // and the width is 1920*0.5 = 960.
        if (aspectRatio > binding.topContainer.width.toFloat() / binding.topContainer.height) {
            //Adjust according to width
            constraintSet.constrainWidth(
                R.id.video,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            constraintSet.constrainHeight(
                R.id.video,
                (binding.topContainer.width / aspectRatio).toInt()
            )
        } else {
            constraintSet.constrainHeight(
                R.id.video,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            constraintSet.constrainWidth(
                R.id.video,
                (binding.topContainer.height * aspectRatio).toInt()
            )
        }
        constraintSet.applyTo(binding.topContainer)
    }
}
