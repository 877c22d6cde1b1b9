/*
 * Opens the export screen with the activity's aspect ratio, transition template and the scene JSON
 * that TemplateStopRunnable produced before posting this to the UI thread.
 */
package com.talvavia.ninjiaslideshow.activity.template

import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity

internal class ExportJsonRunnable(private val activity: TemplateActivity, private val displaySceneJson: String) : Runnable {
    override fun run() {
        ExportVideoActivity.start(activity, activity.aspectRatio, 2, displaySceneJson, activity.transitionTemplate)
    }
}
