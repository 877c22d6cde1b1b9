// Stand-in for the closed export SDK com.ralvarex.videoutils (encode worker). It encodes nothing: it takes each frame
// time from the bridge and passes it to the muxer, which writes a placeholder file.
package com.ralvarex.videoutils.code.readpix;

import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;

public class VideoCommonEncoderWorker extends Thread {
    private final VideoConfig config;
    private final VideoCrossMuxer2 muxer;
    private final Bridge.EncodeBridge bridge;
    private volatile boolean started = false;
    private volatile boolean ended = false;

    public VideoCommonEncoderWorker(VideoConfig config, VideoCrossMuxer2 muxer, Bridge.EncodeBridge bridge) {
        super("VideoCommonEncoderWorker");
        this.config = config;
        this.muxer = muxer;
        this.bridge = bridge;
    }

    /** True once every frame handed over so far has been passed to the muxer. */
    public boolean isEnd() {
        return ended || (started && bridge.isDrained());
    }

    @Override
    public void run() {
        started = true;
        if (muxer != null) muxer.setVideoSize(config.getVideoOutputWidth(), config.getVideoOutputHeight());
        try {
            while (!isInterrupted()) {
                Long pts = bridge.takeFrame(20);
                if (pts != null) {
                    if (muxer != null) muxer.writeVideoFrame(pts);
                } else if (bridge.isProducerDone()) {
                    break;
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            ended = true;
        }
    }
}
