/*
 * Shows one cell per template slot: a filled slot loads its media with Glide and offers a remove
 * icon, while an empty placeholder slot shows a masked placeholder image. The adapter only
 * displays; a remove tap is passed to the listener, and the caller must push the new slot list
 * back through setItems.
 */
package app.ui.base.select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.MimeTypes
import app.time.TimeFormatter
import app.ui.binding.PhotoSelectedItemBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.wejoy.ninjiaslideshow.viart.oversea.R

/**
 * The template slots strip of PhotoSelectedView (item_template_photo_selected). A slot holding a placeholder
 * `LocalMedia()` (id 0) is shown empty.
 *
 * Members: `setItems(items: List<LocalMedia>)`, `setOnItemDeleteListener((media, position) -> Unit)`
 * (tap on a filled slot's remove icon), `items: List<LocalMedia>`.
 */
class PhotoSelectedAdapter : RecyclerView.Adapter<PhotoSelectedAdapter.Holder>() {

    class Holder(val binding: PhotoSelectedItemBinding) : RecyclerView.ViewHolder(binding.root)

    val items = mutableListOf<LocalMedia>()
    private var onItemDelete: ((LocalMedia, Int) -> Unit)? = null

    /**
     * Copies the given list into items and rebinds every cell, since slot contents can change
     * anywhere in the strip.
     */
    fun setItems(list: List<LocalMedia>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemDeleteListener(listener: (LocalMedia, Int) -> Unit) {
        onItemDelete = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(PhotoSelectedItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = items[position]
        val b = holder.binding
        val filled = media.id != 0L
        if (filled) {
            Glide.with(b.ivPhotoSelected).load(media.path).placeholder(R.mipmap.placeholder_image)
                .centerCrop().into(b.ivPhotoSelected)
        } else {
            // Clearing cancels a load still pending from the slot's previous media, which could
            // otherwise land over the placeholder.
            Glide.with(b.ivPhotoSelected).clear(b.ivPhotoSelected)
            b.ivPhotoSelected.setImageResource(R.mipmap.placeholder_image)
        }
        b.ivUnselected.visibility = if (filled) View.VISIBLE else View.GONE
        b.viewSelectedMask.visibility = if (filled) View.GONE else View.VISIBLE
        val isVideo = filled && MimeTypes.isVideo(media.mimeType)
        b.tvDuration.visibility = if (isVideo) View.VISIBLE else View.GONE
        // The duration is in ms, so 75000 is shown as 01:15.
        if (isVideo) b.tvDuration.text = TimeFormatter.formatDuration(media.duration)
        b.ivUnselected.setOnClickListener {
            // The position is read at tap time, not bind time, and the slot is checked again, so a
            // moved, removed or just-emptied slot sends nothing.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION && items[index].id != 0L) onItemDelete?.invoke(items[index], index)
        }
    }
}
