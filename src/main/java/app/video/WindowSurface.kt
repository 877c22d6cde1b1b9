package app.video

import android.view.Surface
import app.gles.EglCore
import app.gles.EglSurfaceBase

/**
 * Recordable EGL window surface.
 *
 *
 * It's good practice to explicitly releaseResources(), preferably from a "finally" block.
 */
class WindowSurface : EglSurfaceBase {
    private var surface: Surface? = null
    /**
     * When true, releaseResources() also releases the Surface; otherwise the caller keeps
     * ownership of it.
     */
    private var ownsSurface = false

    /**
     * Associates an EGL surface with the native window surface.
     *
     *
     * Set releaseSurface to true if the instance is to release surface.
     */
    constructor(eglCore: EglCore, surface: Surface?, releaseSurface: Boolean) : super(eglCore) {
        this.surface = surface
        ownsSurface = releaseSurface
        createWindowSurface(surface)
    }

    /**
     * Recreates the EGLSurface for the Surface we were handed earlier, using the new EGL core.
     */
    fun replaceEglCore(newEglCore: EglCore) {
        // Only instances built with a Surface can move to a new EGL core.
        if (surface == null) {
            throw RuntimeException("not yet implemented for SurfaceTexture")
        }
        eglCore = newEglCore
        createWindowSurface(surface)
    }

    /**
     * Releases any resources associated with the EGL surface (and, if configured to do so,
     * with the Surface as well).
     */
    fun releaseResources() {
        releaseEglSurface()
        if (surface != null) {
            if (ownsSurface) {
                surface!!.release()
            }
            // Cleared even when not owned, so a second call leaves the Surface alone.
            surface = null
        }
    }

}
