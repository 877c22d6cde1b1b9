package app.ui.mediaselect

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import c.l.a.a.o0.a
import c.l.a.a.o0.b_2
import c.l.a.a.t0.d_2

class MediaSelectViewModel :ViewModel() {
    val selectedMedia: MutableLiveData<MutableList<a>>
    val previewMedia: MutableLiveData<b_2>
    val allMedia: MutableLiveData<List<a>>
    val mediaItems:MutableLiveData<List<b_2>>
    val checkedPaths = HashMap<String,Boolean>()

    /**
     * selectedMedia starts null, so toggleSelection adds nothing and returns -1 until
     * clearSelection sets a list.
     */
    init {
        allMedia = MutableLiveData()
        mediaItems = MutableLiveData()
        selectedMedia = MutableLiveData()
        previewMedia = MutableLiveData()
    }

    /**
     * error and empty are ignored; a null list leaves the current items and preview unchanged.
     */
    private fun onMediaLoaded(list: List<b_2>?, error: Int, empty: Boolean){
        if (list != null) {
            val items = list.filterNotNull()
            mediaItems.value = items
            // The first item becomes the preview; an empty list keeps the previous preview.
            items.getOrNull(0)?.let {
                previewMedia.value = it
            }
        }
    }

    fun toggleSelection(media: a):Int{
        val index:Int
        if(!(selectedMedia.value?.contains(media) ?: false)){
            selectedMedia.value?.add(media)
            // Reassigning the same list notifies observers, which an in-place add or remove does
            // not.
            selectedMedia.value = selectedMedia.value
            // Returns the new size as the item's 1-based position, e.g. the third pick returns 3;
            // removal returns -1.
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
        d_2.y(context).P { media, error, empty ->
            onMediaLoaded(media, error, empty)
        }
    }

    fun previewAt(position :Int){
        // position must be within mediaItems, because get throws otherwise.
        mediaItems.value?.get(position)?.let {
            previewMedia.value = it
        }
    }
}
