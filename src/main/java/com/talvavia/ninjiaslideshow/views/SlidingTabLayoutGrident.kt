/*
 * Draws its own indicator after the base class has drawn. It is a rounded rect under the selected
 * tab, centred on it, as wide as `indicatorWidth` or else the whole tab. The rect is filled with a
 * left-to-right gradient from `indicatorColor` to the same colour at alpha 0x80.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

/**
 * Flyco's SlidingTabLayout whose indicator is drawn as a horizontal gradient under the selected
 * tab, from the indicator colour to a lighter tint of it.
 */
class SlidingTabLayoutGrident @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlidingTabLayout(context, attrs, defStyleAttr) {

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount <= 0) return
        // The title view's parent is the tab's own container. Without one, nothing is drawn.
        val tab = getTitleView(currentTab)?.parent as? android.view.View ?: return
        val height = indicatorHeight
        if (height <= 0f) return
        val width = if (indicatorWidth > 0f) indicatorWidth else tab.width.toFloat()
        // For example, with paddingLeft 0, a tab at left 200 that is 120 wide, and indicatorWidth
        // 40, the indicator starts at 200 + 40 = 240.
        val left = paddingLeft + tab.left + (tab.width - width) / 2f
        val bottom = this.height - indicatorMarginBottom
        indicatorRect.set(left, bottom - height, left + width, bottom)
        val color = indicatorColor
        // Keeps the RGB and sets alpha to 0x80, so 0xFFFF5500 ends as 0x80FF5500.
        val end = (color and 0x00FFFFFF) or (0x80 shl 24)
        // A new shader is made on each draw because the rect moves with the selected tab.
        gradientPaint.shader = LinearGradient(
            indicatorRect.left, 0f, indicatorRect.right, 0f, color, end, Shader.TileMode.CLAMP
        )
        // With no corner radius set, half the height gives round ends.
        val radius = if (indicatorCornerRadius > 0f) indicatorCornerRadius else height / 2f
        canvas.drawRoundRect(indicatorRect, radius, radius, gradientPaint)
    }
}
