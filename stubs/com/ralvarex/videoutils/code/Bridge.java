// Stand-in for the closed export SDK com.ralvarex.videoutils (frame hand-off between the decode and encode workers).
package com.ralvarex.videoutils.code;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Bridge {

    /**
     * The frame queue shared by VideoCommonDecodeWorker (producer) and VideoCommonEncoderWorker
     * (consumer). A frame is its presentation time in microseconds; the stand-in hands over no
     * pixels.
     */
    public static class EncodeBridge {
        private final LinkedBlockingQueue<Long> frames = new LinkedBlockingQueue<>();
        private volatile boolean producerDone = false;

        public void putFrame(long presentationTimeUs) {
            frames.offer(presentationTimeUs);
        }

        /** The next frame time, or null when none arrives within timeoutMs. */
        public Long takeFrame(long timeoutMs) throws InterruptedException {
            return frames.poll(timeoutMs, TimeUnit.MILLISECONDS);
        }

        public void setProducerDone(boolean done) {
            producerDone = done;
        }

        public boolean isProducerDone() {
            return producerDone;
        }

        /** True when every frame handed over so far has been taken. */
        public boolean isDrained() {
            return frames.isEmpty();
        }

        public int pendingFrames() {
            return frames.size();
        }
    }
}
