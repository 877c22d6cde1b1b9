/*
 * Wraps the usual GLES20 setup steps. loadShader compiles one stage, createProgram builds both
 * stages through it and links them, createTexture makes a texture object, and createFloatBuffer
 * packs vertex data in a form GL can read. Every call needs a GL context that is current on the
 * calling thread. Failures are reported as a 0 handle plus a log line rather than an exception, so
 * callers must check for 0.
 */
package app.video

import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** GL helpers for GlCanvas, after Grafika's GlUtil. */
object GlUtil {
    private const val TAG = "GlUtil"
    /**
     * Bytes per float, used to size the direct buffer.
     */
    private const val SIZEOF_FLOAT = 4

    /** A new 4x4 identity matrix. */
    fun identityMatrix(): FloatArray = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** Compiles and links a program from vertex and fragment shader sources; 0 on failure. */
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        // If the vertex stage fails, the fragment stage is never compiled.
        if (vertexShader == 0) return 0
        val pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        if (pixelShader == 0) return 0
        var program = GLES20.glCreateProgram()
        checkGlError("glCreateProgram")
        if (program == 0) {
            Log.e(TAG, "Could not create program")
            return 0
        }
        GLES20.glAttachShader(program, vertexShader)
        checkGlError("glAttachShader")
        GLES20.glAttachShader(program, pixelShader)
        checkGlError("glAttachShader")
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        // Linking can fail even when both stages compiled, for example when the fragment shader
        // reads a varying that the vertex shader never writes.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            program = 0
        }
        return program
    }

    fun loadShader(shaderType: Int, source: String): Int {
        var shader = GLES20.glCreateShader(shaderType)
        checkGlError("glCreateShader type=$shaderType")
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
        // GL_COMPILE_STATUS is 0 on failure. The info log is read before glDeleteShader because it
        // cannot be read once the shader is deleted.
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader $shaderType: " + GLES20.glGetShaderInfoLog(shader))
            GLES20.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }

    /** A 2D texture with linear filtering and edge clamping, left bound. */
    fun createTexture(): Int {
        val textures = IntArray(1)
        // glGenTextures only reserves a name. The bind below creates the texture, and the
        // parameters that follow apply to whatever is bound to GL_TEXTURE_2D.
        GLES20.glGenTextures(1, textures, 0)
        checkGlError("glGenTextures")
        val id = textures[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id)
        // Both filters are linear with no mipmaps. The default minifying filter needs mipmaps, so
        // without this setting the texture would be incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Clamping to the edge also lets non-power-of-two sizes work in GLES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        checkGlError("glTexParameter")
        return id
    }

    /** Logs (does not throw) a pending GL error. */
    fun checkGlError(op: String) {
        // glGetError returns and clears one error flag only.
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error))
        }
    }

    /** A direct, native-order FloatBuffer holding coords, positioned at 0. */
    fun createFloatBuffer(coords: FloatArray): FloatBuffer {
        // The buffer is direct so GL can read it outside the Java heap; for example, 8 coordinates
        // take 32 bytes.
        val bb = ByteBuffer.allocateDirect(coords.size * SIZEOF_FLOAT)
        bb.order(ByteOrder.nativeOrder())
        val fb = bb.asFloatBuffer()
        fb.put(coords)
        // put leaves the position at the end, so it is reset to let GL read from the first
        // coordinate.
        fb.position(0)
        return fb
    }
}
