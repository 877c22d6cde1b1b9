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
import c.c.a.b_2
import c.c.a.n.a.c.k_2
import c.c.a.n.a.c.n_2
import c.c.a.o.m_2
import c.c.a.o.o.v
import c.c.a.o.q.f.c_2
import com.talvavia.ninjiaslideshow.models.FilterModel
import java.security.MessageDigest

/**
 * The list is never changed here. Setting selectedFilter alone redraws nothing; callers must call
 * a notify method afterwards.
 */
class FilterAdapter(private var filters: List<FilterModel>) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {

    var selectedFilter: FilterModel? = null
    var onItemClick: ((FilterModel) -> Unit)? = null

    inner class FilterViewHolder(val binding: ItemAllTransitionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: FilterModel) {
            // Pass-through transformation: the decoded bitmap is returned unchanged
            val transformation: m_2<Bitmap> = object : m_2<Bitmap> {
                override fun a(messageDigest: MessageDigest) {
                }

                override fun b(context: Context, resource: v<Bitmap>, outWidth: Int, outHeight: Int): v<Bitmap> {
                    return resource
                }
            }
            val context = binding.root.context
            runIfAlive(context) {
                b_2.t(binding.root.context).r(model.cover)
                    .O0(c_2.l(300))
                    .d0(k_2::class.java, n_2(transformation))
                    .G0(binding.ivEffectCover)
            }
            // The VIP badge shows only when the user is not vip2 and the model needs VIP. Both
            // other branches use INVISIBLE rather than GONE, so the cell keeps its layout space.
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

            // Compared with equals, not identity, so an equal model from another list instance is
            // also shown as selected.
            if (selectedFilter == model) {
                binding.cslSelected.visibility = View.VISIBLE
                binding.tvName.isSelected = true
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.tvName.isSelected = false
            }

            // The cover and the selection overlay forward the same model. The overlay is INVISIBLE
            // on unselected rows and then takes no taps, so the cover must handle them.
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
        // getOrNull covers a position past the end of the list. In that case the holder keeps
        // whatever it showed before.
        filters.getOrNull(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int = filters.size
}
