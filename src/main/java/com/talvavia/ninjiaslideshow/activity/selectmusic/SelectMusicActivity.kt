/*
 * Lets the user pick a music track, preview it, delete it, or add a new track by taking the audio
 * out of a chosen video. The track list comes from MusicPlayerViewModel as observed data: the
 * first emission builds MusicListAdapter and wires its callbacks, and later emissions only refresh
 * it. Choosing a track hands it back to the caller as the "musicPath" extra with RESULT_OK. The
 * extract icon opens MediaSelectActivity with request code 1000, and its result runs a background
 * pipeline (copy, validate, convert) whose output is added to the view model and the database.
 */
package com.talvavia.ninjiaslideshow.activity.selectmusic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.data.DatabaseHolder
import app.ui.binding.SelectMusicBinding
import app.media.AppStorage
import app.media.MediaInfoReader
import app.media.MimeTypes
import app.media.VideoConverter
import app.music.MusicRepository
import app.ui.mediaselect.MediaSelectMode
import app.slides.core.ui.player.MusicPlayerViewModel
import app.music.list.MusicListAdapter
import app.preference.AppPreferences
import app.preference.extractNameCount
import app.util.showConfirmDialog
import app.util.showShortToast
import com.luck.picture.lib.entity.LocalMedia
import com.blankj.utilcode.util.FileUtils
import com.ralvarex.video.nativejni.VideoNative
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread

class SelectMusicActivity : BaseActivity<SelectMusicBinding>() {
    private val viewModel: MusicPlayerViewModel by viewModels()
    /**
     * Holds the extraction pipeline's subscription so onDestroy can dispose it and no callback
     * reaches a destroyed activity.
     */
    private var disposable: Disposable? = null

    /**
     * Stays null until the first list emission, so it also marks whether the list has been built
     * yet.
     */
    private var adapter: MusicListAdapter? = null

    override fun createBinding(): SelectMusicBinding {
        return SelectMusicBinding.inflate(layoutInflater)
    }

    private fun bindListeners() {
        val backView: View = binding.backIcon
        // 防止重复点击：点击后 500ms 内不可再次点击
        backView.setOnClickListener {
            backView.isClickable = false
            finish()
            backView.postDelayed({ backView.isClickable = true }, 500L)
        }
        binding.extractIcon.setOnClickListener { view: View ->
            onAddMusicClick(
                this,
                view
            )
        }
    }

