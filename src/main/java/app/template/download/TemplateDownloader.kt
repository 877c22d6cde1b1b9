/*
 * Downloads a template's zip and material JSON and installs them through TemplateManager. Each
 * download uses its own FileDownloader, and the two are merged, so the returned Observable emits
 * each file's path as that download finishes. Any error deletes both files, while completion
 * installs the scene from the zip and then deletes it.
 */
package app.template.download

import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class TemplateDownloader {

    private val pendingZipUrls = HashSet<String>()

    fun download(
        templateEffectModel: TransitionTemplateModel,
        onProgress: ((Float) -> Unit)?
    ): Observable<String> {
        // Invalid input throws synchronously from download, before any Observable is built.
        if (templateEffectModel.zipName.isNullOrEmpty() || templateEffectModel.zip.isNullOrEmpty())
            throw Exception("Invalid Template")

        val zipFile = File(TemplateManager.getTemplateDownloadZip())
        val zip = templateEffectModel.zip
        val material = templateEffectModel.material
        // The earlier check does not cover material, and the local copies let both values be used
        // as non-null.
        if (zip == null || material == null)
            throw Exception("Invalid Template")

        pendingZipUrls.add(zip)
        val fileDownloader = FileDownloader()
        val materialJson = File(TemplateManager.getTemplateDownloadMaterial())

        return fileDownloader.download(
            zip,
            zipFile
        ) { bytesRead, contentLength, _ ->
            val progress = bytesRead.toFloat() / contentLength
            if (progress < 1 && progress > 0) {
                onProgress?.invoke(progress)
            }
        }.mergeWith(
            if (templateEffectModel.material.isNullOrEmpty())
                Completable.error(Throwable("Install Template Material Failed.")).toObservable<String>()
            else
                FileDownloader().download(material, materialJson).map {
                    // If installMaterialJson returns false, the exception becomes an error on the
                    // merged stream, so doOnError deletes both files.
                    if (!TemplateManager.installMaterialJson(it, templateEffectModel)) {
                        throw Exception("Install Template Material Failed.")
                    }
                    it
                }
        ).doOnError {
            zipFile.delete()
            materialJson.delete()
        }.doOnComplete {
            // Runs only after both downloads complete; a failed install throws from this callback
            // after the zip has already been deleted.
            val success =
                TemplateManager.installSingleScene(zipFile.absolutePath, templateEffectModel)
            zipFile.delete()
            if (!success) {
                throw Exception("Install Template Failed.")
            }
            zipFile.absolutePath
        }.subscribeOn(Schedulers.io())
    }
}
