/*
 * Starts an export on click: it logs an analytics event describing the export, then queues
 * TemplateStopRunnable, which stops and serializes the scene and opens the export screen. The view
 * stays unclickable until delay ms pass, so rapid taps are ignored.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View
import app.analytics.EventTracker
import app.media.MimeTypes

internal class FilterClickListener(
    private val view: View,
    private val delay: Long,
    private val activity: TemplateActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.isClickable = false
        var isShowEffect = "1"
        // filterFileExist is "1" whenever the loaded scene has a filter model, and the filter name
        // falls back to empty.
        val filterFileExist = if (activity.displayScene?.filterModel != null) {
            "1"
        } else {
            "0"
        }
        val filterName = activity.displayScene?.filterModel?.pname_chs ?: ""
        val template = activity.transitionTemplate
        // For effect templates, the effect counts as shown only when the current media's MIME type
        // is supported.
        if (template != null && template.isEffectType) {
            if (MimeTypes.isSupported(activity.mediaViewModel.media?.mimeType)) {
                isShowEffect = "1"
            } else {
                isShowEffect = "0"
            }
            EventTracker.trackExportEffect(
                template.pname_chs.orEmpty(),
                isShowEffect,
                filterName,
                filterFileExist
            )
        } else {
            // Otherwise the effect counts as shown if any render info has a story ending in "mp4",
            // and a null list gives "0". For example, stories [a.png, b.mp4] stop at the second
            // entry and give "1".
            var haveStoryEffect = false
            val renderInfos = activity.mediaViewModel.renderInfoLiveData.value
            if (null != renderInfos) {
                val iterator = renderInfos.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().story?.endsWith("mp4") == true) {
                        haveStoryEffect = true
                        break
                    }
                }
            }
            if (haveStoryEffect) {
                isShowEffect = "1"
            } else {
                isShowEffect = "0"
            }
            EventTracker.trackExportTemplate(
                template?.pname_chs.orEmpty(),
                isShowEffect,
                filterName,
                filterFileExist
            )
        }
        // Queued on the video view's event queue rather than run here, and TemplateStopRunnable
        // posts back to the UI thread itself.
        activity.binding.video.queueEvent(TemplateStopRunnable(activity))
        view.postDelayed(ReenableClickRunnable(view), delay)
    }
}
