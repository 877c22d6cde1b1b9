/*
 * Shows the templates of one TemplateCategory as covers, taking the item count and positions
 * straight from category.template_list, so a null list gives zero items. Each bind sets the
 * cover's aspect ratio from the template's width and height, loads its animated preview with
 * Glide, and shows a VIP badge when needed. Taps on the cover are reported through onItemClick.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.preference.AppPreferences
import app.preference.isVip2
import app.ui.binding.CategoryContentItemBinding
import app.util.runIfAlive
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.models.TemplateCategory
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.security.MessageDigest

class TemplateAdapter(
    private val category: TemplateCategory,
    private val columns: Int = 2,
    private val rows: Int = 3
) : RecyclerView.Adapter<TemplateAdapter.ViewHolder>() {

    var onItemClick: ((template: TransitionTemplateModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CategoryContentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A position outside the current list leaves the holder as it was.
        category.template_list?.getOrNull(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemCount(): Int = category.template_list?.size ?: 0

    inner class ViewHolder(val binding: CategoryContentItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: TransitionTemplateModel) {

            binding.root.let {
                val set = ConstraintSet()
                set.clone(it)
                // Example: a 1080 by 1920 template gives the ratio "1080:1920", so the cover keeps
                // that shape at whatever width the layout allows.
                set.setDimensionRatio(R.id.iv_effect_cover,"${model.width}:${model.height}")
                set.applyTo(it)
            }

            binding.root.context.runIfAlive {
                // For WebpDrawable results, Glide applies the wrapped bitmap transformation to
                // each animation frame. The wrapped one returns every frame as it is, and the load
                // cross-fades in over 300 ms.
                Glide.with(binding.root.context)
                    .load(model.gif)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .transform(WebpDrawable::class.java, WebpDrawableTransformation(object : Transformation<Bitmap?> {
                        // Leaves the frames unchanged
                        override fun transform(
                            context: Context,
                            resource: Resource<Bitmap?>,
                            outWidth: Int,
                            outHeight: Int
                        ): Resource<Bitmap?> = resource
                        // Writes nothing into the digest, so this transformation adds no data to
                        // Glide's cache key.
                        override fun updateDiskCacheKey(messageDigest: MessageDigest) {}
                    }))
                    .into(binding.ivEffectCover)
            }

            // The badge is shown only when the template needs VIP and the isVip2 preference is
            // false. INVISIBLE keeps the badge's layout space.
            if (model.needVip() && !AppPreferences.instance.isVip2) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }

            // Only the cover image takes clicks, not the whole item.
            binding.ivEffectCover.setOnClickListener {
                onItemClick?.invoke(model)
            }
        }
    }
}
