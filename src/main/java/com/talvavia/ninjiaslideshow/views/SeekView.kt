/*
 * Draws a horizontal bar as two rectangles: a background rectangle that fills the view, and a
 * progress rectangle that grows from the left edge. Each is filled with a left-to-right gradient
 * whose start and end colors come from styled attributes, and each falls back to a single color.
 * onSizeChanged builds both rectangles and shaders for the current width and resets progress to
 * zero width. After that, setProgress moves the progress rectangle's right edge and redraws.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.wejoy.ninjiaslideshow.viart.oversea.R.styleable

class SeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var progressPaint = Paint()
    private var backgroundPaint = Paint()
    private var backgroundRect = Rect()
    private var progressRect = Rect()

    var mFColor = 0xFFA6ECF4.toInt()
    var mFStartColor = 0xFFA6ECF4.toInt()
    var mFEndColor = 0xFFA6ECF4.toInt()

    var mBColor = 0xFF515051.toInt()
    var mBStartColor = 0xFF515051.toInt()
    var mBEndColor = 0xFF515051.toInt()

    init {
        if (attrs != null) {
            val type = context.obtainStyledAttributes(attrs, styleable.SeekView)
            mFColor = type.getColor(3, mFColor)
            mBColor = type.getColor(0, mBColor)

            // The gradient ends default to mFColor after the attribute has been read, so a view
            // that only sets the single color gets a solid fill.
            mFStartColor = type.getColor(5, mFColor)
            mFEndColor = type.getColor(4, mFColor)

            mBStartColor = type.getColor(2, mBColor)
            mBEndColor = type.getColor(1, mBColor)

            type.recycle()
        }

        // Once onSizeChanged installs a shader, the gradient supplies the fill colors, so this
        // color matters mainly before the first size change.
        progressPaint.color = mFColor
        progressPaint.style = Paint.Style.FILL_AND_STROKE
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true

        backgroundPaint.color = mBColor
        backgroundPaint.style = Paint.Style.FILL_AND_STROKE
        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
    }

    private fun drawBackground(canvas: Canvas?) {
        canvas?.drawRect(backgroundRect, backgroundPaint)
    }

    private fun drawProgress(canvas: Canvas?) {
        canvas?.drawRect(progressRect, progressPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // New rectangles are created on every resize, so the progress width returns to zero until
        // setProgress is called again.
        backgroundRect = Rect(0, 0, w, h)
        progressRect = Rect(0, 0, 0, h)
        // The gradient spans the whole view width, not only the progress rectangle, so at 50%
        // progress the bar ends at the gradient's midpoint color.
        progressPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f, mFStartColor,
            mFEndColor, Shader.TileMode.CLAMP
        )
        backgroundPaint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f, mBStartColor,
            mBEndColor, Shader.TileMode.CLAMP
        )
    }


    fun setProgress(progress: Float) {
        // Negative values are ignored and values above 1 are not clamped. For example, a width of
        // 200 and a progress of 0.25 gives right = 50.
        if (progress < 0) {
            return
        }
        progressRect.right = (this.width * progress).toInt()
        invalidate()
    }

}