    /**
     * 加载音乐列表并观察
     */
    private fun observeMusicList() {
        // Asks the view model to load tracks before observing, so the observer's first emission
        // carries the loaded list.
        this.loadMusicList()
        this.viewModel.getMusicList().observe(this) { musicList: MutableList<RemoteMusicModel> ->
            binding.emptyMusicLayout.visibility = if ((musicList.isEmpty())) View.VISIBLE else View.GONE
            // Only the first emission creates the adapter and registers its listeners, so
            // callbacks are not wired twice.
            if (this.adapter == null) {
                this.adapter = MusicListAdapter(
                    musicList,
                    viewModel.getPendingCount()
                )
                val itemAnimator = binding.swipeTarget.itemAnimator
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                binding.swipeTarget.adapter = this.adapter
                adapter?.setActionListener(object: MusicListAdapter.MusicActionListener {
                    override fun onMusicChosen(music: RemoteMusicModel) {
                        // A missing duration counts as 0, so only tracks longer than one second
                        // can be returned; others just show a toast.
                        val duration = music.duration ?: 0.0f
                        if (duration > 1.0f) {
                            val data = Intent()
                            data.putExtra("musicPath", music)
                            this@SelectMusicActivity.setResult(RESULT_OK, data)
                            this@SelectMusicActivity.finish()
                        } else {
                            showShortToast("try it")
                        }

                    }

                    override fun onMusicDownload(
                        music: RemoteMusicModel,
                        position: Int
                    ) {
                        // Tapping the current track stops it and clears the selection. Tapping any
                        // other track releases the old player, selects the new one and starts its
                        // download.
                        if (music == viewModel.getCurrentMusic()) {
                            viewModel.setCurrentMusic(null)
                            viewModel.releasePlayer()
                            adapter?.selectedMusic = null
                        } else {
                            viewModel.releasePlayer()
                            viewModel.setCurrentMusic(music)
                            adapter?.selectedMusic = music
                            // Playback starts only if the downloaded track is still the current
                            // one when the callback fires, so a later tap on another track wins.
                            music.downloadMusic { m, pr ->
                                if (viewModel.getCurrentMusic() == m) {
                                    viewModel.play(this@SelectMusicActivity)
                                }
                            }
                        }
                    }

                })
                // This callback asks for confirmation and then deletes the track, stopping
                // playback first.
                adapter?.onPlayClick = { music: RemoteMusicModel ->
                    showConfirmDialog(
                        this@SelectMusicActivity,
                        this@SelectMusicActivity.getString(R.string.sure_to_delete_muisc),
                        "",
                        this@SelectMusicActivity.getString(R.string.cancel),
                        this@SelectMusicActivity.getString(R.string.delete)
                    ) {
                        // Exceptions while clearing the player are swallowed so that removeMusic
                        // still runs.
                        try {
                            viewModel.setCurrentMusic(null)
                            viewModel.releasePlayer()
                            adapter?.selectedMusic = null
                        } catch (_: Exception) {
                        }
                        viewModel.removeMusic(music)
                    }
                }
            } else {
                // Later emissions reuse the adapter and pass the view model's pending count along
                // with the new list.
                adapter?.setMusicList(musicList, viewModel.getPendingCount())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1000 is the request code that onAddMusicClick passes to MediaSelectActivity.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            val media = data?.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
            if (media != null) {
                // Only the first selected item is used, because the picker opens in single-video
                // mode with a limit of one.
                val duration = media[0].duration
                val type = media[0].mimeType
                if (MimeTypes.isVideo(type)) {
                    val time = System.currentTimeMillis()
                    // The temp file's extension is the last part of the MIME type, so "video/mp4"
                    // gives "temp_<millis>.mp4".
                    val originalPath =
                        AppStorage.filePath("temp_" + time + "." + media[0].mimeType.split("/")
                            .last())
                    FileUtils.createOrExistsFile(originalPath)

                    showLoadingDialog()
                    // The create step copies and validates the video, and map converts it. Both
                    // run on the IO scheduler, and the results are delivered on the main thread.
                    disposable = Observable.create<String> {
                        extractAudio(media, originalPath, it)
                    }.map {
                        convertToMp3(originalPath, it)
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        onAudioExtracted(this, duration, it)
                    }, {
                        onExtractError(this, it)
                    }, { doNothing() })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeMusicList()
        bindListeners()
    }

    override fun onDestroy() {
        // Disposing before super stops a running extraction from calling back into this activity.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // The player is released whenever the screen stops, so a preview does not keep playing in
        // the background.
        viewModel.releasePlayer()
    }

    /**
     * 加载音乐列表
     */
    private fun loadMusicList() {
        viewModel.loadMusic(this)
    }

    companion object {
        /**
         * 启动音乐选择Activity
         */
        fun start(context: Activity) {
            val intent = Intent(context, SelectMusicActivity::class.java)
            context.startActivityForResult(intent, 10003112)
        }

        /**
         * 当点击添加音乐时
         */
        private fun onAddMusicClick(activity: SelectMusicActivity, view: View) {
            // The request code 1000 here must match the one checked in onActivityResult.
            MediaSelectActivity.start(activity, MediaSelectMode.SINGLE_VIDEO, 1, 1000)
        }

        /**
         * 提取音乐
         */
        private fun extractAudio(
            list: List<LocalMedia>,
            originalPath: String,
            emitter: ObservableEmitter<String>
        ) {
            val uri = Uri.parse(list[0].path)
            // The picked video is copied to originalPath and then checked as media. Only a valid
            // file is emitted; an invalid one is deleted and an error is emitted instead.
            AppStorage.copyUriToFile(uri, originalPath)
            if (MediaInfoReader.isValid(originalPath)) {
                emitter.onNext(originalPath)
            } else {
                FileUtils.delete(originalPath)
                emitter.onError(Throwable())
            }
        }


        /**
         * 转换为Mp3
         */
        private fun convertToMp3(originalPath: String, it: String): String {
            val path = MusicRepository.newLocalMusicPath()
            try {
                // VideoConverter is tried first. If it throws, its partial output is deleted and
                // VideoNative.videoToMp3 writes the same path instead.
                VideoConverter().convert(originalPath, path, -1, -1, true, false)
            } catch (_: Exception) {
                FileUtils.delete(path)
                VideoNative.videoToMp3(originalPath, path, "", "", "")
            }
            // The temporary video copy is removed once conversion has returned, and only the new
            // audio file is kept.
            FileUtils.delete(originalPath)
            return path
        }

        /**
         * 音频提取完成后的回调
         */
        private fun onAudioExtracted(
            activity: SelectMusicActivity,
            duration: Long,
            it: String?
        ) {
            activity.dismissProgressDialog()
            // The counter is incremented before it is formatted, and values below 10 are
            // zero-padded: a count of 3 becomes 4 and is shown as "04", while 9 becomes 10 and is
            // shown as "10".
            val v: String = if (AppPreferences.extractNameCount < 9) {
                AppPreferences.extractNameCount++
                "0${AppPreferences.extractNameCount}"
            } else {
                AppPreferences.extractNameCount++
                AppPreferences.extractNameCount.toString()
            }
            val string = activity.getString(R.string.extract_music_name, v)
            // The id is the display name's hash. The duration is converted from milliseconds, so
            // 65432 becomes 65.432 seconds.
            val model = RemoteMusicModel(
                string.hashCode(),
                it,
                pname_en = string,
                duration = duration.toInt() / 1000.0f,
                type = MusicType.FROM_VIDEO.ordinal
            )
            activity.viewModel.addMusic(model)
            // The track is shown at once through the view model, while the database insert runs on
            // a separate thread off the main thread.
            thread {
                DatabaseHolder.getDatabase().musicDao().insert(model)
            }
        }

        /**
         * 提取失败
         */
        private fun onExtractError(activity: SelectMusicActivity, it: Throwable) {
            activity.dismissProgressDialog()
        }

        /**
         * 空
         */
        private fun doNothing() {

        }
    }
}
