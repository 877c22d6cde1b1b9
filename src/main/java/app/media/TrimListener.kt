package app.media

/**
 * Trim callbacks of [VideoTrimmer].
 *
 * Members:
 * - `onStartTrim()`
 * - `onTrimFinished(outputPath: String?, inputPath: String?)` — outputPath is null when trimming failed
 */
interface TrimListener {
    fun onStartTrim()
    fun onTrimFinished(outputPath: String?, inputPath: String?)
}
