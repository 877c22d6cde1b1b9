// Stand-in for ML Kit pose detection (com.google.mlkit:pose-detection): Pose, only the members the app calls.
package com.google.mlkit.vision.pose;

import java.util.ArrayList;
import java.util.List;

public class Pose {
    private final List<PoseLandmark> landmarks;

    public Pose(List<PoseLandmark> landmarks) {
        this.landmarks = landmarks == null ? new ArrayList<PoseLandmark>() : landmarks;
    }

    public List<PoseLandmark> getAllPoseLandmarks() {
        return landmarks;
    }

    /** Null when the landmark was not detected. */
    public PoseLandmark getPoseLandmark(int landmarkType) {
        for (PoseLandmark l : landmarks) {
            if (l.getLandmarkType() == landmarkType) return l;
        }
        return null;
    }
}
