// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): FaceLandmark, only the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public class FaceLandmark {
    private final int landmarkType;
    private final PointF position;

    public FaceLandmark(int landmarkType, PointF position) {
        this.landmarkType = landmarkType;
        this.position = position;
    }

    public int getLandmarkType() {
        return landmarkType;
    }

    public PointF getPosition() {
        return position;
    }
}
