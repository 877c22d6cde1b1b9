/*
 * GLSurfaceView renderer that stores the surface size. On each frame it clears to opaque black,
 * sets the viewport to the whole surface and enables source-alpha blending, then asks the scene to
 * render its current frame index. Subclasses may override scene and each callback.
 */
package app.slideshow.render

import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class BaseRenderer(displayScene: DisplayScene) : GLSurfaceView.Renderer {
    //视频宽高
    var viewWidth = 0
    var viewHeight = 0

    open val scene: DisplayScene = displayScene


    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        this.viewWidth = width
        this.viewHeight = height
    }

    override fun onDrawFrame(gl: GL10) {
        glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
        //设置显示范围
        glViewport(0, 0, viewWidth, viewHeight)
        glEnable(GL_BLEND) //开启混色
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) //设置混色规则
        // This renders scene.currentFps without advancing it, so the same frame repeats unless
        // other code changes that counter.
        scene.updateRender(scene.currentFps)
    }

    companion object
}
