/*
 * Holds media picker state as LiveData. loadMedia asks PictureSelector's page loader for every
 * media folder; the result goes to mediaItems, and the first folder goes to previewMedia.
 * selectedMedia begins with a null value, so clearSelection must run before toggleSelection can
 * add anything.
 */
package app.ui.mediaselect

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig

open class MediaSelectViewModel :ViewModel() {
    val selectedMedia: MutableLiveData<MutableList<LocalMedia>>
    val previewMedia: MutableLiveData<LocalMediaFolder>
    val allMedia: MutableLiveData<List<LocalMedia>>
    val mediaItems:MutableLiveData<List<LocalMediaFolder>>
    val checkedPaths = HashMap<String,Boolean>()

    init {
        allMedia = MutableLiveData()
        mediaItems = MutableLiveData()
        selectedMedia = MutableLiveData()
        previewMedia = MutableLiveData()
    }

    /**
     * error and empty are ignored. A null list leaves earlier values as they were, and null
     * folders are dropped.
     */
    private fun onMediaLoaded(list: List<LocalMediaFolder>?, error: Int, empty: Boolean){
        if (list != null) {
            val items = list.filterNotNull()
            mediaItems.value = items
            // An empty folder list keeps the previous preview.
            items.getOrNull(0)?.let {
                previewMedia.value = it
            }
        }
    }

    /**
     * Returns the new item's 1-based position in the selection; for example, adding a third item
     * returns 3. Removing an item returns -1, and so does any call while selectedMedia holds null.
     */
    fun toggleSelection(media: LocalMedia):Int{
        val index:Int
        if(!(selectedMedia.value?.contains(media) ?: false)){
            selectedMedia.value?.add(media)
            // Setting the same list again makes LiveData notify observers, which the in-place add
            // alone would not do.
            selectedMedia.value = selectedMedia.value
            index = selectedMedia.value?.size ?: -1
        }else{
            selectedMedia.value?.remove(media)
            selectedMedia.value = selectedMedia.value
            index = -1
        }
        return index
    }

    fun clearSelection(){
        selectedMedia.value = ArrayList()
    }

    fun loadMedia(context: Context){
        // The served PictureSelector reads the media kinds from its shared config (images only by default).
        PictureSelectionConfig.getInstance().chooseMode = PictureMimeType.ofAll()
        LocalMediaPageLoader.getInstance(context).loadAllMedia { media, error, empty ->
            onMediaLoaded(media, error, empty)
        }
    }

    /**
     * position must be within mediaItems, because List.get throws when it is out of range; nothing
     * happens while mediaItems is unset.
     */
    fun previewAt(position :Int){
        mediaItems.value?.get(position)?.let {
            previewMedia.value = it
        }
    }
}
