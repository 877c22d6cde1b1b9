/*
 * Runs on the video view's event queue: it stops playback, tears down rendering, serializes the
 * scene with Gson (a null scene becomes "null") and hands the JSON to ExportJsonRunnable on the UI
 * thread.
 */
package com.talvavia.ninjiaslideshow.activity.template

import com.google.gson.Gson

internal class TemplateStopRunnable(private val activity: TemplateActivity) : Runnable {
    override fun run() {
        activity.displayScene?.stopPlay();
        activity.displayScene?.distoryRender();
        val displaySceneJson = Gson().toJson(activity.displayScene);
        activity.runOnUiThread(ExportJsonRunnable(activity, displaySceneJson))
    }
}
