// Stand-in for ML Kit pose detection (com.google.mlkit:pose-detection): PoseDetection.getClient.
package com.google.mlkit.vision.pose;

public class PoseDetection {
    private PoseDetection() {
    }

    public static PoseDetector getClient(PoseDetectorOptionsBase options) {
        return new PoseDetector(options);
    }
}
