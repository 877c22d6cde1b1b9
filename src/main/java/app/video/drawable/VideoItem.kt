package app.video.drawable

import android.graphics.Bitmap
import android.media.SoundPool

/** One sound of a [VideoItem]: the SoundPool sound id, the frame it starts on, and its playing stream. */
class AudioItem(
    val soundId: Int,
    val startFrame: Int = 0,
    val endFrame: Int = 0
) {
    var streamId: Int? = null
}

/**
 * A frame animation for [VideoDrawable]: [frames] bitmaps (index = frame number) of
 * [videoWidth] x [videoHeight] at [fps], with optional sounds played from [soundPool] (or the
 * shared [SoundManager] pool when it is enabled).
 */
class VideoItem(
    val videoWidth: Int,
    val videoHeight: Int,
    val fps: Int = 25,
    frames: List<Bitmap?> = emptyList()
) {
    val frames: MutableList<Bitmap?> = frames.toMutableList()
    val audioItems: MutableList<AudioItem> = mutableListOf()
    var soundPool: SoundPool? = null

    val frameCount: Int get() = frames.size

    /** The bitmap for frame, or null when there is none. */
    fun frameAt(frame: Int): Bitmap? = frames.getOrNull(frame)

    /** Back to the initial state: streams forgotten, the private sound pool released. */
    fun reset() {
        audioItems.forEach { it.streamId = null }
        soundPool?.release()
        soundPool = null
    }
}
