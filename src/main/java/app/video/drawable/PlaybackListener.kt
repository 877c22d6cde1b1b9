/*
 * Listener for playback start, progress as percentage and fractional frame, and end.
 */
package app.video.drawable

// 定义播放监听器接口
interface PlaybackListener {
    fun onStart()
    fun onUpdate(percentage: Int, frame: Double)
    fun onEnd()
}
