package app.slides.core.base.select

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.entity.LocalMedia

/**
 * The template picker's view model: the base picker's folders and loading (previewMedia = the current
 * folder, mediaItems = all folders, previewAt(i) = choose a folder, checkedPaths = per-path flags) plus a
 * fixed list of template slots.
 *
 * Members added here:
 * - `selectedList: MutableLiveData<MutableList<LocalMedia>>` — one entry per slot; an empty slot is a
 *   placeholder `LocalMedia()` (id 0)
 * - `selectedIndex: Int` — the next empty slot, or the slot count when all are filled
 * - `setMaxCount(count: Int)` — (re)creates `count` empty slots (at least one)
 * - `indexOf(media): Int` — puts media into the first empty slot and returns that slot, -1 when all are filled
 */
class MediaSelectViewModel : app.ui.mediaselect.MediaSelectViewModel() {

    val selectedList = MutableLiveData<MutableList<LocalMedia>>(mutableListOf())

    val selectedIndex: Int
        get() {
            val list = selectedList.value.orEmpty()
            val free = list.indexOfFirst { it.id == 0L }
            return if (free == -1) list.size else free
        }

    fun setMaxCount(count: Int) {
        selectedList.value = MutableList(count.coerceAtLeast(1)) { LocalMedia() }
    }

    fun indexOf(media: LocalMedia): Int {
        val list = selectedList.value ?: return -1
        val index = list.indexOfFirst { it.id == 0L }
        if (index == -1) return -1
        list[index] = media
        selectedList.value = list
        return index
    }
}
