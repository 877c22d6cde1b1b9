// Stand-in for ML Kit pose detection (com.google.mlkit:pose-detection): PoseDetectorOptions and its Builder.
package com.google.mlkit.vision.pose.defaults;

import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

import java.util.concurrent.Executor;

public class PoseDetectorOptions extends PoseDetectorOptionsBase {
    private PoseDetectorOptions(int detectorMode, Executor executor) {
        super(detectorMode, executor);
    }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private Executor executor;

        public Builder setDetectorMode(int mode) { detectorMode = mode; return this; }

        public Builder setExecutor(Executor executor) { this.executor = executor; return this; }

        public PoseDetectorOptions build() { return new PoseDetectorOptions(detectorMode, executor); }
    }
}
