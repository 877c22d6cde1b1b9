// Stand-in for the closed export SDK com.ralvarex.videoutils (frame hand-off between the decode and encode workers).
package com.ralvarex.videoutils.code;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Bridge {

    /**
     * The frame queue shared by VideoCommonDecodeWorker (producer) and VideoCommonEncoderWorker
     * (consumer). A frame is its presentation time in microseconds; the stand-in hands over no
     * pixels.
     */
    public static class EncodeBridge {
        private final LinkedBlockingQueue<Long> frames = new LinkedBlockingQueue<>();
        private final AtomicInteger pending = new AtomicInteger();
        private volatile boolean producerDone = false;

        public void putFrame(long presentationTimeUs) {
            pending.incrementAndGet();
            frames.offer(presentationTimeUs);
        }

        /** The consumer has passed on a frame it took. */
        public void frameDone() {
            pending.decrementAndGet();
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

        /** True when every frame handed over so far has been taken and passed on. */
        public boolean isDrained() {
            return pending.get() == 0;
        }
    }
}
