/*
 * Lists the editing slots, one row per RenderInfo, and tracks the selected row by its position.
 * Setting renderInfos or clicking a row refreshes the whole list, so every visible row rebinds
 * against the current selectedPosition. Text slots show their story as text, other slots load the
 * story into an image view through Glide, and slots with no story show a placeholder icon chosen
 * by type. Each click goes to one of two host-supplied callbacks, chosen by the slot's type and
 * whether it has content.
 */
package app.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaterialItemBinding
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.models.RenderInfo
import com.talvavia.ninjiaslideshow.models.RenderType

class RenderListAdapter :
    RecyclerView.Adapter<RenderListAdapter.RenderViewHolder>() {

    /**
     * Null until set, in which case getItemCount reports 0. Every assignment redraws all rows.
     */
    var renderInfos: List<RenderInfo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Index of the highlighted row, or -1 when no row is highlighted; bind compares it with each
     * row's adapter position, and every row click overwrites it.
     */
    var selectedPosition = -1
    var itemClickListener: ((RenderInfo, Int) -> Unit)? = null
    var pageChangeListener: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RenderViewHolder, position: Int) {
        // A null element at this position leaves the holder showing whatever it was last bound to.
        renderInfos?.get(position)?.let { holder.bind(it, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RenderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MaterialItemBinding.inflate(inflater, parent, false)
        return RenderViewHolder(binding)
    }

    override fun getItemCount(): Int = renderInfos?.size ?: 0

    inner class RenderViewHolder(val binding: MaterialItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: RenderInfo, position: Int) {
            // 文本框展示文本内容
            if (item.type == RenderType.TEXT.value) {
                binding.ivSelectingItem.visibility = View.INVISIBLE
                binding.text.visibility = View.VISIBLE
                binding.text.text = item.story
                binding.tvReplace.visibility = View.INVISIBLE
            } else {
                binding.text.visibility = View.INVISIBLE
                // Non-text rows show the selection frame only on the selected row, and the replace
                // label only when that row also has content; a selected empty image slot, for
                // example, shows the frame but no label.
                if (selectedPosition == adapterPosition) {
                    if (item.story.isNullOrEmpty()) {
                        binding.ivSelectingItem.visibility = View.VISIBLE
                        binding.tvReplace.visibility = View.INVISIBLE
                    } else {
                        binding.ivSelectingItem.visibility = View.VISIBLE
                        binding.tvReplace.visibility = View.VISIBLE
                    }
                } else {
                    binding.ivSelectingItem.visibility = View.INVISIBLE
                    binding.tvReplace.visibility = View.INVISIBLE
                }
                runIfAlive(itemView.context) {
                    Glide.with(itemView.context)
                        .load(item.story).into(binding.ivActingItem)
                }

            }
            // Text slots go through this check too, so a text slot with no story shows the
            // placeholder over its empty text.
            if (item.story.isNullOrEmpty()) {
                binding.placeholder.visibility = View.VISIBLE
            } else {
                binding.placeholder.visibility = View.INVISIBLE
            }

            // Types not matched here set no icon, so the placeholder keeps the image that the
            // recycled view last showed.
            when (item.type) {
                RenderType.TEXT.value -> {
                    binding.placeholder.setImageResource(R.mipmap.placeholder_icon_word)
                }
                RenderType.IMAGE.value -> {
                    binding.placeholder.setImageResource(R.mipmap.placeholder_image)
                }
                RenderType.VIDEO_OR_IMAGE.value -> {
                    binding.placeholder.setImageResource(R.mipmap.placeholder_video_and_image)
                }
                RenderType.VIDEO.value -> {
                    binding.placeholder.setImageResource(R.mipmap.placeholder_video)
                }
            }

            itemView.setOnClickListener {
                // 文本、录像或无内容的素材交给点击回调，其余切换预览；随后显示选中状态
                if (item.type == RenderType.TEXT.value || item.type == RenderType.RECORD_VIDEO.value || item.story.isNullOrEmpty()) {
                    itemClickListener?.invoke(item, position)
                } else {
                    //切换播放preview
                    pageChangeListener?.invoke(position)
                }
                // position is the value captured when this row was bound; the full refresh that
                // follows clears the highlight on the previously selected row.
                selectedPosition = position
                notifyDataSetChanged()
            }
        }
    }
}
