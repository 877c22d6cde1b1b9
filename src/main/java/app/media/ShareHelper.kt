package app.media

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares a file via ACTION_SEND with a FileProvider URI (authority "${packageName}.fileprovider",
 * paths in res/xml/file_paths.xml).
 *
 * Members:
 * - `share(activity: Activity, title: String, file: File, packageName: String, text: String)` — packageName
 *   "more" (or an app that is not installed) opens the system chooser instead of one app
 */
object ShareHelper {

    fun share(activity: Activity, title: String, file: File, packageName: String, text: String) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val mime = when (file.extension.lowercase()) {
            "mp4", "mov", "3gp" -> "video/*"
            "jpg", "jpeg", "png", "webp", "gif" -> "image/*"
            "mp3", "aac", "m4a", "wav" -> "audio/*"
            else -> "*/*"
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = mime
            putExtra(Intent.EXTRA_STREAM, uri)
            if (title.isNotEmpty()) putExtra(Intent.EXTRA_SUBJECT, title)
            if (text.isNotEmpty()) putExtra(Intent.EXTRA_TEXT, text)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        if (packageName != "more") {
            try {
                activity.startActivity(Intent(intent).setPackage(packageName))
                return
            } catch (e: ActivityNotFoundException) {
                // Not installed: fall back to the chooser.
            }
        }
        activity.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
