/*
 * Binds filter models to grid cells. Each cell loads the model's cover with Glide, shows a VIP
 * badge, shows the name and marks the selected entry. Selection depends on selectedFilter,
 * compared with ==. Assigning it does not refresh anything, so the owner must call a notify method
 * afterwards. Taps on the cover or on the selection overlay go to onItemClick, and nothing happens
 * while that is null.
 */
package app.ui.filter.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAllTransitionBinding
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talvavia.ninjiaslideshow.models.FilterModel
import java.security.MessageDigest

class FilterAdapter(private var filters: List<FilterModel>) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    /**
     * Compared by equality in bind; null highlights no cell.
     */
    var selectedFilter: FilterModel? = null
    var onItemClick: ((FilterModel) -> Unit)? = null

    inner class FilterViewHolder(val binding: ItemAllTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FilterModel) {
            // Pass-through transformation: the decoded bitmap is returned unchanged
            val transformation: Transformation<Bitmap> = object : Transformation<Bitmap> {
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                }

                override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
                    return resource
                }
            }
            val context = binding.root.context
            runIfAlive(context) {
                // Cross-fades over 300 ms. optionalTransform applies the pass-through only when
                // the loaded drawable is a WebpDrawable; other types load unchanged instead of
                // failing.
                Glide.with(binding.root.context).load(model.cover)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(binding.ivEffectCover)
            }
            // The badge is VISIBLE only for a non-VIP user on a filter that needs VIP. A VIP user,
            // or any filter without the requirement, gets INVISIBLE, which keeps the badge's
            // layout space.
            if (!PreferenceProperties.isVip2(AppPreferences)) {
                if (model.needVip()) {
                    binding.ivVip.visibility = View.VISIBLE
                } else {
                    binding.ivVip.visibility = View.INVISIBLE
                }
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }
            binding.tvName.text = model.name

            // Both branches set both the overlay and the name state because holders are recycled.
            // Without the else branch, a reused cell would keep a stale highlight.
            if (selectedFilter == model) {
                binding.cslSelected.visibility = View.VISIBLE
                binding.tvName.isSelected = true
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.tvName.isSelected = false
            }

            // Listeners are set again on every bind so they capture the model now shown, not one
            // from an earlier binding of this recycled holder.
            binding.ivEffectCover.setOnClickListener {
                onItemClick?.invoke(model)
            }

            binding.cslSelected.setOnClickListener {
                onItemClick?.invoke(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            ItemAllTransitionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        // getOrNull leaves the holder untouched if position falls outside filters.
        filters.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = filters.size
}
