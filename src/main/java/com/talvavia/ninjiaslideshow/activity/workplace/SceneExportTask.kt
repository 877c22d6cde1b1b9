/*
 * Replaces the current scene with a copy that points at a freshly cut media file, then re-inserts
 * that copy's transitions. The copy takes the crop rect and start, the cut file is read for media
 * info and moved to a path resolved from them, and the copy's first 3D object is pointed at the
 * moved file and its YUV data. The scene swap and transition inserts run on the UI thread. The
 * progress dialog is dismissed on the UI thread whether or not reading or moving succeeded.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.graphics.Rect
import app.media.MediaPathProvider
import app.media.MediaInfoReader
import com.blankj.utilcode.util.FileUtils
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene

class SceneExportTask(
    private val scene: TransParticipateScene,
    private val cutPath: String,
    private val activity: WorkplaceActivity,
    private val cropRect: Rect?,
    private val cropStart: Int,
    private val videoInfo: String?,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        exportScene()
    }

    private fun exportScene() {
        // Editing a copy leaves the passed scene untouched. The crop values are applied only when
        // the copy has trim info.
        val param = scene.copy()
        param.trimMediaInfo?.apply {
            rect = cropRect
            start = cropStart
        }
        MediaInfoReader.read( cutPath, activity)?.also { mediaInfo ->
            val wid = param.object3D?.getOrNull(0)?.quadInfo?.modelWidth?.toInt()
            val rect = mediaInfo.frame
            val vid = rect.width
            val anchor = param.object3D?.getOrNull(0)?.element3DLayerTransform?.independentPathTransform?.element3DTransformGroup?.element3DAnchorPoint?.get(0)
            val slashName = param.trimMediaInfo?.rect.toString() + "0" + mediaInfo.key
            val name = MediaPathProvider.resolvePath(slashName, activity.displayScene!!)
            // replace an existing file at the target path
            if (!FileUtils.move(cutPath, name) { _, _ -> true }) return@also

            // This is reached only after a successful move, so the texture path set next names the
            // moved file.
            param.object3D?.getOrNull(0)?.textureInfo?.videoInfo = videoInfo
            param.object3D?.getOrNull(0)?.textureInfo?.texturePath = name
            // YUV data is prepared from the updated copy before its YUV path is looked up by the
            // new file name.
            activity.displayScene?.prepareUserYuvData(param)
            param.object3D?.getOrNull(0)?.textureInfo?.yuvTexturePath =
                activity.displayScene?.getUserYuvFilePath(
                    name ?: ""
                )
            activity.runOnUiThread {
                // Removing and then inserting at the given index swaps the scene in place.
                activity.removeCurrentScene()
                activity.insertScene(param, index)
                // A model with customize equal to 1 goes through the custom insert and every other
                // model through the template insert, both at the current track index.
                param.headTransition?.also {
                    it.transitionTemplateModel?.also { model ->
                        activity.viewModel.trackIndex.value?.also { index ->
                            if (model.customize == 1) {
                                activity.insertCustomTransition(index, model)
                            } else {
                                activity.insertTemplateTransition(index, model)
                            }
                            activity.viewModel.selectedTransition.value = model
                        }
                    }
                }
                // The trailing transition is inserted one track index after the leading one. When
                // both exist, the trailing model is the one left selected.
                param.trailTransition?.also {
                    it.transitionTemplateModel?.also { model ->
                        activity.viewModel.trackIndex.value?.also { index ->
                            if (model.customize == 1) {
                                activity.insertCustomTransition(index + 1, model)
                            } else {
                                activity.insertTemplateTransition(index + 1, model)
                            }
                            activity.viewModel.selectedTransition.value = model
                        }
                    }
                }
                FileUtils.delete(cutPath)
                activity.binding.video.queueEvent {
                }
            }
        }
        // This is queued after the swap block, so the dialog closes after the scene is replaced,
        // and it also closes when reading or moving failed.
        activity.runOnUiThread {
            activity.dismissProgressDialog()
        }
    }
}
