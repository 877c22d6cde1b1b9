/*
 * Holds one transition template's server fields, serializable with Java serialization, and derives
 * display values from them: a locale-picked name, a duration, a scene size and a media count.
 * downloadTemplate checks the version, whether the template has a zip, whether a download is
 * already running and whether the files exist, then runs TemplateDownloader. It pushes progress
 * and final states to every ProgressView passed to bindProgressView whose tag equals id, so views
 * must be bound before the download starts. isDownloading is set before a download starts and
 * cleared in doFinally, and this is what guards against starting it twice.
 */
package com.talvavia.ninjiaslideshow.templatemanager

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Size
import android.view.View
import app.template.download.TemplateDownloader
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.ratio.AspectRatio
import app.util.isLoginRequired
import app.widget.DownloadUiMode
import app.widget.ProgressView
import com.google.gson.annotations.SerializedName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

data class TransitionTemplateModel(
    var id: Int = 0,
    var width: Int? = 0,
    var height: Int? = 0,
    var preview_video: String? = "",
    var zip_name: String? = "",
    var cover: String? = "",
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_en: String? = "",
    var cate_ids: List<Int> = ArrayList(),
    var sort: Int = 1,
    @SerializedName("is_customize")
    var customize: Int = 0,
    var size: Int = 1,
    var transition_thumbnails: String = "https://files.example/file/thumbnail_1653980113875575.jpg",
    var gif: String? = "",
    var default_duration: Float = 2F,
    var zip: String? = "",
    var material: String? = "",
    var customize_name: String? = "",
    var frame_rate: Int? = 15,
    var total_frames: Int? = 150,
    var vip: Int = 0,
    var min_version: String? = "1.0",
    var country_ids: List<String> = ArrayList(),
    var isDownloading: Boolean = false,
    var shows: Int? = 1,
    var isFavorite: Boolean? = false,
    var addToFavoriteTime: Long? = 0,
    var user_pic: Int? = 0,
    var user_video: Int? = 0,
    var user_text: Int? = 0,
    var template_type: Int? = 0,
    var corp_type: Int? = 0,

    ) : Serializable {
    /**
     * Transient because views cannot be serialized; weak references so the model does not keep
     * views alive, and a copy-on-write list so the loops can iterate while other threads bind
     * views.
     */
    @Transient
    private var viewList: MutableList<WeakReference<View>> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Deserialization does not run the property initializer, so without this step viewList would
     * be null after reading and both bindProgressView and the download loops would fail.
     */
    private fun readObject(input: java.io.ObjectInputStream) {
        input.defaultReadObject()
        viewList = java.util.concurrent.CopyOnWriteArrayList()
    }

    /**
     * Entries stay in the list; a reference whose view is gone yields null and the loops skip it.
     */
    fun bindProgressView(view: View) {
        viewList.add(WeakReference(view))
    }

    @SuppressLint("CheckResult")
    fun downloadTemplate(callback: ((TransitionTemplateModel?, Int, Throwable?) -> Unit)? = null): DownloadState {
        // Compares the fixed 2.9 with min_version, treating null as 1.0: "3.0" ends here with code
        // -1. A min_version that cannot be parsed throws, the exception is ignored and the checks
        // go on.
        try {
            // 尝试判断是否满足模板下载要求的完整版本
            if ("2.9".toDouble() < (min_version?.toDouble() ?: 1.0)) {
                callback?.invoke(null, -1, null)
                return DownloadState.IDLE
            }
        } catch (e: Exception) {
        }
        // 判断模板是否需要下载
        if (!needDownload()) {
            // Code 0 means nothing has to be fetched; codes -1 and 1 below mean failure and a
            // finished download.
            callback?.invoke(this, 0, null)
            return DownloadState.IDLE
        }
        // 是否正在下载中
        if (isDownloading) {
            // A repeated call while downloading returns without invoking the callback.
            return DownloadState.DOWNLOADING
        }
        // 是否资源已存在
        if (!TemplateManager.isTemplateExist(this)) {
            // Set before anything asynchronous starts so a second call sees it and returns
            // DOWNLOADING.
            isDownloading = true
            val target = this
            for (wrView in viewList) {
                // Views whose context is not an Activity get no UI update.
                val activity = wrView.get()?.context as? Activity ?: continue
                activity.runOnUiThread {
                    if (wrView.get()?.tag == target.id) {
                        (wrView.get() as? ProgressView)?.uiMode = DownloadUiMode.PROGRESS
                    }
                }
            }
            // The progress lambda may run off the main thread, so each update is posted to the
            // view's Activity, and the tag is checked again there in case the view was rebound to
            // another template.
            TemplateDownloader().download(this) { progress ->
                for (wrView in viewList) {
                    val activity = wrView.get()?.context as? Activity ?: continue
                    activity.runOnUiThread {
                        if (wrView.get()?.tag == target.id && wrView.get() is ProgressView) {
                            if ((wrView.get() as? ProgressView)?.uiMode != DownloadUiMode.PROGRESS) {
                                (wrView.get() as? ProgressView)?.uiMode = DownloadUiMode.PROGRESS
                            }
                            (wrView.get() as? ProgressView)?.progress = progress
                        }
                    }
                }
            }.doFinally {
                // Runs on both error and completion, so a failed download can be retried.
                target.isDownloading = false
            }.observeOn(AndroidSchedulers.mainThread()).subscribe({

            }, { it ->
                for (wrView in viewList) {
                    // observeOn puts this on the main thread, so views are changed directly here.
                    wrView.get()?.let { view ->
                        if (view.tag == target.id) {
                            (view as? ProgressView)?.uiMode = DownloadUiMode.IDLE
                        }
                    }
                }
                callback?.invoke(null, -1, it)
            }, {
                for (wrView in viewList) {
                    wrView.get()?.let { view ->
                        if (view.tag == target.id) {
                            (view as? ProgressView)?.uiMode = DownloadUiMode.COMPLETE
                        }
                    }
                }
                callback?.invoke(target, 1, null)
            })
            // Returns IDLE although a download has started; DOWNLOADED is returned only when the
            // files already exist.
            return DownloadState.IDLE
        } else {
            callback?.invoke(this, 0, null)
        }
        return DownloadState.DOWNLOADED
    }

    /**
     * download template without ui.
     *
     * @param callback Callback when download template complete,
     *                 exactly when {@param code} is 0 or 1,
     *                 the {@param model} parameter is not null.
     */
    @SuppressLint("CheckResult")
    @Throws(Exception::class)
    fun downloadTemplateWithoutUI(callback: ((TransitionTemplateModel?, Int) -> Unit)? = null) {
        // 尝试判断是否满足模板下载要求的完整版本
        if ("2.9".toDouble() < (min_version?.toDouble() ?: 1.0)) {
            // Unlike downloadTemplate, this throws on the version check and neither reads nor sets
            // isDownloading, touches views or checks needDownload; callbacks are not moved to the
            // main thread.
            throw Exception("Version valid failed.")
        }
        // 是否资源已存在
        if (!TemplateManager.isTemplateExist(this)) {
            val target = this
            TemplateDownloader().download(this) { progress ->
                // ignore
            }.doFinally {

            }.subscribeOn(Schedulers.io()).subscribe({

            }, {
                callback?.invoke(null, -1)
            }, {
                callback?.invoke(target, 1)
            })
        } else {
            callback?.invoke(this, 0)
        }
    }

    /**
     * Locale.toString gives e.g. "zh_CN_#Hans" → pname_chs, "zh_TW_#Hant" → pname_cht, plain
     * "zh_TW" → pname_chs, anything without "zh" → pname_en.
     */
    val name: String get() {
        var name = ""
        val lang = Locale.getDefault().toString()
        if (lang.contains("zh") && lang.contains("Hans")) {
            name = this.pname_chs ?: ""
        } else if (lang.contains("zh") && lang.contains("Hant")) {
            name = this.pname_cht ?: ""
        } else if (lang.contains("zh")) {
            name = this.pname_chs ?: ""
        } else {
            name = this.pname_en ?: ""
        }
        return name
    }

    fun getDuration(): Float {
        if (frame_rate == 0) {
            return 0f
        }
        // Integer math runs first and truncates: frame_rate 15, total_frames 150 gives 1000/15 =
        // 66, ×150 = 9900, ×1000 then /1000F = 9900.0 ms. A null frame_rate counts as 1 and a null
        // total_frames as 1.
        return 1000 / (frame_rate ?: 1) * (total_frames ?: 1) * 1000 / 1000F
    }

    val zipName: String get() {
        // "a/b/tpl.zip" gives "tpl"; a null zip gives "".
        return zip?.split("/")?.lastOrNull()?.removeSuffix(".zip") ?: ""
    }

    fun needDownload(): Boolean {
        // Any zip value longer than 10 characters counts as downloadable; null or short values do
        // not.
        return (zip?.length ?: 0) > 10
    }

    fun needVip(): Boolean {
        // Needs vip > 0 and either isLoginRequired() false or isFree2 false.
        return (isLoginRequired().not() || PreferenceProperties.isFree2(AppPreferences.instance).not()) && vip > 0
    }

    fun needShowVipIcon(): Boolean {
        return PreferenceProperties.isVip2(AppPreferences.instance).not() && vip > 0
    }

    val uniqueId: String get() {
        // Plain concatenation: id 12 with size 3 gives "123".
        return "${id}${size}"
    }

    val durationSecond: Float get() {
        return getDuration() / 1000F
    }

    val isEffectType: Boolean get() {
        return this.template_type != null && this.template_type?.compareTo(3) == 0
    }

    fun needCrop(): Boolean {
        // True only when corp_type is exactly 0, which is the default.
        return this.corp_type != null && this.corp_type?.compareTo(0) == 0
    }

    val sceneSize: Size get() {
        // size is a ratio code: 1, 2, 3 and 5 map as shown, and every other value, including 4,
        // falls back to NINE_SIXTEEN.
        val sceneRatio = when {
            size == 1 -> {
                AspectRatio.FOUR_THREE
            }
            size == 2 -> {
                AspectRatio.THREE_FOUR
            }
            size == 3 -> {
                AspectRatio.ONE_ONE
            }
            size == 5 -> {
                AspectRatio.SIXTEEN_NINE
            }
            else -> {
                AspectRatio.NINE_SIXTEEN
            }
        }

        return sceneRatio.getLowResSize()
    }

    /**
     * Null counts add nothing, so all three null gives 0.
     */
    val useMediaCount: Int get() {
        var count = 0
        user_pic?.let {
            count += it
        }
        user_video?.let {
            count += it
        }
        user_text?.let {
            count += it
        }
        return count
    }

}
