/*
 * Drives frame-by-frame rendering of a DisplayScene through RenderBridgeEngine's overridable
 * hooks. Each drawSelf draws the frame at scene.currentFps, advances that counter and reports
 * progress to the RenderCallback. getDrawTime and isEnd derive the timestamp and the stop
 * condition from the same counter. When effect cropping is on, the viewport comes from the crop
 * size; otherwise it is the scene size, which surfaceCreated makes equal to the surface size.
 */
package app.slideshow.render.bridge

import android.graphics.Rect
import android.opengl.GLES20.*
import android.util.Log
import android.util.Size
import app.preference.AppPreferences
import app.preference.isVip2
import app.util.growRectToAspect
import com.ralvarex.videoutils.code.render.RenderBridgeEngine
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene

class SceneBridgeEngine(var scene: DisplayScene, private var callBack: RenderCallback) :
    RenderBridgeEngine() {

    /**
     * Because this block sits above the totalFrames declaration, initEngine runs before
     * totalFrames reads scene.timeSource.
     */
    init {
        startRecording()
    }

    /**
     * The total is fixed at construction; a missing time source or video info gives 0, and then
     * drawSelf never draws.
     */
    val totalFrames: Int = scene.timeSource?.nullVideoInfo?.fpsTotal ?: 0

    //视口
    fun computeViewport(
        viewWidth: Int,
        viewHeight: Int,
        displayScene: DisplayScene
    ): Rect {
        return Rect(0, 0, viewWidth, viewHeight).growRectToAspect(
            Size(displayScene.width, displayScene.height)
        )
    }

    override fun drawSelf() {
        // Example: with 250 frames, the call that draws frame 249 moves currentFps to 250, reports
        // progress 1.0, and then sees isEnd in the same call.
        if (scene.currentFps < totalFrames) {
            glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)

            // This condition must stay the exact negation of the one in surfaceCreated, because
            // only in this case does the scene keep its own size instead of taking the surface
            // size.
            if (scene.isEffectType && scene.needCrop) {
                //裁剪区做为渲染窗口
                val viewport = computeViewport(
                    scene.effectUserMaterialCropWidth, scene.effectUserMaterialCropHeight, scene
                )
                glViewport(
                    viewport.left, viewport.top, viewport.width(), viewport.height()
                )
                Log.e(
                    "TAG", "onDrawFrame: " + "ViewPort: " + viewport.left + "  " + viewport.top
                            + " " + viewport.width() + " " + viewport.height() + "  Frame: "
                            + scene.effectUserMaterialCropWidth + " " + scene.effectUserMaterialCropHeight
                            + "   " + scene.width + " " + scene.height + " "
                )
            } else {
                //使用场景宽高
                glViewport(0, 0, scene.width, scene.height)
            }
            glEnable(GL_BLEND) //开启混色
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) //设置混色规则

            scene.updateRender(scene.currentFps)
            scene.currentFps++
            callBack.onProgress(
                scene.currentFps.toFloat() / totalFrames.toFloat(),
                scene.currentFps,
                totalFrames
            )
        }
        // This is not latched, so onFinished fires on every call once the end is reached.
        if (isEnd) {
            callBack.onFinished()
        }
    }

    override fun surfaceCreated(width: Int, height: Int) {
        if (!scene.isEffectType || !scene.needCrop) {
            //未裁剪时宽高跟随 surface
            scene.width = width
            scene.height = height
        }
    }

    override fun getDrawTime(): Long {
        // The frame count times one million divided by FRAME_RATE gives microseconds when
        // FRAME_RATE is in frames per second; for example, frame 50 at 25 gives 2,000,000.
        return (scene.currentFps.toFloat() * 1000 * 1000 / DisplayScene.FRAME_RATE).toLong()
    }

    /**
     * True once the last frame (index total-1) is drawn; with 0 frames it is true at once.
     */
    override fun isEnd(): Boolean {
        return scene.currentFps >= totalFrames
    }

    override fun startRecording() {
        // Passes true to initEngine only when the isVip2 preference is false.
        scene.initEngine(!AppPreferences.instance.isVip2)
    }


}
