// Stand-in for ML Kit pose detection (com.google.mlkit:pose-detection): PoseDetector. No model is present, so
// process() answers a completed Task with a Pose that has no landmarks.
package com.google.mlkit.vision.pose;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.CompletedTask;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;

public class PoseDetector implements Closeable {
    private final PoseDetectorOptionsBase options;

    PoseDetector(PoseDetectorOptionsBase options) {
        this.options = options;
    }

    public Task<Pose> process(InputImage image) {
        return new CompletedTask<Pose>(new Pose(null));
    }

    @Override
    public void close() {
    }
}
