/*
 * Renderer that draws at most one frame per 40 ms and steps through the scene's frames using its
 * own counter. Each draw waits until 40 ms have passed since the previous frame. It then clears
 * the screen, sets a viewport derived from the surface size and the scene's size, enables
 * blending, and renders frameIndex before advancing it. It overrides every base callback without
 * calling super, so the base full-surface viewport is never used.
 */
package app.slideshow.render

import android.graphics.Rect
import android.opengl.GLES20.*
import android.util.Log
import android.util.Size
import app.util.growRectToAspect
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class SceneRenderer(displayScene: DisplayScene) : BaseRenderer(displayScene) {
    //渲染读的总帧数
    var frameIndex = 0
    //上次时间
    var lastFrameTime = System.currentTimeMillis()

    override var scene: DisplayScene = displayScene

    //视口
    fun computeViewport(
        viewWidth: Int,
        viewHeight: Int,
        displayScene: DisplayScene
    ): Rect {
        // Passes the surface rect and the scene's width and height to growRectToAspect; the
        // returned rect, not the full surface, bounds the drawing.
        return Rect(0, 0, viewWidth, viewHeight).growRectToAspect(
            Size(displayScene.width, displayScene.height)
        )
    }


    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        this.viewWidth = width
        this.viewHeight = height
        Log.e("TAG", gl.toString())
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {

    }

    override fun onDrawFrame(gl: GL10) {
        Log.e("TAG", gl.toString())
        var delta: Long
        var time = System.currentTimeMillis()
        // 限制帧间隔至少 40ms
        while (time - lastFrameTime < 40) {
            delta = time - lastFrameTime
            try {
                // Example: 15 ms after the last frame it sleeps 25 ms, then re-reads the clock and
                // loops again, since an interrupted sleep can return early.
                Thread.sleep(40 - delta)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            time = System.currentTimeMillis()
            Log.e("TAG11", gl.toString())
        }
        // The time is taken after the wait, so the next 40 ms gap is measured from this draw.
        lastFrameTime = time

        glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        val viewport = computeViewport(
            viewWidth, viewHeight, scene
        )
        glViewport(
            viewport.left, viewport.top, viewport.width(), viewport.height()
        )


        Log.e(
            "TAG", "onDrawFrame: " + "ViewPort: " + viewport.left + "  " + viewport.top
                    + " " + viewport.width() + " " + viewport.height() + "  Frame: " + viewWidth
                    + " " + viewHeight + "   " + scene.width + " " + scene.height + " "
        )

        glEnable(GL_BLEND) //开启混色
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) //设置混色规则


        // Example: with totalFrames 100, frames 0 through 99 render once each, and every later
        // draw repeats frame 99.
        if (frameIndex < scene.totalFrames.value ?: 0) {
            scene.updateRender(frameIndex++)
        } else {
            scene.updateRender((scene.totalFrames.value ?: 0) - 1)
        }
        Log.e("TAG22", gl.toString())
    }

    companion object
}
