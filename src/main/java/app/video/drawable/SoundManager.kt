package app.video.drawable

import android.media.AudioAttributes
import android.media.SoundPool

/**
 * A SoundPool shared by every [VideoDrawable] once [init] has been called; until then each
 * VideoItem plays through its own pool.
 */
object SoundManager {
    private var soundPool: SoundPool? = null

    fun init(maxStreams: Int = 12) {
        if (soundPool != null) return
        soundPool = SoundPool.Builder()
            .setMaxStreams(maxStreams)
            .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
            .build()
    }

    fun isEnabled(): Boolean = soundPool != null

    fun load(path: String): Int = soundPool?.load(path, 1) ?: 0

    fun play(soundId: Int, volume: Float = 1f): Int = soundPool?.play(soundId, volume, volume, 1, 0, 1f) ?: 0

    fun stop(streamId: Int) {
        soundPool?.stop(streamId)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
    }
}
