package app.music.player

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.data.DatabaseHolder
import app.network.ApiClient
import app.preference.PreferenceProperties
import app.preference.getCountryCode
import b.s.h0
import b.s.z
import com.talvavia.ninjiaslideshow.models.CategoryRemoteMusicModel
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.talvavia.ninjiaslideshow.models.TransitionCategory
import java.io.File
import kotlin.concurrent.thread

class MusicPlayerViewModel : h0() {
    var player: MediaPlayer? = null

    /**
     * Id of the locally built favorites category that loadCategories always puts first.
     */
    companion object {
        private val favoriteCategoryId = 101010111
        fun getCategoryId(): Int {
            return favoriteCategoryId
        }
    }

    val categories = z<List<CategoryRemoteMusicModel>>()
    val favorites = z<MutableList<RemoteMusicModel>>()

    init {
        loadCategories()
    }

    /**
     * 当前播放的音乐
     */
    var currentMusic: RemoteMusicModel? = null

    fun loadFavorites() {
        thread {
            favorites.l(
                DatabaseHolder.getInstance().musicDao().all?.filter { it.isFavorite }?.toMutableList()
            )
        }
    }

    fun loadCategories() {
        thread {
            // Favorites are read once and used both for favorites and for the first category, so
            // both start from the same rows.
            val myFavorites =
                DatabaseHolder.getInstance().musicDao().all?.filter { it.isFavorite }?.toMutableList()
            favorites.l(myFavorites)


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
            // nothing reaches categories.
            ApiClient.getService()
                .getMusicCategories(mapOf("cid" to PreferenceProperties.getCountryCode()))
                .M(d.a.z.a.c())
                .D(d.a.s.b.a.a())
                .J({ t ->
                    list.addAll(t.data.cate_list)
                    categories.l(list)
                }, { message: Throwable? -> }, {})
        }
    }

    fun addFavorite(remoteMusicModel: RemoteMusicModel) {
        thread {
            remoteMusicModel.isFavorite = true
            DatabaseHolder.getInstance().musicDao().save(remoteMusicModel)

            // The held list is changed in place and then passed to favorites again.
            favorites.e()?.add(remoteMusicModel)
            favorites.l(favorites.e())
        }
    }

    fun removeFavorite(model: RemoteMusicModel) {
        thread {
            model.isFavorite = false
            DatabaseHolder.getInstance().musicDao().delete(model)

            // Matches by id, not instance, so a copy loaded from the database is removed too.
            favorites.e()?.removeAll { it.id == model.id }
            favorites.l(favorites.e())
        }
    }

    fun toggleFavorite(model: RemoteMusicModel) {
        // Decides by id against the loaded favorites; if they are not loaded yet, the model is
        // added.
        if (favorites.e()?.firstOrNull { it.id == model.id } != null)
            removeFavorite(model)
        else
            addFavorite(model)
    }

    fun markRecently(musicModel: RemoteMusicModel) {
        thread {
            musicModel.isRecently = true
            DatabaseHolder.getInstance().musicDao().save(musicModel)
        }
    }

    fun play(context: Context) {
        currentMusic?.let {
            // A failing release must not stop a new player from being built.
            try {
                this.releasePlayer()
            } catch (e: Exception) {
            }
            try {
                this.player = MediaPlayer()
                // Library tracks store a URI string; other tracks store a local file path.
                if (it.type == MusicType.FROM_LIB.ordinal) {
                    this.player?.setDataSource(context, Uri.parse(it.remoteMusicInfoPath))
                } else {
                    this.player?.setDataSource(context, Uri.fromFile(File(it.remoteMusicInfoPath)))
                }
                // Any failure while preparing or starting is swallowed, leaving nothing playing.
                this.player?.prepare()
                this.player?.seekTo(0)
                this.player?.start()
            } catch (e: Exception) {
            }
        }
    }

    fun releasePlayer() {
        try {
            this.player?.release()
        } catch (e: Exception) {
        }
    }
}
