/*
 * Stores and finds the app's music files. Remote tracks download into one music directory under
 * their musicName, picked tracks are copied into a scene's work directory, database tracks from
 * video are listed, and the device MediaStore is scanned for local songs. A download is written to
 * a timestamped temp file in the same directory and is copied over the final file only once the
 * transfer has finished. The scene copy is checked with MediaInfoReader before its path is
 * emitted.
 */
package app.music

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.data.DatabaseHolder
import app.template.download.FileDownloader
import app.media.AppStorage
import app.media.MediaInfoReader
import app.media.MediaPathProvider.WorkPaths
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.blankj.utilcode.util.FileUtils
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import io.reactivex.Observable
import java.io.File

object MusicRepository {
    val musicDir = AppStorage.getDirPath("music")

    /**
     * Joins the parts with no check, so "a.mp3" gives musicDir/a.mp3; downloadMusic refuses names
     * that resolve outside the directory.
     */
    fun musicPath(musicName: String): String {
        return musicDir + File.separator + musicName
    }

    fun isDownloaded(remoteMusicModel: RemoteMusicModel): Boolean {
        return FileUtils.isFileExists(File(musicPath(remoteMusicModel.musicName)))
    }

    /**
     * Both checks throw when the method is called, before any Observable exists, so callers must
     * catch around the call itself rather than in onError.
     */
    fun downloadMusic(remoteMusicModel: RemoteMusicModel, onProgressUpdate: ((Float) -> Unit)?): Observable<String> {
        var url = remoteMusicModel.music_url
        if (url.isNullOrEmpty()) throw Exception("Invalid Template")

        val file = File(musicPath(remoteMusicModel.musicName))
        // A name such as "../x.mp3" resolves outside musicDir and is refused.
        if (!isInMusicDir(file)) throw Exception("Invalid Template")

        val tempName = System.currentTimeMillis().toString() + ".mp3"
        val tempFile = File(musicPath(tempName))

        // Download to a temporary file first, then copy it over the final music file.
        return FileDownloader().download(url, tempFile) { current, total, done ->
            val progress = current.toFloat() / total
            // Progress is passed on only when it is strictly between 0 and 1; a zero total gives
            // NaN or infinity, and both fail these tests.
            if (progress < 1f && progress > 0f) onProgressUpdate?.invoke(progress)
        }.map {
            // The listener returns true, so an existing file at the final path is replaced.
            FileUtils.copy(tempFile, file) { _, _ -> true }
            tempFile.delete()
            file.absolutePath
        }.doOnError {
            // A failed download removes only the temp file; an earlier final file is left in
            // place.
            tempFile.delete()
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }

    /**
     * Copies a picked music into the scene's work dir and emits the copy's path. The destination file is created
     * before either copy writes into it. Library music is read through a content Uri from music_url, other music
     * is copied from its file path; the copy that fails the media check is an error.
     */
    fun copyToScene(remoteMusicModel: RemoteMusicModel, scene: DisplayScene): Observable<String> {
        val target = WorkPaths.getMusicPath(remoteMusicModel.remoteMusicInfoPath, scene)
        // This runs when copyToScene is called, not when the Observable is subscribed.
        FileUtils.createOrExistsFile(target)
        // Anything thrown inside create reaches the observer as onError; the source emits one path
        // or one error, never signals completion, and runs on the subscribing thread.
        return Observable.create { emitter ->
            if (remoteMusicModel.type != MusicType.FROM_LIB.ordinal) {
                FileUtils.copy(remoteMusicModel.remoteMusicInfoPath, target) { _, _ -> true }
            } else {
                AppStorage.copyUriToFile(Uri.parse(remoteMusicModel.music_url), target)
            }
            if (MediaInfoReader.isValid(target)) emitter.onNext(target) else emitter.onError(Exception("Invalid file."))
        }
    }

    private fun isInMusicDir(file: File): Boolean {
        val base = File(musicDir).canonicalFile
        val target = file.canonicalFile
        // The added separator stops a sibling such as music2 from passing: "/x/music2/a" does not
        // start with "/x/music/", and musicDir itself never matches.
        return target.path.startsWith(base.path + File.separator)
    }

    fun getVideoMusic(): List<RemoteMusicModel> {
        // A null result from the DAO becomes an empty list.
        return DatabaseHolder.instance.musicDao().getAll()
            ?.toList()
            ?.filter { it.type == MusicType.FROM_VIDEO.ordinal }
            ?.toList() ?: ArrayList()
    }

    fun newLocalMusicPath(): String {
        return AppStorage.getDirPath("LocalMusic") + File.separator + System.currentTimeMillis() + ".aac"
    }

    fun queryLocalMusic(context: Context): List<RemoteMusicModel> {
        val result = ArrayList<RemoteMusicModel>()
        val cur =
            context.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.IS_MUSIC)
        cur?.apply {
            var idColumn = getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            while (moveToNext()) {
                val path = getString(getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                val name = getString(getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                val duration = getInt(getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                val id = getLong(idColumn)
                val uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                // A row is kept only if its file exists, its name ends in .mp3 or .aac
                // (case-sensitive) and it lasts at least 1000 ms; the duration is stored in
                // seconds, so 2500 becomes 2.5.
                if (FileUtils.isFileExists(path) && duration != 0) {
                    if ((name.endsWith(".mp3") || name.endsWith(".aac")) && duration >= 1000) {
                        result.add(
                            RemoteMusicModel(path.hashCode(),
                                uri.toString(),
                                null,
                                null,
                                null,
                                name.replace(" ", ""),
                                null,
                                duration / 1000.0F,
                                null,
                                null,
                                null,
                                null,
                                false,
                                MusicType.FROM_LIB.ordinal,
                                false,
                                false)
                        )
                    }
                }
            }
        }
        cur?.close()
        return result
    }
}
