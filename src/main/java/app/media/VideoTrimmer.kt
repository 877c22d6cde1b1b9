package app.media

import android.content.Context
import android.graphics.Rect
import com.ralvarex.video.nativejni.VideoNative
import java.io.File
import java.util.Locale

/**
 * Trims (and crops) a video through the native engine.
 *
 * Members:
 * - `trimVideo(context: Context, src: String, dst: String, startMs: Long, endMs: Long, listener: TrimListener, srcRect: Rect, cropInfo: String)`
 *   — runs on the calling thread; calls `VideoNative.cutMp4(src, dst, duration "HH:mm:ss.SSS", start "HH:mm:ss.SSS", cropInfo)`
 *   (the same argument order as `cutMp3(src, dst, duration, start, filter)`), then reports `onTrimFinished(dst or null, src)`.
 *   cropInfo is "srcW:srcH:left:top:right:bottom".
 * - `formatTime(seconds: Long): String` — "HH:mm:ss" for the engine
 */
object VideoTrimmer {

    fun trimVideo(
        context: Context, src: String, dst: String, startMs: Long, endMs: Long,
        listener: TrimListener, srcRect: Rect, cropInfo: String
    ) {
        listener.onStartTrim()
        val out = File(dst)
        out.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (out.exists()) out.delete()
        val start = startMs.coerceAtLeast(0L)
        val duration = (endMs - start).coerceAtLeast(0L)
        val crop = if (cropInfo.isNotEmpty()) cropInfo
        else "${srcRect.width()}:${srcRect.height()}:${srcRect.left}:${srcRect.top}:${srcRect.right}:${srcRect.bottom}"
        val result = try {
            VideoNative.cutMp4(src, dst, formatMs(duration), formatMs(start), crop)
        } catch (e: Throwable) {
            e.printStackTrace()
            -1
        }
        val ok = result >= 0 && out.isFile && out.length() > 0
        listener.onTrimFinished(if (ok) dst else null, src)
    }

    fun formatTime(seconds: Long): String {
        val s = seconds.coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    private fun formatMs(ms: Long): String = formatTime(ms / 1000) + String.format(Locale.US, ".%03d", ms % 1000)
}
