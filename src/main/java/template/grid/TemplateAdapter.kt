/*
 * Shows a grid of transition templates, each cover sized to its template's aspect ratio, playing
 * its animated image and marking templates that need VIP. setDatas replaces the whole list and
 * redraws every row. onBindViewHolder passes the model at that position to bindTemplate, which
 * sets the layout, image and badge and wires a cover tap to onItemClick. The callback is read at
 * tap time, so it can be assigned before or after data arrives.
 */
package template.grid

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.ui.binding.ItemTemplateFavoriteBinding
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.util.runIfAlive
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import java.security.MessageDigest

class TemplateAdapter : RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder>() {
    /**
     * Only setDatas can replace the list, and it takes a non-null list, so models starts and stays
     * non-null; the !! in getItemCount relies on that.
     */
    var models:List<TransitionTemplateModel>? = ArrayList()
        private set
    var onItemClick: ((TransitionTemplateModel) -> Unit)? = null

    override fun getItemCount(): Int {
        Log.e("TAG11", "getItemCount: ${models?.size}" )
        return models?.size!!
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {

        // getOrNull leaves the row as last bound when the position is outside the list, instead of
        // throwing.
        models?.getOrNull(position)?.let {
            holder.bindTemplate(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return TemplateViewHolder(ItemTemplateFavoriteBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    fun setDatas(value:List<TransitionTemplateModel>){
        Thread.dumpStack()
        models = value
        // There is no diffing, so each update rebinds every visible item.
        notifyDataSetChanged()
    }


    inner class TemplateViewHolder(var binding: ItemTemplateFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private fun onItemClicked(
            adapter: TemplateAdapter,
            model: TransitionTemplateModel,
            v: View,
        ) {
           adapter.onItemClick?.invoke(model)
        }

        fun bindTemplate(model: TransitionTemplateModel) {
            var constraintSet: ConstraintSet = ConstraintSet()
            // Cloning the current constraints before changing one ratio keeps the row's other
            // constraints. A 1080 by 1920 template yields "1080:1920", so the cover is 1920/1080
            // times as tall as it is wide.
            constraintSet.clone(binding.root)
            constraintSet.setDimensionRatio(
                com.wejoy.ninjiaslideshow.viart.oversea.R.id.iv_effect_cover,
                "${model.width}:${model.height}"
            )
            constraintSet.applyTo(binding.root)

            // Leaves the bitmap unchanged
            val fs = object: Transformation<Bitmap?> {
                override fun updateDiskCacheKey(messageDigest: MessageDigest) {
                }

                override fun transform(
                    context: Context,
                    resource: Resource<Bitmap?>,
                    outWidth: Int,
                    outHeight: Int,
                ): Resource<Bitmap?> {
                    return resource
                }

            }
            runIfAlive(binding.root.context){

                Glide.with(binding.root.context).load(model.gif)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(fs))
                    .into(binding.ivEffectCover)
            }
            // The badge shows only when the template needs VIP and the user is not VIP2. INVISIBLE
            // rather than GONE keeps its space, and both branches are set because recycled views
            // keep the previous row's state.
            if ((model.needVip() && !PreferenceProperties.isVip2(AppPreferences))) {
                binding.ivVip.visibility = View.VISIBLE
            } else {
                binding.ivVip.visibility = View.INVISIBLE
            }
            // The listener captures this bind's model, so rebinding a recycled holder replaces it
            // with the current one.
            binding.ivEffectCover.setOnClickListener {
                onItemClicked(
                    this@TemplateAdapter,
                    model,
                    it
                )
            }
        }
    }
}
