// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): Face, only the members the app calls.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Face {
    private final Rect boundingBox;
    private final Map<Integer, FaceContour> contours;

    public Face(Rect boundingBox, Map<Integer, FaceContour> contours) {
        this.boundingBox = boundingBox;
        this.contours = contours == null ? Collections.<Integer, FaceContour>emptyMap() : contours;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Null when the contour was not detected. */
    public FaceContour getContour(int contourType) {
        return contours.get(contourType);
    }

    /** Null when the landmark was not detected; this stand-in detects none. */
    public FaceLandmark getLandmark(int landmarkType) {
        return null;
    }

    public List<FaceContour> getAllContours() {
        return new java.util.ArrayList<>(contours.values());
    }
}
