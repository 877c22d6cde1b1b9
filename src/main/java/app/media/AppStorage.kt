package app.media

import android.net.Uri
import com.talvavia.ninjiaslideshow.CommonApplication
import java.io.File
import java.io.FileOutputStream

/**
 * App-private directories and files, rooted under the app's files and cache dirs. Every
 * directory returned exists (it is created on demand).
 *
 * Members:
 * - `instance`: this object (for `AppStorage.instance.x()` callers)
 * - `getDirPath(name: String): String` — files/<name> (no trailing separator)
 * - `filePath(name: String): String` — files/<name> as a file path (parent dir created)
 * - `getTempFilePath(name: String = "temp_<millis>.mp4"): String` — cache/temp/<name>
 * - `tempFilePath(): String` — files/temp/temp_<millis>.mp4, an export's output: it outlives the cache, which
 *   MainActivity empties at every start, as the saved work (WorkData) points at it
 * - `getDownloadDir(): String` — cache/download
 * - `cacheDir(): File` — the app cache dir
 * - `audioDir(): File` — files/audio
 * - `imageDir(): File` — files/image
 * - `copyUriToFile(uri: Uri, path: String): Boolean` — copies a content/file Uri to a path
 */
object AppStorage {

    val instance: AppStorage
        get() = this

    private val context get() = CommonApplication.appContext

    private fun ensureDir(dir: File): File {
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun getDirPath(name: String): String = ensureDir(File(context.filesDir, name)).absolutePath

    fun filePath(name: String): String {
        val file = File(context.filesDir, name)
        file.parentFile?.let { ensureDir(it) }
        return file.absolutePath
    }

    fun getTempFilePath(name: String = "temp_${System.currentTimeMillis()}.mp4"): String =
        File(ensureDir(File(context.cacheDir, "temp")), name).absolutePath

    fun tempFilePath(): String =
        File(ensureDir(File(context.filesDir, "temp")), "temp_${System.currentTimeMillis()}.mp4").absolutePath

    fun getDownloadDir(): String = ensureDir(File(context.cacheDir, "download")).absolutePath

    fun cacheDir(): File = ensureDir(context.cacheDir)

    fun audioDir(): File = ensureDir(File(context.filesDir, "audio"))

    fun imageDir(): File = ensureDir(File(context.filesDir, "image"))

    fun copyUriToFile(uri: Uri, path: String): Boolean {
        val dest = File(path)
        dest.parentFile?.let { ensureDir(it) }
        return try {
            val input = if (uri.scheme == null || uri.scheme == "file") {
                File(uri.path ?: uri.toString()).inputStream()
            } else {
                context.contentResolver.openInputStream(uri)
            } ?: return false
            input.use { inp -> FileOutputStream(dest).use { out -> inp.copyTo(out) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
