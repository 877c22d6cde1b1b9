package app.media

import java.io.File

/**
 * File -> file copy.
 *
 * Members:
 * - `copy(src: File, dst: File): Boolean` — overwrites dst, creates its parent dir; false when src is missing or the copy fails
 */
class FileCopier {

    fun copy(src: File, dst: File): Boolean {
        if (!src.isFile) return false
        return try {
            dst.parentFile?.let { if (!it.exists()) it.mkdirs() }
            src.copyTo(dst, overwrite = true)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
