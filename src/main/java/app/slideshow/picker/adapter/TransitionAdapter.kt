/*
 * Feeds a RecyclerView with transition templates from transitions and highlights the row equal to
 * selectedTransition. Each bind loads the template's gif without a crossfade and sets the VIP
 * badge, name and selection frame. It also hands the row's download view to the model through
 * bindProgressView. Taps on the cover or the frame send the model to onTransitionSelected, and the
 * adapter never changes selectedTransition itself.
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
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

class TransitionAdapter(
    var transitions: List<TransitionTemplateModel>
) : RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder>() {

    /**
     * This is matched with == in bind, so a new value shows only once the rows are rebound.
     */
    var selectedTransition : TransitionTemplateModel? = null
    var onTransitionSelected: ((TransitionTemplateModel) -> Unit)? = null

    inner class TransitionViewHolder(val binding: ItemTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: TransitionTemplateModel) {
            val transformation = TransitionNoOpTransformation()
            binding.root.context.runIfAlive {
                Glide.with(binding.root.context).load(model.gif)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation)).into(binding.ivEffectCover)
            }
            // The badge is visible only when isVip2 is false and the template needs VIP; any other
            // combination leaves it invisible.
            if (!PreferenceProperties.isVip2(AppPreferences) && model.needVip()) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }
            binding.tvName.setText(model.name)
            // This runs on every bind, so a recycled row's download view is passed to whichever
            // template now occupies that row.
            model.bindProgressView(binding.downloadview)
            if (selectedTransition == model) {
                binding.cslSelected.visibility = View.VISIBLE
                binding.tvName.isSelected = true
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.tvName.isSelected = false
            }
            binding.ivEffectCover.setOnClickListener { onTransitionSelected?.invoke(model) }
            binding.cslSelected.setOnClickListener { onTransitionSelected?.invoke(model) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionViewHolder {
        return TransitionViewHolder(
            ItemTransitionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TransitionViewHolder, position: Int) {
        // For a position outside the list, getOrNull returns null and binding is skipped.
        val model = transitions?.getOrNull(position) ?: return
        holder.bind(model)
    }

    override fun getItemCount() = transitions.size
}
