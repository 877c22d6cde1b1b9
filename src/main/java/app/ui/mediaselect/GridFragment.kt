/*
 * Shows one album folder as a four-column grid of media cells and routes taps to the host
 * activity, which owns the selection; each cell asks the host for its place in the selection to
 * draw its number. A folder's media come from its data list or, when that is empty, from one
 * asynchronous page load whose result is stored back on the folder. Each shown list is filtered by
 * the folder's ofAllType and by the picker mode. copy() lets a caller give the same folder a
 * second ofAllType.
 */
package app.ui.mediaselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.MimeTypes
import app.time.TimeFormatter
import app.ui.binding.GridFragmentBinding
import app.ui.binding.ItemPhotoBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.wejoy.ninjiaslideshow.viart.oversea.R

/**
 * A copy of a media folder (PictureSelector has no copy constructor); the data list is copied too, so
 * the copy can get its own `ofAllType` filter.
 */
fun LocalMediaFolder.copy(): LocalMediaFolder = LocalMediaFolder().also {
    it.bucketId = bucketId
    it.name = name
    it.firstImagePath = firstImagePath
    it.firstMimeType = firstMimeType
    it.imageNum = imageNum
    it.checkedNum = checkedNum
    it.isChecked = isChecked
    it.ofAllType = ofAllType
    it.isCameraFolder = isCameraFolder
    it.currentDataPage = currentDataPage
    it.isHasMore = isHasMore
    // A fresh list, so adding to or clearing one folder's list leaves the other's alone; the
    // LocalMedia objects inside are shared.
    it.data = ArrayList(data ?: emptyList())
}

/**
 * The media grid of one folder, used by both pickers (MediaSelectActivity, TemplateMediaSelectActivity);
 * the host activity must implement [MediaPickHost].
 *
 * Members:
 * - `GridFragment(mode: MediaSelectMode, needCamera: Boolean)` (kept in the arguments, so a recreated fragment keeps them)
 * - `setFolder(folder: LocalMediaFolder)` — shows the folder's media of type `folder.ofAllType`
 *   (PictureMimeType.ofAll/ofImage/ofVideo); loads the folder's media when the folder carries none
 * - `removeMedia(media: LocalMedia)` — refreshes the selection marks after the host dropped the media
 * - `refresh()` — refreshes all selection marks
 * Taps: the cell -> host.onMediaSelected(media); the preview icon -> host.previewMedia(media).
 */
class GridFragment() : Fragment() {

    /**
     * Mode and camera flag go into the arguments because a fragment recreated by the system is
     * built with the empty constructor and keeps only its arguments; the mode is stored by
     * ordinal.
     */
    constructor(mode: MediaSelectMode, needCamera: Boolean) : this() {
        arguments = Bundle().apply {
            putInt(KEY_MODE, mode.ordinal)
            putBoolean(KEY_NEED_CAMERA, needCamera)
        }
    }

    /**
     * Without arguments the mode falls back to SINGLE_PIC.
     */
    val mode: MediaSelectMode get() = fromIndex(arguments?.getInt(KEY_MODE, MediaSelectMode.SINGLE_PIC.ordinal) ?: MediaSelectMode.SINGLE_PIC.ordinal)
    val needCamera: Boolean get() = arguments?.getBoolean(KEY_NEED_CAMERA, false) ?: false

    private var binding: GridFragmentBinding? = null
    /**
     * Kept beyond the view's life, so onViewCreated can show a folder that was set before the view
     * existed.
     */
    private var folder: LocalMediaFolder? = null
    private val items = mutableListOf<LocalMedia>()
    private val adapter = GridAdapter()
    /**
     * Load generation: each load captures the incremented value, and its result is kept only if no
     * later setFolder started another load. For example, folder A starts load 1 and folder B
     * starts load 2; A's late result sees 1 != 2 and is dropped.
     */
    private var loadId = 0

