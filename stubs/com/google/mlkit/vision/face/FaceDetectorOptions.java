// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): FaceDetectorOptions and its Builder.
package com.google.mlkit.vision.face;

import java.util.concurrent.Executor;

public class FaceDetectorOptions {
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_NONE = 1;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int contourMode;
    private final Executor executor;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        contourMode = b.contourMode;
        executor = b.executor;
    }

    public int getPerformanceMode() { return performanceMode; }

    public int getLandmarkMode() { return landmarkMode; }

    public int getContourMode() { return contourMode; }

    public Executor getExecutor() { return executor; }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int contourMode = CONTOUR_MODE_NONE;
        private Executor executor;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }

        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }

        public Builder setContourMode(int mode) { contourMode = mode; return this; }

        /**
         * Ignores the mode, unlike ML Kit, which stores it in the built options.
         */
        public Builder setClassificationMode(int mode) { return this; }

        /**
         * Ignores the size, unlike ML Kit, which stores it in the built options.
         */
        public Builder setMinFaceSize(float size) { return this; }

        /**
         * Has no effect here, whereas ML Kit turns on tracking so each face keeps an ID across
         * images.
         */
        public Builder enableTracking() { return this; }

        public Builder setExecutor(Executor executor) { this.executor = executor; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
