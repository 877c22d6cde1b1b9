/*
 * Lists UserProject entries, each with its cover, name, duration, folder size and update time, and
 * supports a selection mode. The owner assigns items and toggles isSelectionMode, and either
 * change rebinds every row. While selection is on, taps on a row or on its operate button are
 * routed through the check mark, which adds or removes the project in selectedProjects. Otherwise,
 * taps go to onItemClick or onPreviewClick.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.ratio.AspectRatio
import app.time.TimeFormatter
import app.ui.binding.ItemProjectBinding
import app.util.formatMegabytes
import app.util.runIfAlive
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.database.entity.UserProject

class ProjectAdapter : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

    var onPreviewClick: ((UserProject) -> Unit)? = null

    var onItemClick: ((UserProject) -> Unit)? = null

    /**
     * Switching modes does not clear selectedProjects; each row's check mark is redrawn from that
     * list when it is rebound.
     */
    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changed only by check-mark taps; contains and remove match projects by UserProject equality.
     */
    val selectedProjects = mutableListOf<UserProject>()

    /**
     * Assigning a new list rebinds every row, but changing the current list in place does not
     * notify the adapter.
     */
    var items: MutableList<UserProject> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ViewHolder (val binding: ItemProjectBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: UserProject) {

            // The ratio object is fixed, and model.type picks which of its sizes becomes the
            // cover's width:height constraint.
            val ratio = AspectRatio.ONE_ONE
            binding.root.let {
                val set = ConstraintSet()
                set.clone(it)
                set.setDimensionRatio(R.id.iv_cover,"${ratio.getSizeByIndex(model.type).width}:${ratio.getSizeByIndex(model.type).height}")
                set.applyTo(it)
            }

            // Posted so the item view already has its measured size
            binding.root.post {
                itemView.context.runIfAlive {
                    Glide.with(itemView.context)
                        .load(model.preview)
                        .override(itemView.width, itemView.height)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(binding.ivCover)
                }
            }

            // The top margin view is hidden for every row.
            binding.topMargin.visibility = View.GONE

            if (isSelectionMode) {
                binding.ivCheck.visibility = View.VISIBLE
                // Recycled holders take their check state from selectedProjects, so a check mark
                // does not carry over from a project bound earlier.
                binding.ivCheck.isSelected = selectedProjects.contains(model)
            } else {
                binding.ivCheck.visibility = View.INVISIBLE
            }

            binding.tvName.text = model.name

            binding.tvDuration.text = TimeFormatter.formatDuration(model.duration)

            // Measures the work directory on every bind, on the thread that binds the row.
            val directoryLength = FileUtils.getLength(model.workDirectory)
            val sizeInMB = formatMegabytes(directoryLength)
            binding.tvSize.text = sizeInMB

            binding.tvUpdateTime.text = TimeFormatter.formatDate(model.updateTime)

            // In selection mode, a row tap is forwarded to the check mark, so the row and the mark
            // toggle selection the same way.
            binding.root.setOnClickListener {
                if (isSelectionMode) {
                    binding.ivCheck.performClick()
                } else {
                    onItemClick?.invoke(model)
                }
            }

            binding.btnOperate.setOnClickListener {
                if (isSelectionMode) {
                    binding.ivCheck.performClick()
                } else
                    onPreviewClick?.invoke(model)
            }

            // Reads the old state before flipping it: a checked project is removed and an
            // unchecked one is added. For example, tapping an unchecked row sets isSelected to
            // true and appends the model.
            binding.ivCheck.setOnClickListener {
                val selected = binding.ivCheck.isSelected
                binding.ivCheck.isSelected = !binding.ivCheck.isSelected
                if (selected)
                    selectedProjects.remove(model)
                else
                    selectedProjects.add(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = items[position]
        holder.bind(model)
    }

    override fun getItemCount(): Int = items.size
}
