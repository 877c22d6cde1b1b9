/*
 * Holds a music list in LiveData together with a count, the selected track and a single
 * MediaPlayer. `loadMusic` fills the list from two repository sources off the main thread.
 * `addMusic` and `removeMusic` change the list in place and write to the database on background
 * threads that are not awaited. `play` builds a fresh player for whatever `setCurrentMusic` last
 * stored.
 */
package app.slides.core.ui.player

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DatabaseHolder
import app.music.MusicRepository
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import io.reactivex.Observable
import java.io.File
import kotlin.concurrent.thread

class MusicPlayerViewModel : ViewModel() {

    /**
     * After a load this is the number of video-sourced entries at the front of the list.
     * `addMusic` and `removeMusic` then only increment or decrement it by one.
     */
    private var pendingCount = 0
    private var currentMusic: RemoteMusicModel? = null
    private var mediaPlayer: MediaPlayer? = null
    private val musicListLiveData = MutableLiveData<MutableList<RemoteMusicModel>>()

    fun addMusic(localMedia: RemoteMusicModel) {
        pendingCount++
        musicListLiveData.value?.add(0, localMedia)
        // Reassigning the same list makes observers fire after the in-place change. If the value
        // is still null, the add is skipped and observers receive null.
        musicListLiveData.value = musicListLiveData.value
        thread { DatabaseHolder.getInstance().musicDao().insert(localMedia) }
    }

    fun removeMusic(localMedia: RemoteMusicModel) {
        pendingCount--
        musicListLiveData.value?.remove(localMedia)
        musicListLiveData.value = musicListLiveData.value
        thread { DatabaseHolder.getInstance().musicDao().delete(localMedia) }
        // Audio extracted from a video is the app's own file, which nothing points at once its row is gone.
        if (localMedia.type == MusicType.FROM_VIDEO.ordinal) File(localMedia.remoteMusicInfoPath).delete()
    }

    fun getPendingCount(): Int {
        return pendingCount
    }

    fun getCurrentMusic(): RemoteMusicModel? {
        return currentMusic
    }

    fun getMusicList(): MutableLiveData<MutableList<RemoteMusicModel>> {
        return musicListLiveData
    }

    fun getMediaPlayer(): MediaPlayer? {
        return mediaPlayer
    }

    /**
     * Nothing happens when no track is current. A `FROM_LIB` path is parsed as a URI string, while
     * every other type is treated as a file path. `prepare` blocks the calling thread until the
     * source is ready. On any failure the new player is released and dropped, so `mediaPlayer`
     * ends up null.
     */
    fun play(context: Context) {
        currentMusic?.also {
            try {
                releasePlayer()
            } catch (e: Exception) {

            }
            try {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.apply {
                    if (it.type == MusicType.FROM_LIB.ordinal) {
                        setDataSource(context, Uri.parse(it.remoteMusicInfoPath))
                    } else {
                        setDataSource(context, Uri.fromFile(File(it.remoteMusicInfoPath)))
                    }

                    prepare()
                    seekTo(0)
                    start()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                releasePlayer()
                mediaPlayer = null

            }
        }
    }

    /**
     * Each source emits one list, and zip pairs those first emissions. For example, 3 video tracks
     * and 5 local tracks give a list of 8 with the video tracks first, and `pendingCount` becomes
     * 3. Work runs on the IO scheduler, and the results are applied on the main thread.
     */
    @SuppressLint("CheckResult")
    fun loadMusic(context: Context) {
        // Joins both sources and keeps the size of the first one
        Observable.zip(
            Observable.create<MutableList<RemoteMusicModel>> { emitter ->
                emitter.onNext(MusicRepository.getVideoMusic().toMutableList())
            },
            Observable.create<MutableList<RemoteMusicModel>> { emitter ->
                emitter.onNext(MusicRepository.queryLocalMusic(context).toMutableList())
            },
            { t1: MutableList<RemoteMusicModel>, t2: MutableList<RemoteMusicModel> ->
                val musicList: MutableList<RemoteMusicModel> = mutableListOf()
                musicList.addAll(t1)
                musicList.addAll(t2)
                Pair(t1.size, musicList)
            }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({
            pendingCount = it.first
            musicListLiveData.value = it.second
        }, {
            it.printStackTrace()
        })
    }

    fun setCurrentMusic(currentMusic: RemoteMusicModel?) {
        this.currentMusic = currentMusic
    }

    fun setMediaPlayer(mediaPlayer: MediaPlayer?) {
        this.mediaPlayer = mediaPlayer
    }

    /**
     * This only releases the player and keeps the reference. Callers such as `play` replace it
     * afterwards.
     */
    fun releasePlayer() {
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {

        }
    }
}
