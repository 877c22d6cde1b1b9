// Stand-in for ML Kit pose detection (com.google.mlkit:pose-detection-common): PoseDetectorOptionsBase.
package com.google.mlkit.vision.pose;

import java.util.concurrent.Executor;

public abstract class PoseDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final Executor executor;

    protected PoseDetectorOptionsBase(int detectorMode, Executor executor) {
        this.detectorMode = detectorMode;
        this.executor = executor;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public Executor getExecutor() {
        return executor;
    }
}
