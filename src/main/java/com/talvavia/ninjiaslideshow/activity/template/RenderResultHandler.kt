package com.talvavia.ninjiaslideshow.activity.template

import android.graphics.Bitmap
import c.h.e.c.d.a
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene

internal class RenderResultHandler(
    private val bitmap: Bitmap,
    private val activity: TemplateActivity,
    private val scene: TransParticipateScene
) : Function1<a?, Unit> {

    /**
     * Passes the possibly null result, together with the captured scene and bitmap, to
     * TemplateActivity.handleRenderResult.
     */
    override fun invoke(p1: a?) {
        TemplateActivity.handleRenderResult(activity, scene, p1, bitmap)
    }
}
