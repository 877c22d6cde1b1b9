/*
 * Represents one music track that is either fetched from a server or stored locally. It picks a
 * display name for the device locale, decides whether purchase is required, resolves the local
 * file path and starts downloads through MusicRepository. During a download, each bound
 * ProgressView whose tag equals id is switched to progress mode and fed progress values on the UI
 * thread. When the download ends, those views are set to complete or idle. The isDownloading flag
 * turns away repeat calls until the download stream finishes. Views must be bound with
 * bindProgressView before downloadMusic is called, or they receive no updates.
 */
package com.talvavia.ninjiaslideshow.models

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.music.MusicRepository
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.isLoginRequired
import app.widget.DownloadUiMode
import app.widget.ProgressView
import com.talvavia.ninjiaslideshow.templatemanager.DownloadState
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Locale

data class RemoteMusicModel(
    var id: Int = 0,
    var music_url: String? = "",
    var cover: String? = "",
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var pname_en: String? = "",
    var stuck_point: String? = "",
    var duration: Float? = 2f,
    var sort: Int? = 1,
    var vip: Int? = 0, // 0为免费，>0为需要VIP
    @Transient var cate_ids: List<Int>? = mutableListOf(),
    @Transient var country_ids: List<String>? = mutableListOf(),
    @Transient var isDownloading: Boolean = false,
    var type: Int? = MusicType.FROM_REMOTE.ordinal,
    var isFavorite: Boolean = false,
    var isRecently: Boolean = false
) : Serializable {
    /**
     * Views are held weakly so the model does not keep destroyed screens alive, and the list is
     * transient, so it is never serialized.
     */
    @Transient
    private var viewList: MutableList<WeakReference<View>> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * Deserialization does not run this class's field initializers, so without this the transient
     * viewList would be null after reading.
     */
    private fun readObject(input: java.io.ObjectInputStream) {
        input.defaultReadObject()
        viewList = java.util.concurrent.CopyOnWriteArrayList()
    }

    fun bindProgressView(view: View) {
        viewList.add(WeakReference(view))
    }

    /**
     * Takes the last URL segment, for example "a/b/song.mp3" gives "song.mp3", and gives "" when
     * music_url is null.
     */
    val musicName get() = music_url?.split("/")?.lastOrNull() ?: ""

    val name get() = when ((type != null && type == MusicType.FROM_REMOTE.ordinal)) {
        true -> {
            // The locale string carries the script, for example "zh_CN_#Hans" selects pname_chs
            // and "zh_TW_#Hant" selects pname_cht, while a plain "zh_TW" falls through to
            // pname_chs.
            val locale = Locale.getDefault().toString()
            when {
                locale.contains("zh") && locale.contains("Hans") -> pname_chs ?: ""
                locale.contains("zh") && locale.contains("Hant") -> pname_cht ?: ""
                locale.contains("zh") -> pname_chs ?: ""
                else -> pname_en ?: ""
            }
        }
        else -> pname_en ?: ""
    }

    // 是否需要购买后才能使用
    fun needVip(): Boolean = run {
        (!isLoginRequired() || !AppPreferences.getBoolean(PreferenceProperties.IS_FREE2)) && (vip ?: 0) > 0
    }

    val useMediaCount: Int get() = 0

    /**
     * True when the repository reports the file, or for any type other than FROM_REMOTE, including
     * null.
     */
    fun alreadyExist(): Boolean =
        MusicRepository.isDownloaded(this) || (type?.let { it == MusicType.FROM_REMOTE.ordinal } != true)

    fun needDownload(): Boolean = true

    // 本地文件的路径
    val remoteMusicInfoPath: String
        get() = when ((type != null && type == MusicType.FROM_REMOTE.ordinal)) {
            // Remote tracks map their file name into the repository folder, while other types use
            // music_url directly as the path.
            true -> MusicRepository.musicPath(musicName)
            else -> music_url ?: ""
        }

    @SuppressLint("CheckResult")
    fun downloadMusic(callback: ((m: RemoteMusicModel?, progress: Int) -> Unit)? = null): DownloadState {
        // A null type counts as remote here, unlike in alreadyExist and remoteMusicInfoPath.
        return when ((type != null && type == MusicType.FROM_REMOTE.ordinal) || type == null) {
            true -> {
                // An ongoing download returns DOWNLOADING without invoking the callback.
                if (isDownloading) return DownloadState.DOWNLOADING
                if (MusicRepository.isDownloaded(this)) {
                    callback?.invoke(this, 0)
                    return DownloadState.DOWNLOADED
                } else {
                    // Set before starting, so a second call during the download returns
                    // DOWNLOADING.
                    isDownloading = true
                    viewList.forEach { weakTextView ->
                        weakTextView.get()?.context?.let { context ->
                            (context as? Activity)?.runOnUiThread {
                                // The tag check keeps reused views that now show another track
                                // from being updated.
                                if (weakTextView.get()?.tag == id) {
                                    val textView = weakTextView.get() as? ProgressView
                                    textView?.setUIMode(DownloadUiMode.PROGRESS)
                                }
                            }
                        }
                    }
                    MusicRepository.downloadMusic(this) { progress ->
                        viewList.forEach { weakTextView ->
                            weakTextView.get()?.context?.let { context ->
                                (context as? Activity)?.runOnUiThread {
                                    if (weakTextView.get()?.tag == id) {
                                        val textView = weakTextView.get() as? ProgressView
                                        if(textView?.getUIMode() != DownloadUiMode.PROGRESS){
                                            textView?.setUIMode(DownloadUiMode.PROGRESS)
                                        }
                                        textView?.setProgress(progress)
                                    }
                                }
                            }
                        }
                    }
                        .doFinally {
                            // Runs on both success and error, so a failed download can be retried.
                            isDownloading = false
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, { _ ->
                            viewList.forEach { weakTextView ->
                                if (weakTextView.get()?.tag == id) {
                                    val textView = weakTextView.get() as? ProgressView
                                    textView?.setUIMode(DownloadUiMode.IDLE)
                                }
                            }
                            // Callback codes are 0 when already present, 1 on success, and -1 with
                            // a null model on error.
                            callback?.invoke(null, -1)
                        }, {
                            viewList.forEach { weakTextView ->
                                if (weakTextView.get()?.tag == id) {
                                    val textView = weakTextView.get() as? ProgressView
                                    textView?.setUIMode(DownloadUiMode.COMPLETE)
                                }
                            }
                            callback?.invoke(this, 1)
                        })
                    // Returns at once while the download continues asynchronously, with results
                    // delivered only through the callback and views.
                    return DownloadState.IDLE
                }
            }
            else -> {
                // Non-remote tracks are treated as already on the device.
                callback?.invoke(this, 0)
                DownloadState.DOWNLOADED
            }
        }
    }
}
