package app.media

import com.blankj.utilcode.util.EncryptUtils
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import java.io.File

/**
 * Per-project work-directory paths. Work dirs live under [WorkPaths.rootWorkDir].
 *
 * Members:
 * - `createWorkDir(): String` — creates a new, empty project work dir and returns its path
 * - `fileNameOf(path: String): String` — the last path segment
 * - `resolvePath(key: String, scene: DisplayScene): String` — a video file in the scene's work dir named from key
 * - nested `object WorkPaths` (import app.media.MediaPathProvider.WorkPaths):
 *   - `rootWorkDir: String`
 *   - `videoCachePath(key: String, scene: DisplayScene): String`
 *   - `imageCachePath(key: String, scene: DisplayScene): String`
 *   - `getMusicPath(path: String?, scene: DisplayScene): String`
 */
object MediaPathProvider {

    fun createWorkDir(): String {
        var dir = File(WorkPaths.rootWorkDir, "work_${System.currentTimeMillis()}")
        var i = 1
        while (dir.exists()) {
            dir = File(WorkPaths.rootWorkDir, "work_${System.currentTimeMillis()}_${i++}")
        }
        dir.mkdirs()
        return dir.absolutePath
    }

    fun fileNameOf(path: String): String = File(path).name

    fun resolvePath(key: String, scene: DisplayScene): String = WorkPaths.fileIn(scene, key, "mp4")

    object WorkPaths {

        val rootWorkDir: String
            get() = AppStorage.getDirPath("workplace")

        internal fun fileIn(scene: DisplayScene, key: String, ext: String): String {
            val dir = File(scene.workplaceFolder)
            if (!dir.exists()) dir.mkdirs()
            return File(dir, EncryptUtils.encryptMD5ToString(key).lowercase() + "." + ext).absolutePath
        }

        fun videoCachePath(key: String, scene: DisplayScene): String = fileIn(scene, key, "mp4")

        fun imageCachePath(key: String, scene: DisplayScene): String = fileIn(scene, key, "jpg")

        fun getMusicPath(path: String?, scene: DisplayScene): String {
            val ext = path?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 4 } ?: "mp3"
            return fileIn(scene, "music_${path}_${System.currentTimeMillis()}", ext)
        }
    }
}
