/*
 * Receives a pose result, possibly null, and forwards it to the activity's renderScene together
 * with the scene and bitmap captured when this handler was built.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.graphics.Bitmap
import com.google.mlkit.vision.pose.Pose
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene

internal class RenderResultHandler(
    private val bitmap: Bitmap,
    private val activity: TemplateActivity,
    private val scene: TransParticipateScene
) : Function1<Pose?, Unit> {

    override fun invoke(p1: Pose?) {
        activity.renderScene(scene, p1, bitmap)
    }
}
