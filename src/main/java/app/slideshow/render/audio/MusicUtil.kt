package app.slideshow.render.audio

import android.media.MediaPlayer
import app.slideshow.render.log.AppLog
import org.json.JSONObject

/**
 * Answers the engine's ENGINE_EVENT_PLAYEMUSIC: the event's JSON names a sound file ("path" or
 * "file"), and optionally "volume" (0-1 or 0-100), "start" (ms) and "stop"/"action". The sound is
 * played with a MediaPlayer; the reply is a JSON object with "result" (1 played, 0 not) and the
 * "duration" in ms when known.
 */
object MusicUtil {
    private var player: MediaPlayer? = null

    @JvmStatic
    fun process(json: String?): String {
        val reply = JSONObject()
        try {
            val obj = JSONObject(json ?: "{}")
            val action = obj.optString("action", "")
            if (action == "stop" || obj.optInt("stop", 0) == 1) {
                stop()
                reply.put("result", 1)
                return reply.toString()
            }
            val path = obj.optString("path", obj.optString("file", ""))
            if (path.isEmpty()) {
                reply.put("result", 0)
                return reply.toString()
            }
            var volume = obj.optDouble("volume", 1.0).toFloat()
            if (volume > 1f) volume /= 100f
            val start = obj.optInt("start", 0)
            stop()
            val mp = MediaPlayer()
            try {
                mp.setDataSource(path)
                mp.prepare()
                if (start > 0) mp.seekTo(start)
                mp.setVolume(volume, volume)
                mp.start()
            } catch (e: Exception) {
                mp.release()
                throw e
            }
            player = mp
            reply.put("result", 1)
            reply.put("duration", mp.duration)
        } catch (e: Exception) {
            AppLog.debug("MusicUtil.process failed: ${e.message}")
            try {
                reply.put("result", 0)
            } catch (ignored: Exception) {
            }
        }
        return reply.toString()
    }

    @JvmStatic
    fun stop() {
        try {
            player?.release()
        } catch (e: Exception) {
        }
        player = null
    }
}
