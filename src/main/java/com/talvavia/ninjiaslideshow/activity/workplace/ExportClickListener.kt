/*
 * Handles the export button. Non-VIP users get the purchase screen when the scene needs VIP.
 * Everyone else triggers an analytics event, then the scene is stopped, serialized to JSON and
 * opened in the export screen. Either way, the click target stays disabled for delay milliseconds.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.util.Log
import android.view.View

import app.analytics.EventTracker
import app.preference.AppPreferences
import app.preference.PreferenceProperties

import com.google.gson.Gson

import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity

class ExportClickListener(
    private val target: View,
    private val delay: Long,
    private val activity: WorkplaceActivity
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        target.isClickable = false
        Log.e("Workplace", Thread.currentThread().toString())
        // Purchase is required only when needVipLiveData holds exactly true, so a null or false
        // value falls through to export.
        if (activity.viewModel.state().needVipLiveData.value == true && !PreferenceProperties.isVip2(
                AppPreferences
            )
        ) {
            PurchaseActivity.start(activity, "Export")
        } else {
            val hasFilter = if (activity.displayScene?.filterModel != null) "1" else "0"// 是否有滤镜，1为有
            val filterName =
                activity.displayScene?.filterModel?.pname_chs ?: ""
            val hasMusic = if (activity.displayScene?.backgroundMusicInfo != null) "1" else "0" // 是否有音乐，1为有
            val musicName =
                activity.displayScene?.backgroundMusicInfo?.musicModel?.pname_chs ?: ""
            // Gives "1" when any scene's first object has a texture path ending in mp4; a missing
            // object, texture or path counts as no match.
            val hasVideo =
                if (activity.displayScene?.scenes?.firstOrNull {
                        it.object3D?.getOrNull(0)?.textureInfo?.texturePath?.endsWith("mp4") ?: false
                    } != null) "1" else "0" // 是否有视频，1为有
            EventTracker
                .trackExportEdit(hasMusic, musicName, filterName, hasFilter, hasVideo)
            // Playback and rendering are stopped before Gson serializes the scene, and
            // ExportVideoActivity receives only the JSON string, not the live object.
            activity.displayScene?.stopPlay()
            activity.displayScene?.distoryRender()
            val displaySceneJson = Gson().toJson(activity.displayScene)
            ExportVideoActivity.start(
                activity,
                activity.aspectRatio,
                activity.resolutionType,
                displaySceneJson
            )
        }
        target.postDelayed(
            ExportReenableRunnable(
                target
            ), delay
        )
    }

}
