/*
 * Keeps its own list of the picked media and draws each entry as a cell whose cover Glide loads.
 * setItems replaces the whole list, getItems hands back a new copy, and move reorders the list in
 * place. The click callback is read at the moment of the tap, so a listener set after binding
 * still takes effect. The tap reports the item at the holder's current position, not the position
 * it was bound at.
 */
package app.ui.mediaselect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhotoSelectedBinding
import com.bumptech.glide.Glide
import com.luck.picture.lib.entity.LocalMedia
import com.wejoy.ninjiaslideshow.viart.oversea.R
import java.util.Collections

/**
 * The strip of picked media in MediaSelectActivity (item_photo_selected).
 *
 * Members: `setItems(items: List<LocalMedia>)` (copies and redraws), `getItems(): MutableList<LocalMedia>` (a copy in
 * strip order), `move(from: Int, to: Int)` (drag reorder), `setOnItemClickListener((media, position) -> Unit)`
 * (tap on a cell's remove icon).
 */
class SelectionAdapter : RecyclerView.Adapter<SelectionAdapter.Holder>() {

    class Holder(val binding: ItemPhotoSelectedBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The adapter owns this list. setItems copies into it and getItems copies out of it, so no
     * caller shares the list itself.
     */
    private val items = mutableListOf<LocalMedia>()
    private var onItemClick: ((LocalMedia, Int) -> Unit)? = null

    fun setItems(list: List<LocalMedia>) {
        items.clear()
        items.addAll(list)
        // The whole list is refreshed because the new list may differ in both size and order.
        notifyDataSetChanged()
    }

    fun getItems(): MutableList<LocalMedia> = ArrayList(items)

    fun move(from: Int, to: Int) {
        // If either index is out of range, including any index on an empty list, the list stays
        // the same and no notification is sent.
        if (from !in items.indices || to !in items.indices) return
        if (from < to) {
            // Adjacent swaps shift each element between the two indices by one, which gives the
            // same result as remove-then-insert; for example, moving 1 to 3 on [a,b,c,d] gives
            // [a,c,d,b].
            for (i in from until to) Collections.swap(items, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(items, i, i - 1)
        }
        // One move notification describes that shift, so only the moved cell is animated.
        notifyItemMoved(from, to)
    }

    fun setOnItemClickListener(listener: (LocalMedia, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemPhotoSelectedBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = items[position]
        Glide.with(holder.binding.ivCover).load(media.path).placeholder(R.mipmap.placeholder_image)
            .centerCrop().into(holder.binding.ivCover)
        holder.binding.ivUnselected.setOnClickListener {
            // The position is read at tap time because cells shifted by move are not rebound.
            // NO_POSITION drops the tap.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) onItemClick?.invoke(items[index], index)
        }
    }
}
