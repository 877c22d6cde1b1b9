package app.ratio

import android.graphics.Rect
import android.util.Size
import app.media.MediaInfoReader
import app.util.shrinkRectToAspect
import com.google.gson.Gson
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.enginemodel.FpsInfo
import com.talvavia.ninjiaslideshow.enginemodel.NullVideoInfo
import com.talvavia.ninjiaslideshow.enginemodel.Object3D
import com.talvavia.ninjiaslideshow.enginemodel.QuadInfo
import com.talvavia.ninjiaslideshow.enginemodel.TextureInfo
import com.talvavia.ninjiaslideshow.enginemodel.TimeSource
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene

/**
 * Builds the engine scenes ([TransParticipateScene]) the editor adds to a DisplayScene:
 * - [create]: a template scene from its JSON (as read by VideoNative.stringFromFile);
 * - [createVideoScene] / [createImageScene]: a one-object scene showing one user clip or photo,
 *   fitted (letterboxed) into the scene size. A photo lasts [DEFAULT_IMAGE_FRAMES] frames, a video
 *   its own length, both at DisplayScene.FRAME_RATE.
 */
object SceneFactory {
    const val USER_TEXTURE_TYPE = "userPolyType"
    const val DEFAULT_IMAGE_FRAMES = 75

    fun create(json: String?): TransParticipateScene {
        if (json.isNullOrBlank()) return TransParticipateScene()
        return Gson().fromJson(json, TransParticipateScene::class.java) ?: TransParticipateScene()
    }

    fun createVideoScene(path: String, maskPath: String, width: Int, height: Int): TransParticipateScene {
        val info = MediaInfoReader.read(path)
        val frames = ((info?.duration ?: 0L) * DisplayScene.FRAME_RATE / 1000L).toInt().coerceAtLeast(1)
        val frame = info?.frame?.takeIf { it.width > 0 && it.height > 0 } ?: Size(width, height)
        return buildScene(path, maskPath.takeIf { it.isNotEmpty() }, width, height, frame.width, frame.height, frames)
    }

    fun createImageScene(path: String, sceneWidth: Int, sceneHeight: Int, imageWidth: Int, imageHeight: Int): TransParticipateScene {
        return buildScene(path, null, sceneWidth, sceneHeight, imageWidth, imageHeight, DEFAULT_IMAGE_FRAMES)
    }

    private fun buildScene(
        path: String, maskPath: String?,
        sceneWidth: Int, sceneHeight: Int,
        mediaWidth: Int, mediaHeight: Int,
        frames: Int
    ): TransParticipateScene {
        val sw = sceneWidth.coerceAtLeast(1)
        val sh = sceneHeight.coerceAtLeast(1)
        val fitted = Rect(0, 0, sw, sh).shrinkRectToAspect(Size(mediaWidth.coerceAtLeast(1), mediaHeight.coerceAtLeast(1)))
        val obj = Object3D(
            fpsInfo = FpsInfo(startFps = 0, endFps = frames),
            quadInfo = QuadInfo(anchorX = 0, anchorY = 0, anchorZ = 0, modelHeight = fitted.height(), modelWidth = fitted.width()),
            textureInfo = TextureInfo(texturePath = path, textureType = USER_TEXTURE_TYPE),
            maskInfo = maskPath?.let { TextureInfo(texturePath = it) },
            layer_name = "user_media",
            type = USER_TEXTURE_TYPE,
            alignType = 0
        )
        return TransParticipateScene().apply {
            timeSource = TimeSource(
                FpsInfo(startFps = 0, endFps = frames),
                NullVideoInfo(fpsTotal = frames, videoFps = DisplayScene.FRAME_RATE)
            )
            object3D = listOf(obj)
            totalFrame = frames
            product_name = "user_media"
        }
    }
}
