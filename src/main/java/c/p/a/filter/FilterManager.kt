/*
 * Downloads filter packs as zip archives, unpacks each into its own folder under the filter
 * directory, then reads its preview image and config.json from there. Every name passes through
 * resolvePath, which rejects paths that escape that directory, and zip entries get the same check
 * before extraction. downloadFilter runs on the io scheduler and removes its temporary zip on both
 * success and failure.
 */
package c.p.a.filter

import app.template.download.FileDownloader
import app.media.AppStorage
import com.google.gson.Gson
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.talvavia.ninjiaslideshow.models.FilterConfig
import com.talvavia.ninjiaslideshow.models.FilterModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object FilterManager {

    val filterDir = AppStorage.getDirPath("filter")

    /**
     * For example, with base /d/filter the name ../x resolves canonically to /d/x, fails isInside
     * and throws IllegalArgumentException.
     */
    fun resolvePath(name: String): String {
        val base = File(filterDir)
        if (!isInside(base, File(base, name))) {
            throw IllegalArgumentException("Invalid filter name: $name")
        }
        return filterDir + File.separator + name
    }

    private fun isInside(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val path = file.canonicalPath
        // Appending the separator keeps a sibling such as /d/filter2 from matching the base
        // /d/filter.
        return path == basePath || path.startsWith(basePath + File.separator)
    }

    /**
     * Scans every entry before anything is extracted, so one bad entry aborts the whole unzip with
     * IOException.
     */
    private fun checkEntries(zip: File, destDir: File) {
        ZipFile(zip).use { zipFile ->
            for (entry in zipFile.entries()) {
                if (!isInside(destDir, File(destDir, entry.name))) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
            }
        }
    }

    fun isDownloaded(filterModel: FilterModel): Boolean {
        return FileUtils.isFileExists(File(resolvePath(filterModel.filterName)))
    }

    fun downloadFilter(
        filterModel: FilterModel,
        progressCallback: ((Float) -> Unit)?
    ): Observable<String> {
        val zip = filterModel.zip
        // With no zip URL, the result completes without emitting a path.
        if (zip.isNullOrEmpty()) {
            return Completable.complete().toObservable()
        }
        File(resolvePath(filterModel.filterName))
        val downloader = FileDownloader()
        val tempFile = File(resolvePath("${System.currentTimeMillis()}.zip"))
        return downloader.download(
            filterModel.zip!!,
            tempFile
        ) { read, total, _ ->
            val progress = (read).toFloat() / total
            // only report progress strictly between start and end
            if (progress < 1f && progress > 0) {
                // If total is 0, the ratio is NaN or infinite and fails the check above, so
                // nothing is reported.
                progressCallback?.invoke(progress)
            }
        }.map {
            // Unzipping happens after the download emits, and the filter folder path becomes the
            // emitted value.
            unzipFilter(filterModel, tempFile, it)
        }.doOnError {
            // Only deletes the temp file; the error still reaches the subscriber.
            deleteOnError(tempFile, it)
        }.subscribeOn(Schedulers.io())
    }

    private fun deleteOnError(tmp: File, throwable: Throwable) {
        tmp.delete()
    }

    /**
     * The entries are checked before unzipping. On success the temp zip is deleted here, and on
     * failure doOnError deletes it.
     */
    private fun unzipFilter(filterModel: FilterModel, tmp: File, it: String): String {
        val filterDir = resolvePath(filterModel.filterName ?: "")
        checkEntries(tmp, File(filterDir))
        ZipUtils.unzipFile(tmp, File(filterDir))
        tmp.delete()
        return filterDir
    }

    fun findPreviewPath(filterModel: FilterModel): String {
        val filterDir = resolvePath(filterModel.filterName ?: "")
        val filesInDir = FileUtils.listFilesInDir(filterDir)
        val filterFiles =
            filesInDir.map { it.path }.filter { it.endsWith(".png") }.map { File(it) }
        // Returns the first .png in listing order, or an empty string when there is none.
        return filterFiles.getOrNull(0)?.path ?: ""
    }

    fun readConfig(filterModel: FilterModel): FilterConfig? {
        val filteredDir = resolvePath(filterModel.filterName ?: "")
        val configFilePath = filteredDir + File.separator + "config.json"
        // A missing config.json yields null instead of an error.
        if (!File(configFilePath).exists()) {
            return null
        }
        val configStr = FileIOUtils.readFile2String(configFilePath)
        return Gson().fromJson(configStr, FilterConfig::class.java)
    }
}
