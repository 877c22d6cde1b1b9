/*
 * Feeds a RecyclerView with combination entries, one row per model in combinations. Each bind
 * loads the model's gif into the cover with a 300 ms crossfade and shows its name. It also hides
 * both the VIP badge and the selection frame, so rows carry no selected state. Taps on the cover
 * or the frame pass the model to onItemSelected.
 */
package app.slideshow.picker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCombinationBinding
import app.util.runIfAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.talvavia.ninjiaslideshow.models.CombinationModel

class CombinationAdapter(
    transitions: List<CombinationModel>
) : RecyclerView.Adapter<CombinationAdapter.CombinationViewHolder>() {

    var combinations: List<CombinationModel> = transitions
    /**
     * If this is left null, taps are dropped silently, and the adapter itself keeps no record of
     * which model was picked.
     */
    var onItemSelected: ((CombinationModel) -> Unit)? = null

    inner class CombinationViewHolder(val binding: ItemCombinationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: CombinationModel) {
            val transformation = CombinationNoOpTransformation()
            binding.root.context.runIfAlive {
                // The optional WebP transform wraps the identity bitmap transformation, so
                // animated WebP frames pass through unchanged and results that are not WebP skip
                // it.
                Glide.with(binding.root.context).load(model.gif).transition(DrawableTransitionOptions.withCrossFade(300))
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation)).into(binding.ivEffectCover)
            }
            binding.ivVip.visibility = View.INVISIBLE
            binding.tvName.setText(model.name)
            binding.cslSelected.visibility = View.INVISIBLE
            binding.tvName.isSelected = false
            binding.ivEffectCover.setOnClickListener { onItemSelected?.invoke(model) }
            binding.cslSelected.setOnClickListener { onItemSelected?.invoke(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CombinationViewHolder {
        return CombinationViewHolder(
            ItemCombinationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: CombinationViewHolder, position: Int) {
        // For a position outside the list, getOrNull yields null and the holder is left unbound.
        val model = combinations?.getOrNull(position) ?: return
        holder.bind(model)
    }

    override fun getItemCount() = combinations.size
}
