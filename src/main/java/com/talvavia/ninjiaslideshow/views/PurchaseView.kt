/*
 * A product price card that switches between a plain price and a formatted, selected price with an
 * optional free-trial label. bindProduct must run first, because it stores the price, unit and
 * trial flag that applySelection reads later. Setting beSelected applies the look.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ItemTrailPriceBinding
import com.wejoy.ninjiaslideshow.viart.oversea.R

class PurchaseView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    lateinit var binding: ItemTrailPriceBinding

    var beSelected: Boolean = false
        set(value) {
            // The look is applied before the field is stored, using the value passed in.
            applySelection(value)
            field = value
        }

    var needShowFreeTrail: Boolean = false

    init {
        View.inflate(context, R.layout.view_purchased, this)
        clipChildren = false
        binding = ItemTrailPriceBinding.bind(this)
    }

    var priceText: String = ""
    var unit: String = ""

    fun bindProduct(title: String, priceText: String, freeTrailDuration: Int, unit: String) {
        binding.tvName.text = title
        binding.tvPrice.text = priceText
        binding.tvFreeTrail.text = context.resources.getString(R.string.free_trail_count, freeTrailDuration)
        // The trial label is shown only for a positive trial length, and only while selected.
        needShowFreeTrail = freeTrailDuration > 0
        // 保存初始的单位，防止从selected状态 -> unselected状态的时候把单位丢了
        this.priceText = priceText
        this.unit = unit
    }

    fun applySelection(selected: Boolean) {
        if (selected) {
            binding.root.isSelected = true
            if (needShowFreeTrail) {
                binding.tvFreeTrail.visibility = View.VISIBLE
            } else {
                binding.tvFreeTrail.visibility = View.INVISIBLE
            }
            // The unit is added only in the selected state; the unselected state shows the stored
            // price alone.
            val priceText = priceText + unit
            binding.tvPrice.text = context.getString(R.string.select_product_price, priceText)

        } else {
            binding.root.isSelected = false
            binding.tvFreeTrail.visibility = View.INVISIBLE
            binding.tvPrice.text = priceText
        }
    }
}
