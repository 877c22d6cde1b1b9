/*
 * Notification carrying a string key, frame number, video size and scale type.
 */
package app.video.drawable

interface ImageCallback {
    fun onFrameReady(s: String, frame: Int, videoWidth: Int, videoHeight: Int, scaleType: Int)
}
