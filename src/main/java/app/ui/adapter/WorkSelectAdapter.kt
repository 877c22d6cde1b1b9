/*
 * Binds a list of saved WorkData projects into cards that show a cover thumbnail, duration, file
 * size and creation date. Turning on selection mode shows a check mark on every card. In that
 * mode, taps toggle membership in selectedItems instead of calling the click callbacks. Setting
 * items or isSelectionMode rebinds every row, so check states are always rebuilt from
 * selectedItems.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.time.TimeFormatter
import app.ui.binding.ItemProjectBinding
import app.util.formatMegabytes
import app.util.runIfAlive
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.database.entity.WorkData

class WorkSelectAdapter : RecyclerView.Adapter<WorkSelectAdapter.WorkViewHolder>() {

    private var selectMode = false
    var isSelectionMode: Boolean
        get() = selectMode
        set(value) {
            selectMode = value
            // 隐藏显示check按钮
            notifyDataSetChanged()
        }
    var onItemPreviewListener: ((data: WorkData) -> Unit)? = null
    var onItemClickListener: ((data: WorkData) -> Unit)? = null

    /**
     * Holders compare by WorkData equality through contains and remove. Replacing items or leaving
     * selection mode does not clear this list.
     */
    val selectedItems = mutableListOf<WorkData>()

    var items = listOf<WorkData>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: WorkViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkViewHolder {
        val binding = ItemProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WorkViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class WorkViewHolder(val binding: ItemProjectBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(model: WorkData) {
            // 设置封面图的比例
            ConstraintSet().apply {
                // Clones the row's current constraints so that only the cover ratio changes. For
                // example, a 1080×1920 work gives "1080:1920", a portrait cover.
                clone(binding.root)
                setDimensionRatio(
                    R.id.iv_cover,
                    "${model.width}:${model.height}"
                )
                applyTo(binding.root)
            }
            // Posted so the load runs after layout, when itemView has a measured width and height
            // to pass to override.
            binding.root.post {
                loadThumbnail(itemView, model, this)
            }

            binding.topMargin.isVisible = false
            if (isSelectionMode) {
                binding.ivCheck.visibility = View.VISIBLE
                // Check state comes from selectedItems rather than the recycled view, so a reused
                // holder never shows another item's check.
                binding.ivCheck.isSelected = selectedItems.contains(model)
            } else {
                binding.ivCheck.visibility = View.INVISIBLE
            }
            binding.btnOperate.visibility = View.GONE
            binding.tvName.isVisible = false
            binding.tvDuration.text = TimeFormatter.formatDuration(model.duration)
            // 获取文件大小
            val size = formatMegabytes(FileUtils.getFileLength(model.workPath))
            binding.tvSize.text = size
            binding.tvUpdateTime.text = TimeFormatter.formatDate(model.createdTime)

            // In selection mode the tap goes through ivCheck's listener so that the check's state
            // and selectedItems change together. Otherwise the item is reported to
            // onItemClickListener.
            binding.root.setOnClickListener {
                if (isSelectionMode) {
                    binding.ivCheck.performClick()
                } else {
                    onItemClickListener?.invoke(model)
                }
            }
            binding.btnOperate.setOnClickListener {
                if (isSelectionMode) {
                    binding.ivCheck.performClick()
                } else {
                    onItemPreviewListener?.invoke(model)
                }
            }
            binding.ivCheck.setOnClickListener {
                // The state before the toggle decides whether the model is removed or added, so
                // repeated taps alternate and never add the model twice.
                val wasSelected = binding.ivCheck.isSelected
                binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                if (wasSelected) {
                    selectedItems.remove(model)
                } else {
                    selectedItems.add(model)
                }
            }
        }

        private fun loadThumbnail(
            view: View,
            model: WorkData,
            viewHolder: WorkViewHolder
        ) = view.context.runIfAlive {
            // Loads from the work file path, sized to the measured item view, and fades in over
            // 300 ms.
            Glide.with(view.context)
                .load(model.workPath)
                .override(view.width, view.height)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(viewHolder.binding.ivCover)
        }

    }
}
