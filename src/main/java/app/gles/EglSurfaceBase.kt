package app.gles

import android.opengl.EGL14
import android.opengl.EGLSurface

/**
 * An EGL surface bound to an [EglCore], after Grafika's EglSurfaceBase. One instance holds at most
 * one EGLSurface; [eglCore] may be replaced (see WindowSurface.replaceEglCore) after
 * [releaseEglSurface].
 */
open class EglSurfaceBase(protected var eglCore: EglCore) {

    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var width = -1
    private var height = -1

    /** Creates the window surface for a Surface or SurfaceTexture. */
    fun createWindowSurface(surface: Any?) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) throw IllegalStateException("surface already created")
        eglSurface = eglCore.createWindowSurface(surface ?: throw IllegalArgumentException("surface is null"))
    }

    fun createOffscreenSurface(width: Int, height: Int) {
        if (eglSurface != EGL14.EGL_NO_SURFACE) throw IllegalStateException("surface already created")
        eglSurface = eglCore.createOffscreenSurface(width, height)
        this.width = width
        this.height = height
    }

    fun getWidth(): Int = if (width < 0) eglCore.querySurface(eglSurface, EGL14.EGL_WIDTH) else width

    fun getHeight(): Int = if (height < 0) eglCore.querySurface(eglSurface, EGL14.EGL_HEIGHT) else height

    fun releaseEglSurface() {
        eglCore.releaseSurface(eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
        width = -1
        height = -1
    }

    fun makeCurrent() {
        eglCore.makeCurrent(eglSurface)
    }

    fun swapBuffers(): Boolean = eglCore.swapBuffers(eglSurface)

    fun setPresentationTime(nsecs: Long) {
        eglCore.setPresentationTime(eglSurface, nsecs)
    }
}
