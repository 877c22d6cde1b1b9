// Stand-in for the closed export SDK com.ralvarex.videoutils (render worker). It does not set up EGL or read pixels back;
// it drives the RenderBridgeEngine frame by frame and hands each frame time to the encode worker.
package com.ralvarex.videoutils.code.readpix;

import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.render.RenderBridgeEngine;

public class VideoCommonDecodeWorker extends Thread {
    private final VideoConfig config;
    private final Bridge.EncodeBridge bridge;
    private volatile RenderBridgeEngine engine;

    public VideoCommonDecodeWorker(VideoConfig config, Bridge.EncodeBridge bridge) {
        super("VideoCommonDecodeWorker");
        this.config = config;
        this.bridge = bridge;
    }

    public void setRenderBridgeEngine(RenderBridgeEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        RenderBridgeEngine e = engine;
        try {
            if (e == null) return;
            e.surfaceCreated(config.getVideoOutputWidth(), config.getVideoOutputHeight());
            // The frame is handed over before drawSelf: the engine reports the end from inside the
            // last drawSelf call, and by then every frame must already be queued.
            do {
                bridge.putFrame(e.getDrawTime());
                e.drawSelf();
            } while (!e.isEnd() && !isInterrupted());
        } finally {
            bridge.setProducerDone(true);
        }
    }
}
