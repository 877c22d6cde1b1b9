/*
 * Shows transition templates as cover cards, each with an animated WebP cover loaded by Glide, a
 * selection highlight and a VIP badge. Each card's aspect ratio follows the template's size.
 * Selection lives in two places: selectedTemplate, matched by id whenever rows bind, and
 * currentBinding, the row last drawn as selected, which click handling updates directly without a
 * refresh. A click moves the highlight from currentBinding to the clicked row, then reports the
 * template through onTemplateClick. Rows come only from setDatas, which redraws everything.
 */
package app.edit.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.preference.PreferenceProperties
import app.preference.isVip2
import app.ui.binding.ItemTemplateBinding
import app.util.runIfAlive
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.security.MessageDigest

class TemplateListAdapter : RecyclerView.Adapter<TemplateListAdapter.TemplateViewHolder>() {

    /**
     * Assigning redraws all rows; bind then highlights the row whose template id matches, or no
     * row when the value is null.
     */
    var selectedTemplate: TransitionTemplateModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onTemplateClick: ((TransitionTemplateModel) -> Unit)? = null
    /**
     * Set by bind when a matching row appears and by each cover click. No shown code sets it back
     * to null.
     */
    var currentBinding: ItemTemplateBinding? = null
    private var templates: MutableList<TransitionTemplateModel> = mutableListOf()

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        // A position outside the list returns without binding.
        holder.bind(templates.getOrNull(position) ?: return)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemTemplateBinding.inflate(inflater, parent, false)
        return TemplateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    inner class TemplateViewHolder(val binding: ItemTemplateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: TransitionTemplateModel) {
            val ratio: String
            val c = ConstraintSet()
            // A missing dimension counts as 1, so a template with neither dimension gets a 1:1
            // cover.
            val width = item.width ?: 1
            val height = item.height ?: 1
            // Float division keeps the fraction, so any cover wider than 9:16 keeps its own ratio;
            // narrower ones fall to 64:100.
            if (width.toFloat() / height > 0.5625f) {
                // For example, 1080 by 1080 gives 1.0 and the ratio 1080:1080, while 720 by 1280
                // gives exactly 0.5625, fails the strict comparison and takes 64:100.
                ratio = width.toString() + ":" + height.toString()
            } else {
                ratio = 64.toString() + ":" + 100.toString()
            }
            // The set is copied from the row's current layout and only the cover's ratio is
            // changed before it is applied back, so all other constraints stay as inflated.
            c.clone(binding.root)
            c.setDimensionRatio(R.id.iv_effect_cover, ratio)
            c.applyTo(binding.root);

            // 不做任何处理的位图转换，原样返回资源
            val transformation = object : Transformation<Bitmap> {
                // Adds nothing to the cache key, in line with a transform that returns its input
                // unchanged.
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                }

                override fun transform(
                    context: Context,
                    resource: Resource<Bitmap>,
                    outWidth: Int,
                    outHeight: Int
                ): Resource<Bitmap> {
                    return resource
                }
            }

            // optionalTransform attaches the pass-through transformation to WebpDrawable results
            // only, leaving each frame's decoded pixels as they are. Loads that yield another
            // resource type proceed without it.
            runIfAlive(itemView.context) {
                (Glide.with(binding.root.context).load(item.gif)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation)) as RequestBuilder<*>)
                    .into(binding.ivEffectCover)
            }

            // Every branch sets visibility and scale explicitly, because a recycled row may still
            // carry the 1.01 scale of an item that was selected earlier.
            if (selectedTemplate != null) {
                if (selectedTemplate!!.id == item.id) {
                    binding.cslSelected.visibility = View.VISIBLE
                    binding.root.scaleX = 1.01f
                    binding.root.scaleY = 1.01f
                    currentBinding = binding
                } else {
                    binding.cslSelected.visibility = View.INVISIBLE
                    binding.root.scaleX = 1f
                    binding.root.scaleY = 1f
                }
            } else {
                binding.cslSelected.visibility = View.INVISIBLE
                binding.root.scaleX = 1f
                binding.root.scaleY = 1f
            }
            // The VIP flag is read from preferences on each bind, so the badge follows its value
            // whenever rows redraw.
            if (item.needVip() && !PreferenceProperties.isVip2) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }
            binding.ivEffectCover.setOnClickListener {
                // Clears the old highlight by hand instead of rebinding. selectedTemplate is not
                // touched here, so it only changes if the click callback assigns it.
                currentBinding?.cslSelected?.visibility = View.INVISIBLE
                currentBinding?.root?.scaleX = 1f
                currentBinding?.root?.scaleY = 1f

                binding.cslSelected.visibility = View.VISIBLE
                binding.root.scaleX = 1.01f
                binding.root.scaleY = 1.01f
                currentBinding = binding
                onTemplateClick?.invoke(item)
            }
        }
    }


    /**
     * Replaces the backing list and redraws all rows; the selection state is kept.
     */
    fun setDatas(value: MutableList<TransitionTemplateModel>) {
        templates = value
        notifyDataSetChanged()
    }

}
