// Stand-in for the device's display behind android.opengl.GLSurfaceView: a Robolectric shadow.
/*
 * Under Robolectric a GLSurfaceView gets no surface and no EGL, so its GL thread never draws. This shadow runs the
 * view's renderer on a thread of its own, as the GL thread would: queued events in order, onSurfaceCreated and
 * onSurfaceChanged (the view's size) before the first frame, then one onDrawFrame per requestRender (requests made
 * while one is pending make one frame, as on the GL thread) in RENDERMODE_WHEN_DIRTY, or one per 40 ms in
 * RENDERMODE_CONTINUOUSLY. The GL10 it hands over draws nothing.
 */
package com.ralvarex.video.shadow;

import android.opengl.GLSurfaceView;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@Implements(GLSurfaceView.class)
public class ShadowGLDisplay extends ShadowGLSurfaceView {
    private static final Runnable DRAW = () -> { };

    @RealObject
    private GLSurfaceView view;
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final AtomicBoolean renderRequested = new AtomicBoolean();
    private GLSurfaceView.Renderer renderer;
    private volatile int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean surfaceReady;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        Thread thread = new Thread(this::loop, "GLThread stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Implementation
    protected void setEGLContextClientVersion(int version) {
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        queue.add(event);
    }

    @Implementation
    protected void requestRender() {
        if (!renderRequested.getAndSet(true)) queue.add(DRAW);
    }

    @Implementation
    @Override
    protected void onPause() {
    }

    @Implementation
    @Override
    protected void onResume() {
    }

    private void loop() {
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("toString") ? "GL10 stand-in"
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
        while (true) {
            try {
                Runnable next = renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY
                        ? queue.poll(40, TimeUnit.MILLISECONDS) : queue.take();
                if (next == null || next == DRAW) {
                    renderRequested.set(false);
                    if (!surfaceReady) {
                        renderer.onSurfaceCreated(gl, new EGLConfig() { });
                        renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
                        surfaceReady = true;
                    }
                    renderer.onDrawFrame(gl);
                } else {
                    next.run();
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                Log.e("GLThread", "event failed", e);
            }
        }
    }
}
