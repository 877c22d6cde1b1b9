package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose compound drawables are drawn at the size given by drawableSize (the text size
 * when unset), so a drawableTop icon and its label stay in proportion.
 */
class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var drawableSize: Int = 0
        set(value) {
            field = value
            val d = compoundDrawablesRelative
            setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], d[2], d[3])
        }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        start: Drawable?,
        top: Drawable?,
        end: Drawable?,
        bottom: Drawable?
    ) {
        if (drawableSize <= 0) {
            super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
            return
        }
        listOf(start, top, end, bottom).forEach { it?.setBounds(0, 0, drawableSize, drawableSize) }
        setCompoundDrawablesRelative(start, top, end, bottom)
    }
}
