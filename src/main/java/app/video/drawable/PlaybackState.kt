/*
 * Process-wide mutable singleton holding a playing flag and a frame rate.
 */
package app.video.drawable

object PlaybackState {
    var playing: Boolean = false
    var frameRate: Int = 0
}
