package app.media

/**
 * MIME-string predicates (input: LocalMedia.getMimeType()).
 *
 * Members:
 * - `isVideo(mime: String?): Boolean`
 * - `isImage(mime: String?): Boolean`
 * - `isAudio(mime: String?): Boolean`
 * - `isSupported(mime: String?): Boolean` — an image or a video the editor can take
 */
object MimeTypes {

    fun isVideo(mime: String?): Boolean = mime?.startsWith("video", true) == true

    fun isImage(mime: String?): Boolean = mime?.startsWith("image", true) == true

    fun isAudio(mime: String?): Boolean = mime?.startsWith("audio", true) == true

    fun isSupported(mime: String?): Boolean {
        if (mime.isNullOrEmpty()) return false
        if (isVideo(mime)) return true
        // Animated and vector images are not taken by the editor.
        return isImage(mime) && !mime.endsWith("gif", true) && !mime.contains("svg", true)
    }
}