    private val host: MediaPickHost? get() = activity as? MediaPickHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = GridFragmentBinding.inflate(inflater, container, false)
        binding = b
        b.pictureRecycler.layoutManager = GridLayoutManager(requireContext(), SPAN)
        b.pictureRecycler.addItemDecoration(
            GridSpacingItemDecoration(SPAN, (2 * resources.displayMetrics.density).toInt(), false)
        )
        b.pictureRecycler.adapter = adapter
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        folder?.let { setFolder(it) }
    }

    fun setFolder(folder: LocalMediaFolder) {
        this.folder = folder
        val data = folder.data
        val ctx = context
        // Without a context the fragment is not attached and cannot load, so it shows an empty
        // list and the folder waits for onViewCreated to call setFolder again.
        if (!data.isNullOrEmpty() || ctx == null) {
            show(data.orEmpty())
            return
        }
        show(emptyList())
        val id = ++loadId
        // One page sized to the whole folder, at least 500: imageNum 1200 asks for 1200, and
        // imageNum 30 asks for 500.
        LocalMediaPageLoader.getInstance(ctx).loadPageMediaData(
            folder.bucketId, 1, folder.imageNum.coerceAtLeast(PAGE_SIZE)
        ) { result, _, _ ->
            if (id == loadId && this.folder === folder) {
                // Cached on the folder, so showing it again skips the load.
                folder.data = ArrayList(result.orEmpty())
                show(folder.data)
            }
        }
    }

    /**
     * Unsupported mime types are dropped first. A folder typed image or video filters by that type
     * alone; for ofAll the mode decides: SINGLE_VIDEO keeps videos, the three picture modes keep
     * images, and any other mode keeps both.
     */
    private fun accepts(media: LocalMedia, type: Int): Boolean {
        val mime = media.mimeType
        if (!MimeTypes.isSupported(mime)) return false
        return when (type) {
            PictureMimeType.ofImage() -> MimeTypes.isImage(mime)
            PictureMimeType.ofVideo() -> MimeTypes.isVideo(mime)
            else -> when (mode) {
                MediaSelectMode.SINGLE_VIDEO -> MimeTypes.isVideo(mime)
                MediaSelectMode.MATTING_PIC, MediaSelectMode.SINGLE_PIC, MediaSelectMode.MULTI_PIC -> MimeTypes.isImage(mime)
                else -> true
            }
        }
    }

    private fun show(data: List<LocalMedia>) {
        val type = folder?.ofAllType ?: PictureMimeType.ofAll()
        items.clear()
        items.addAll(data.filter { accepts(it, type) })
        adapter.notifyDataSetChanged()
    }

    /**
     * Removing one media can renumber the others, so every cell is rebound.
     */
    fun removeMedia(media: LocalMedia) {
        refresh()
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    private inner class Holder(val item: ItemPhotoBinding) : RecyclerView.ViewHolder(item.root)

    private inner class GridAdapter : RecyclerView.Adapter<Holder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val media = items[position]
            val item = holder.item
            Glide.with(item.ivPhoto).load(media.path).placeholder(R.mipmap.placeholder_image).centerCrop().into(item.ivPhoto)
            val isVideo = MimeTypes.isVideo(media.mimeType)
            item.tvVideoDuration.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (isVideo) item.tvVideoDuration.text = TimeFormatter.formatDuration(media.duration)
            item.ivSize.visibility = View.GONE
            // The host gives a 0-based order that is shown 1-based, so index 0 is labelled 1; -1
            // or a missing host leaves the cell unmarked.
            val order = host?.selectionIndexOf(media) ?: -1
            item.ivSelectedState.isSelected = order >= 0
            item.ivSelectedState.text = if (order >= 0) (order + 1).toString() else ""
            item.viewMask.visibility = if (order >= 0) View.VISIBLE else View.GONE
            item.root.setOnClickListener {
                // The host decides whether the tap adds or removes the media; the full rebind then
                // updates the numbers of all cells.
                host?.onMediaSelected(media)
                refresh()
            }
            item.ivPreview.setOnClickListener { host?.previewMedia(media) }
        }
    }

    companion object {
        private const val KEY_MODE = "grid_mode"
        private const val KEY_NEED_CAMERA = "grid_need_camera"
        private const val SPAN = 4
        private const val PAGE_SIZE = 500
    }
}
