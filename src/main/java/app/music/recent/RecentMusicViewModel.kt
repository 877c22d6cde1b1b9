package app.music.recent

import app.data.DatabaseHolder
import b.s.h0
import b.s.z
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import kotlin.concurrent.thread

class RecentMusicViewModel : h0() {

    val recentMusics = z<List<RemoteMusicModel>>()

    init {
        // Reading the database on a background thread; nothing is passed on when the DAO returns
        // null.
        thread {
            DatabaseHolder.getInstance().musicDao().all?.filter { it.isRecently }?.toMutableList()?.let {
                recentMusics.l(it)
            }
        }
    }

}
