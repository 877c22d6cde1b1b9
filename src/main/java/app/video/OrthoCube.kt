/*
 * Builds an orthographic projection and a matching rectangle of vertices from a viewport size, so
 * an image that fills the frame keeps its proportions; both are recomputed every time viewport is
 * assigned.
 */
package app.video

import android.graphics.Rect
import android.opengl.Matrix

/**
 * 用于创建正交视角，解决渲染图像失真问题
 */
class OrthoCube {
    private var aspectRatio: Float = 1f
    var viewport : Rect = Rect(0, 0, 720, 1980)
        set(value) {
            // Example: a 720x1280 viewport gives 0.5625, so the else branch spans x over -1..1 and
            // y over about -1.78..1.78, and the quad fills exactly that box.
            aspectRatio = value.width().toFloat() / value.height()
            if (aspectRatio >= 1) {
                Matrix.orthoM( projectionMatrix, 0, -aspectRatio, aspectRatio, -1f, 1f ,0f, 1000f )
                vertices = floatArrayOf(
                    -aspectRatio, -1.0f, -0.0f,
                    aspectRatio, -1.0f, -0.0f,
                    -aspectRatio, 1.0f, -0.0f,
                    aspectRatio, 1.0f, -0.0f,
                )
            } else {
                Matrix.orthoM( projectionMatrix, 0, -1f, 1f, -1f/aspectRatio, 1f/aspectRatio,  0f, 1000f );
                vertices = floatArrayOf(
                    -1.0f, -1f/aspectRatio, -0.0f,
                    1.0f, -1f/aspectRatio, -0.0f,
                    -1.0f, 1f/aspectRatio, -0.0f,
                    1.0f, 1f/aspectRatio, -0.0f,
                )
            }

            field = value
        }
    companion object {
    }

    /**
     * Stays empty, and projectionMatrix stays all zero, until viewport is assigned, because the
     * initial Rect is stored without running the setter.
     */
    var vertices = floatArrayOf(

    )
        private set
    val projectionMatrix = FloatArray(16)

}
