/*
 * Describes one downloadable filter and drives its download. downloadFilter checks the version,
 * the zip path and the current state, then starts a FilterManager download. It pushes progress and
 * end states to each ProgressView in viewList whose tag equals id.hashCode(). It reports to the
 * optional callback with a code: -1 for rejected or failed, 0 when nothing needs fetching, and 1
 * when finished. isDownloading is shared across these steps and cleared when the stream ends.
 */
package com.talvavia.ninjiaslideshow.models

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import c.p.a.filter.FilterManager
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.isLoginRequired
import app.widget.DownloadUiMode
import app.widget.ProgressView
import com.blankj.utilcode.util.EncryptUtils
import com.talvavia.ninjiaslideshow.templatemanager.DownloadState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.ObjectInputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

data class FilterModel(
    var id: Int? = 0,
    var pname_chs: String? = "",
    var pname_en: String? = "",
    var type: Int? = 0,
    var cate_ids: List<Int>? = null,
    var zip: String? = "",
    var cover: String? = "",
    var min_version: String? = "",
    var vip: Int? = 0,
    var sort: Int? = 0,
    var shows: Int? = 0,
    var country_ids: List<String>? = null,
    var isDownloading: Boolean = false,

    ) : Serializable {

    /**
     * Weak references let tracked views be collected, and copy-on-write lets download callbacks
     * iterate while the list changes. The field is transient because View is not Serializable.
     */
    @Transient
    private var viewList: MutableList<WeakReference<View>> = java.util.concurrent.CopyOnWriteArrayList()

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Default deserialization leaves a transient field null, so the list is rebuilt here
        // before any download iterates it.
        viewList = java.util.concurrent.CopyOnWriteArrayList()
    }

    @SuppressLint("CheckResult")
    fun downloadFilter(result: ((FilterModel?, Int) -> Unit)? = null): DownloadState {

        //only support some versions
        try {
            // With min_version "3.0", 2.9 < 3.0, so the callback gets -1 and nothing starts. A
            // null min_version falls back to 1.0 and passes.
            val currentVersion = "2.9".toDouble()
            val minVersion = min_version?.toDouble() ?: 1.0
            if (currentVersion < minVersion) {
                result?.invoke(null, -1)
                return DownloadState.IDLE
            }
        } catch (e: Exception) {
            // an unparsable min_version does not block the download
        }

        //no need download
        if (!needDownload()) {
            result?.invoke(this, 0)
            return DownloadState.IDLE
        }

        //downloading
        if (isDownloading) {
            return DownloadState.DOWNLOADING
        }

        //has download
        if (FilterManager.isDownloaded(this)) {
            result?.invoke(this, 0)
            return DownloadState.DOWNLOADED
        }

        // Set before the download starts so that a second call returns DOWNLOADING instead of
        // starting another.
        isDownloading = true
        for (ref in viewList) {
            val activity = ref.get()?.context as? Activity ?: continue

            activity.runOnUiThread {
                // The view is re-read inside the runnable because it may have been collected
                // meanwhile. Only views tagged with this id are switched, e.g. tag 42 for id 42.
                if (ref.get()?.tag == id.hashCode()) {
                    val progressView = ref.get() as? ProgressView
                    progressView?.setUIMode(DownloadUiMode.PROGRESS)
                }
            }
        }

        FilterManager
            .downloadFilter(this) { currentProgress ->
                for (ref in viewList) {
                    val activity = ref.get()?.context as? Activity ?: continue

                    // Progress may be delivered off the UI thread, so views are only changed
                    // inside their activity's runOnUiThread.
                    activity.runOnUiThread {
                        if (ref.get()?.tag == id.hashCode()) {
                            val progressView = ref.get() as? ProgressView
                            if (progressView?.getUIMode() != DownloadUiMode.PROGRESS) {
                                progressView?.setUIMode(DownloadUiMode.PROGRESS)
                            }
                            progressView?.setProgress(currentProgress)
                        }
                    }

                }
            }
            .doFinally {
                // Runs on completion, error or disposal, so a failed download can be started
                // again.
                isDownloading = false
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                // The error and completion handlers run on the main thread because of observeOn,
                // so they touch views directly.
                for (ref in viewList) {
                    if (ref.get()?.tag == id.hashCode()){
                        (ref.get() as? ProgressView)?.setUIMode(DownloadUiMode.IDLE)
                   }
                }
                result?.invoke(null, -1)
            }, {
                for (ref in viewList) {
                    if (ref.get()?.tag == id.hashCode()) {
                        (ref.get() as? ProgressView)?.setUIMode(DownloadUiMode.COMPLETE)
                    }
                }
                result?.invoke(this, 1)
            }
            )
        // Also returned when a download has just started; progress and outcome arrive through the
        // views and the callback.
        return DownloadState.IDLE
    }

    val filterName: String
        get() {
            // For zip "a/b/c.zip", only "c.zip" is hashed to an MD5 hex string.
            val lastPart = zip?.split("/")?.last().orEmpty()
            return EncryptUtils.encryptMD5ToString(lastPart)
        }


    val name: String get() {
        val language = Locale.getDefault().toString()
        var result = ""
        when {
            (language.contains("zh") && language.contains("Hans")) -> result = pname_chs ?: result
            (language.contains("zh") && language.contains("Hant")) -> result = pname_chs ?: result
            // Every Chinese locale, simplified or traditional, picks pname_chs; a null name yields
            // an empty string.
            language.contains("zh") -> result = pname_chs ?: result
            else -> result = pname_en ?: result
        }
        return result
    }

    /**
     * Any zip value of 10 characters or fewer counts as having nothing to fetch.
     */
    fun needDownload() = !zip.isNullOrEmpty() && zip!!.length > 10

    /**
     * Elvis binds tighter than >, so a null vip counts as 0. vip is ignored when login is required
     * and the free preference is set.
     */
    fun needVip(): Boolean = !(isLoginRequired() && PreferenceProperties.isFree2(AppPreferences)) && vip?:0 > 0
}
