/*
 * Draws an Android Bitmap as a textured rectangle with OpenGL ES 2.0, filling the current
 * viewport. The constructor compiles a shader program, looks up its attribute and uniform slots
 * and creates one texture, so it must run on a thread whose GL context is current. Each drawFrame
 * sets the viewport from orthoCube, uploads the bitmap into that texture, and draws orthoCube's
 * quad under its projection matrix with an identity model matrix. orthoCube must be assigned
 * before the first drawFrame.
 */
package app.video

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import java.nio.FloatBuffer

class GlCanvas  {
    private val vertexBuffer: FloatBuffer
    private val textureBuffer: FloatBuffer

    private var program: Int = 0
    private var positionLocation: Int = 0
    private var texCoordLocation: Int = 0
    private var projectionLocation: Int = 0
    private var modelLocation: Int = 0
    private var textureLocation: Int = 0

    private var textureId: Int = 0
    /**
     * Supplies the viewport size, quad vertices and projection matrix that every drawFrame uses;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var orthoCube: OrthoCube

    init {

        val vertexCoords = floatArrayOf(
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
        )
        vertexBuffer = GlUtil.createFloatBuffer(vertexCoords)
        // Texture v runs from 1 at the bottom to 0 at the top, so the bitmap's first row, which
        // the upload places at v = 0, lands on the top edge and the image appears upright.
        val textureCoords = floatArrayOf(
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f
        )
        textureBuffer = GlUtil.createFloatBuffer(textureCoords)
        program = GlUtil.createProgram(
            """
        attribute vec4 aPosition;
        attribute vec4 aTextureCoord;
        varying vec2 vTextureCoord;
        uniform mat4 uProjectionMatrix;
        uniform mat4 uModelMatrix;

        void main() {
            gl_Position = uProjectionMatrix * uModelMatrix * aPosition;

            vTextureCoord = aTextureCoord.xy;
        }""",
            """
        precision mediump float;
        varying vec2 vTextureCoord;
        uniform sampler2D sTexture;
        void main() {
                gl_FragColor =  texture2D(sTexture, vTextureCoord);
        }"""
        )
        // Zero is the GL name for no program, so construction fails here instead of drawing later
        // with an unusable program.
        if (program == 0) {
            throw RuntimeException("Unable to create program")
        }
        Log.d(TAG, "Created program $program $TAG")

        positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord")
        projectionLocation = GLES20.glGetUniformLocation(program, "uProjectionMatrix")
        modelLocation = GLES20.glGetUniformLocation(program, "uModelMatrix")
        textureLocation = GLES20.glGetUniformLocation(program, "sTexture")

        // Create GL texture
        textureId = GlUtil.createTexture()
    }

    @Synchronized
    fun drawFrame(bitmap: Bitmap) {
        Log.e("drawFrame", "${bitmap.width} ${bitmap.height}  ${orthoCube.viewport.width()}  ${orthoCube.viewport.height()}")
        GLES20.glViewport(
                0,
                0,
                orthoCube.viewport.width(),
                orthoCube.viewport.height()
        )
        // A new vertex buffer is built from orthoCube.vertices on every call, so a viewport change
        // takes effect on the next frame.
        draw(bitmap,GlUtil.createFloatBuffer(orthoCube.vertices), GlUtil.identityMatrix())

    }

    private fun draw(bitmap: Bitmap,vertexBuffer: FloatBuffer,modelMatrix: FloatArray,textureBuffer: FloatBuffer = this.textureBuffer, projectionMatrix: FloatArray =  orthoCube.projectionMatrix) {
        GlUtil.checkGlError("draw start")

        GLES20.glUseProgram(program)
        GlUtil.checkGlError("glUseProgram")

        // Bind texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)


        // Re-uploads the whole bitmap into textureId on every frame; setting uniform 0 below ties
        // sTexture to GL_TEXTURE0, the unit bound above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glUniform1i(textureLocation, 0)
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, projectionMatrix, 0)
        GlUtil.checkGlError("glUniformMatrix4fv")

        GLES20.glUniformMatrix4fv(modelLocation, 1, false, modelMatrix, 0)
        GlUtil.checkGlError("glUniformMatrix4fv")

        GLES20.glEnableVertexAttribArray(positionLocation)
        GlUtil.checkGlError("glEnableVertexAttribArray")

        // A stride of 12 bytes is 3 floats of 4 bytes each, matching the x, y, z triplets in
        // OrthoCube.vertices.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer)

        GlUtil.checkGlError("glVertexAttribPointer")

        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GlUtil.checkGlError("glEnableVertexAttribArray")

        // A stride of 8 bytes is 2 floats per texture coordinate.
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, textureBuffer)
        GlUtil.checkGlError("glVertexAttribPointer")

        // Divides the float count by 3 floats per vertex: a 12-float quad gives 4 vertices, drawn
        // as a strip of two triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.capacity() / 3)

        GlUtil.checkGlError("glDrawArrays")

        // Unbind
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glUseProgram(0)
    }


    companion object {
        const val TAG = "GLCanvas"
    }
}
