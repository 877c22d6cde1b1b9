// Stand-in for the closed export SDK com.ralvarex.videoutils (render bridge): the app's renderer side of the export loop.
package com.ralvarex.videoutils.code.render;

/**
 * What the export workers drive: {@link #surfaceCreated} once with the output size, then
 * {@link #drawSelf} once per frame until {@link #isEnd}. {@link #getDrawTime} is the presentation
 * time of the current frame in microseconds.
 */
public abstract class RenderBridgeEngine {

    public RenderBridgeEngine() {
    }

    public abstract void drawSelf();

    public abstract void surfaceCreated(int width, int height);

    public abstract long getDrawTime();

    public abstract boolean isEnd();

    public abstract void startRecording();
}
