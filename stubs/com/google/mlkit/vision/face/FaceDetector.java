// Stand-in for ML Kit face detection (com.google.mlkit:face-detection): FaceDetector. No model is present, so
// process() answers a completed Task with no faces.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.CompletedTask;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector implements Closeable {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return new CompletedTask<List<Face>>(new ArrayList<Face>());
    }

    @Override
    public void close() {
    }
}
