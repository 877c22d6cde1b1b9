/*
 * Shows template categories as rows, each with a title, a "more" control and a horizontal list of
 * that category's templates, backed by a fresh TemplateAdapter. The owner supplies data through
 * setDatas, which rebinds every row. A tap on a template is reported through onTemplateSelected
 * together with its category, and a tap on the "more" control is reported through onCategoryClick.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemHomeCategoryBinding
import com.blankj.utilcode.util.SizeUtils
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.models.TemplateCategory
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

class TemplateCategoryAdapter : RecyclerView.Adapter<TemplateCategoryAdapter.ViewHolder>() {

    private val prefs by lazy {
        CommonApplication.appContext?.getSharedPreferences("EditorChoice", Context.MODE_PRIVATE)
    }

    /**
     * Null until setDatas is called; a null or empty list gives zero rows.
     */
    private var categories: List<TemplateCategory>? = null

    var onTemplateSelected: ((template: TransitionTemplateModel, category: TemplateCategory) -> Unit)? = null

    var onCategoryClick: ((category: TemplateCategory) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        categories?.getOrNull(position)?.let {
            holder.bind(it, position)
        }
    }

    override fun getItemCount(): Int = categories?.size ?: 0

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(categories: List<TemplateCategory>?) {
        this.categories = categories
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemHomeCategoryBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: TemplateCategory, position: Int) {

            // Size of the first template decides the row height; missing values count as 1
            val width = model.template_list?.getOrNull(0)?.width ?: 1
            val height = model.template_list?.getOrNull(0)?.height ?: 1
            val ratio = width / height.toFloat()
            // Example: a 1920 by 1080 first template gives a ratio of about 1.78, so the list is
            // 120 dp high, while a 1080 by 1920 or square template gives 0.56 or 1 and so 213 dp.
            // A height of 0 makes the ratio infinite, which also picks 120 dp.
            val dp = if (ratio > 1) 120f else 213f
            binding.cslContainer.run {
                val set = ConstraintSet()
                set.clone(this)
                // Only the inner list's height is constrained; dp2px converts the chosen dp value
                // to pixels for this device.
                set.constrainHeight(
                    R.id.rv_template_category,
                    SizeUtils.dp2px(dp)
                )
                set.applyTo(this)
            }

            binding.ivTitle.text = model.name
            binding.llMore.setOnClickListener {
                onCategoryClick?.invoke(model)
            }
            // Every bind creates a new layout manager and TemplateAdapter, so a recycled row drops
            // the previous category's items and scroll position.
            binding.rvTemplateCategory.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            binding.rvTemplateCategory.adapter = TemplateAdapter(model).apply {
                // Wraps the template callback so the owner also learns which category the template
                // came from.
                onItemClick = { template ->
                    onTemplateSelected?.invoke(template, model)
                }
            }
        }
    }
}
