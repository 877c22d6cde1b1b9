/*
 * A circular progress ring: a filled background disk with a rounded-end arc drawn over it.
 * setProgress takes a fraction and turns it into sweep degrees, and onSizeChanged sets the arc
 * bounds and gradient shader that onDraw uses.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.wejoy.ninjiaslideshow.viart.oversea.R

class RingProgressBarWithText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private val progressPaint = Paint()
    private val backgroundPaint = Paint()
    private var arcBounds = RectF()
    private val startColor = resources.getColor(R.color.text_main_alpha)
    private val endColor = resources.getColor(R.color.text_main_alpha)
    /**
     * The stroke width of the arc, also used to inset the disk radius and the arc bounds.
     */
    private val ringWidth = resources.getDimensionPixelSize(R.dimen.ring_width).toFloat()

    init {
        progressPaint.isAntiAlias = true
        progressPaint.isDither = true
        progressPaint.strokeWidth = ringWidth
        progressPaint.style = Paint.Style.STROKE
        // 设置为圆角
        progressPaint.strokeCap = Paint.Cap.ROUND


        backgroundPaint.isAntiAlias = true
        backgroundPaint.isDither = true
        backgroundPaint.color = resources.getColor(R.color.border_color_selected_alpha)

    }
    /**
     * Created on first access, in onSizeChanged, so it uses the width known at that time. The
     * gradient runs vertically from 0 to that width.
     */
    private val linearGradient:LinearGradient by lazy {
        val colors = intArrayOf(startColor, endColor)
        LinearGradient(
            0f,
            0f,
            0f,
            width.toFloat(),
            colors,
            null,
            Shader.TileMode.MIRROR
        )
    }

    fun setProgress(progress: Float) {
        // A fraction of 0.25 becomes a 90 degree sweep.
        this.progress = 360 * progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            // The background paint keeps its default fill style, so this draws a solid disk whose
            // edge sits at the center of the ring stroke.
            drawCircle(
                this.width / 2.0f,
                this.height / 2.0f,
                (this.width - ringWidth) / 2.0f,
                backgroundPaint
            )
        }
        canvas?.run {
            // Starts at 270 degrees, the top of the circle, and sweeps clockwise by the stored
            // angle.
            drawArc(arcBounds, 270f, progress, false, progressPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Inset by half the ring width, so the stroke is drawn fully inside the view.
        arcBounds = RectF(
            0F + ringWidth / 2, 0F + ringWidth / 2, width - ringWidth / 2, height - ringWidth / 2
        )
        progressPaint.shader = linearGradient
    }
}
