/*
 * Feeds a RecyclerView with filter choices, one row per model in filters, and marks the row whose
 * model equals selectedFilter. Each bind loads the cover image, decides the VIP badge from the
 * user's status and the model, sets the name, and toggles the selection frame. Taps forward the
 * model to onFilterSelected. Updating selectedFilter and rebinding the rows are left to the
 * caller.
 */
package app.slideshow.picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTransitionBinding
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.talvavia.ninjiaslideshow.models.FilterModel

class FilterAdapter(
    transitions: List<FilterModel>
) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var filters: List<FilterModel> = transitions
    /**
     * This is compared with == against each bound model, so FilterModel equality decides the
     * highlight, and null highlights no row.
     */
    var selectedFilter : FilterModel? = null
    var onFilterSelected: ((FilterModel) -> Unit)? = null

    inner class FilterViewHolder(val binding: ItemTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FilterModel) {
            val transformation = FilterNoOpTransformation()
            binding.root.context.runIfAlive {
                Glide.with(binding.root.context).load(model.cover)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation)).into(binding.ivEffectCover)
            }
            // The badge shows only when isVip2 reports the user as not VIP and the model's
            // needVip() is true; for example, a VIP user sees no badge on any filter.
            if (!PreferenceProperties.isVip2(AppPreferences) && model.needVip()) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }
            binding.tvName.setText(model.name)
            if (selectedFilter == model) {
                binding.cslSelected.visibility = View.VISIBLE
                binding.tvName.isSelected = true
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.tvName.isSelected = false
            }
            binding.ivEffectCover.setOnClickListener { onFilterSelected?.invoke(model) }
            binding.cslSelected.setOnClickListener { onFilterSelected?.invoke(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        // The row is inflated with attachToParent false because RecyclerView adds the row itself.
        return FilterViewHolder(
            ItemTransitionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val model = filters?.getOrNull(position) ?: return
        holder.bind(model)
    }

    override fun getItemCount() = filters.size
}
