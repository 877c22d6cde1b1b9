/*
 * Wraps an ML Kit face detector; detect returns its asynchronous Task and release closes the
 * detector.
 */
package c.p.a.vision

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ImageDetector(context: Context, options: FaceDetectorOptions?) {

    private val detector : FaceDetector
    private var executor : ExecutorService? = null

    init {
        // Without caller options, defaults are built with a private single-thread executor that
        // release later shuts down. When the caller passes options, executor stays null and
        // release only closes the detector.
        val option = options ?: FaceDetectorOptions.Builder()
            .setLandmarkMode(2)
            .setPerformanceMode(1)
            .setExecutor(Executors.newSingleThreadExecutor().also { executor = it })
            .build()

        detector = FaceDetection.getClient(option)
    }

    fun detect(image: InputImage): Task<List<Face>> {
        return detector.process(image)
    }

    fun release(){
        detector.close()
        executor?.shutdown()
    }

    companion object {
    }
}
