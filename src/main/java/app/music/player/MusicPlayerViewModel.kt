/*
 * Keeps the state for picking and previewing music: a favorites list, a category list, and the
 * single MediaPlayer that plays currentMusic. Construction runs loadCategories, which reads
 * favorited rows on a worker thread, publishes them to favorites, and puts them in a Favorite
 * category that comes before the service's categories. addFavorite and removeFavorite write the
 * database on a worker thread, then edit the favorites list on the main thread so observers are
 * notified. play needs currentMusic to be set first, and it replaces any earlier player.
 */
package app.music.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.data.DatabaseHolder
import app.network.ApiClient
import app.preference.PreferenceProperties
import app.preference.getCountryCode
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.talvavia.ninjiaslideshow.models.CategoryRemoteMusicModel
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.talvavia.ninjiaslideshow.models.TransitionCategory
import java.io.File
import kotlin.concurrent.thread

class MusicPlayerViewModel : ViewModel() {
    var player: MediaPlayer? = null

    companion object {
        /**
         * Id of the synthetic Favorite category that loadCategories puts first; getCategoryId
         * exposes it.
         */
        private val favoriteCategoryId = 101010111
        fun getCategoryId(): Int {
            return favoriteCategoryId
        }
    }

    val categories = MutableLiveData<List<CategoryRemoteMusicModel>>()
    /**
     * Edited in place on the main thread, then reassigned to itself so observers fire. It is null
     * until a load posts a value, and a load posts null when the query returns null.
     */
    val favorites = MutableLiveData<MutableList<RemoteMusicModel>>()

    init {
        loadCategories()
    }

    /**
     * 当前播放的音乐
     */
    var currentMusic: RemoteMusicModel? = null

    /**
     * Runs the same favorites query as loadCategories but refreshes only favorites, leaving
     * categories as they are.
     */
    fun loadFavorites() {
        thread {
            favorites.postValue(
                DatabaseHolder.getInstance().musicDao().getAll()?.filter { it.isFavorite }?.toMutableList()
            )
        }
    }

    fun loadCategories() {
        thread {
            val myFavorites =
                DatabaseHolder.getInstance().musicDao().getAll()?.filter { it.isFavorite }?.toMutableList()
            favorites.postValue(myFavorites)


            val list = ArrayList<CategoryRemoteMusicModel>()
            list.add(
                CategoryRemoteMusicModel(
                    TransitionCategory(
                        getCategoryId(),
                        "Favorite",
                        "收藏",
                        "收藏",
                        1
                    ),
                    myFavorites ?: ArrayList()
                )
            )//添加收藏音乐
            // The service categories are added after favorites, so favorites stays first; on error
            // favorites alone reach categories.
            ApiClient.getService()
                .getMusicCategories(mapOf("cid" to PreferenceProperties.getCountryCode()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    list.addAll(t.data.cate_list)
                    categories.postValue(list)
                }, { message: Throwable? -> categories.postValue(list) }, {})
        }
    }

    fun addFavorite(remoteMusicModel: RemoteMusicModel) {
        thread {
            remoteMusicModel.isFavorite = true
            DatabaseHolder.getInstance().musicDao().insert(remoteMusicModel)

            // Mutating the list alone would not notify observers, so the value is reassigned. If
            // favorites is still null, nothing is added. Nothing here checks for duplicates;
            // toggleFavorite checks membership by id first.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect {
                favorites.value?.add(remoteMusicModel)
                favorites.value = favorites.value
            }
        }
    }

    fun removeFavorite(model: RemoteMusicModel) {
        thread {
            model.isFavorite = false
            // A row that is also recently played stays stored with isFavorite now false. Only a
            // row that is just a favorite is deleted.
            if (model.isRecently)
                DatabaseHolder.getInstance().musicDao().insert(model)
            else
                DatabaseHolder.getInstance().musicDao().delete(model)

            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect {
                favorites.value?.removeAll { it.id == model.id }
                favorites.value = favorites.value
            }
        }
    }

    fun toggleFavorite(model: RemoteMusicModel) {
        // While favorites is still null, this check finds nothing, so the call adds.
        if (favorites.value?.firstOrNull { it.id == model.id } != null)
            removeFavorite(model)
        else
            addFavorite(model)
    }

    fun markRecently(musicModel: RemoteMusicModel) {
        thread {
            // Only the stored row changes. Neither favorites nor RecentMusicViewModel's list,
            // which loads once in its init, is refreshed here.
            musicModel.isRecently = true
            DatabaseHolder.getInstance().musicDao().insert(musicModel)
        }
    }

    /**
     * Does nothing when currentMusic is null. FROM_LIB tracks treat remoteMusicInfoPath as a URI
     * string, and every other type treats it as a local file path. prepare() is synchronous, so
     * the calling thread waits until the source is ready.
     */
    fun play(context: Context) {
        currentMusic?.let {
            try {
                this.releasePlayer()
            } catch (e: Exception) {
            }
            try {
                this.player = MediaPlayer()
                if (it.type == MusicType.FROM_LIB.ordinal) {
                    this.player?.setDataSource(context, Uri.parse(it.remoteMusicInfoPath))
                } else {
                    this.player?.setDataSource(context, Uri.fromFile(File(it.remoteMusicInfoPath)))
                }
                // Any failure while preparing or starting drops the player, leaving nothing playing.
                this.player?.prepare()
                this.player?.seekTo(0)
                this.player?.start()
            } catch (e: Exception) {
                this.releasePlayer()
                this.player = null
            }
        }
    }

    /**
     * Exceptions are swallowed, and player keeps its reference after release. Only the failure
     * path in play sets it to null.
     */
    fun releasePlayer() {
        try {
            this.player?.release()
        } catch (e: Exception) {
        }
    }
}
