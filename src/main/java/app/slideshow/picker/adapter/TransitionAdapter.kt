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
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

/**
 * transitions and selectedTransition are plain properties, so reassigning either does not redraw
 * rows until the adapter is notified.
 */
class TransitionAdapter(
    var transitions: List<TransitionTemplateModel>
) : RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder>() {

    var selectedTransition : TransitionTemplateModel? = null
    var onTransitionSelected: ((TransitionTemplateModel) -> Unit)? = null

    inner class TransitionViewHolder(val binding: ItemTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: TransitionTemplateModel) {
            val transformation = TransitionNoOpTransformation()
            binding.root.context.runIfAlive {
                b_2.t(binding.root.context).r(model.gif)
                    .d0(k_2::class.java, n_2(transformation)).G0(binding.coverImage)
            }
            if (!PreferenceProperties.isVip2(AppPreferences) && model.needVip()) {
                binding.vipIcon.visibility = View.VISIBLE
            } else {
                binding.vipIcon.visibility = View.INVISIBLE
            }
            binding.nameText.setText(model.name)
            // This is called on every bind, so a recycled download view is given to the model now
            // shown in this row.
            model.bindProgressView(binding.downloadview)
            // This is an equals comparison. While selectedTransition is null, every row is drawn
            // unselected.
            if (selectedTransition == model) {
                binding.selectedPanel.visibility = View.VISIBLE
                binding.nameText.isSelected = true
            } else {
                binding.selectedPanel.visibility = View.INVISIBLE
                binding.nameText.isSelected = false
            }
            // Taps only report the model. The highlight changes once the owner updates
            // selectedTransition and notifies.
            binding.coverImage.setOnClickListener { onTransitionSelected?.invoke(model) }
            binding.selectedPanel.setOnClickListener { onTransitionSelected?.invoke(model) }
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
        // A position outside the list returns without binding the holder.
        val model = transitions?.getOrNull(position) ?: return
        holder.bind(model)
    }

    override fun getItemCount() = transitions.size
}
