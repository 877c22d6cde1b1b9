package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Durations and dates -> display strings.
 *
 * Members:
 * - `formatDuration(ms: Long): String`, `formatDuration(ms: Int): String` — "mm:ss" ("H:mm:ss" from one hour on)
 * - `formatDate(ms: Long, pattern: String = "yyyy-MM-dd HH:mm"): String` — a wall-clock time
 */
object TimeFormatter {

    fun formatDuration(ms: Long): String {
        val totalSeconds = ms.coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    fun formatDuration(ms: Int): String = formatDuration(ms.toLong())

    fun formatDate(ms: Long, pattern: String = "yyyy-MM-dd HH:mm"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))
}
