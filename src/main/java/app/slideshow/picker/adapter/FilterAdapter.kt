package app.slideshow.picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTransitionBinding
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.runIfAlive
import c.c.a.b_2
import c.c.a.n.a.c.k_2
import c.c.a.n.a.c.n_2
import com.talvavia.ninjiaslideshow.models.FilterModel

/**
 * Reassigning filters or selectedFilter does not redraw rows. The owner must notify the adapter so
 * that visible rows rebind.
 */
class FilterAdapter(
    transitions: List<FilterModel>
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var filters: List<FilterModel> = transitions
    var selectedFilter : FilterModel? = null
    var onFilterSelected: ((FilterModel) -> Unit)? = null

    inner class FilterViewHolder(val binding: ItemTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FilterModel) {
            val transformation = FilterNoOpTransformation()
            binding.root.context.runIfAlive {
                b_2.t(binding.root.context).r(model.cover)
                    .d0(k_2::class.java, n_2(transformation)).G0(binding.coverImage)
            }
            // The badge shows only for a filter that needs VIP when isVip2 is false. INVISIBLE
            // rather than GONE keeps its layout space.
            if (!PreferenceProperties.isVip2(AppPreferences) && model.needVip()) {
                binding.vipIcon.visibility = View.VISIBLE
            } else {
                binding.vipIcon.visibility = View.INVISIBLE
            }
            binding.nameText.setText(model.name)
            // This is an equals comparison, and a null selection highlights no row.
            if (selectedFilter == model) {
                binding.selectedPanel.visibility = View.VISIBLE
                binding.nameText.isSelected = true
            } else {
                binding.selectedPanel.visibility = View.INVISIBLE
                binding.nameText.isSelected = false
            }
            // A tap never changes selectedFilter here. The highlight moves only after the callback
            // owner updates it and notifies.
            binding.coverImage.setOnClickListener { onFilterSelected?.invoke(model) }
            binding.selectedPanel.setOnClickListener { onFilterSelected?.invoke(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            ItemTransitionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // A position outside the list returns early and leaves the holder's previous content in
        // place.
        val model = filters?.getOrNull(position) ?: return
        holder.bind(model)
    }

    override fun getItemCount() = filters.size
}
