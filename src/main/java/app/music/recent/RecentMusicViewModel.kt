/*
 * On creation, loads the stored rows flagged as recently played on a worker thread and posts them
 * to recentMusics. A null query result posts nothing.
 */
package app.music.recent

import app.data.DatabaseHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import kotlin.concurrent.thread

class RecentMusicViewModel : ViewModel() {

    val recentMusics = MutableLiveData<List<RemoteMusicModel>>()

    init {
        thread {
            DatabaseHolder.getInstance().musicDao().getAll()?.filter { it.isRecently }?.toMutableList()?.let {
                recentMusics.postValue(it)
            }
        }
    }

}
