/*
 * Draws a decorative waveform as a row of rounded bars with random heights. generateBars lays out
 * the bars in equal slots across the width minus endPadding and stores them, and onDraw only
 * paints that stored list. Bars are regenerated on every size change, so the pattern changes
 * whenever the view is resized.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.dpToPx
import com.blankj.utilcode.util.SizeUtils
import java.security.SecureRandom

class WaveView : View {
    private var bars = mutableListOf<RectF>()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val waveColor = Color.parseColor("#00FFEC")

    private val cornerRadius: Float = dpToPx(2).toFloat()

    private val barWidth = dpToPx(2).toFloat()
    private val barSpacing = dpToPx(2).toFloat()

    /**
     * Created on first use, which happens inside generateBars.
     */
    private val secureRandom by lazy { SecureRandom() }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        barPaint.style = Paint.Style.FILL
        barPaint.color = waveColor
        barPaint.isAntiAlias = true
        barPaint.isDither = true
    }

    fun generateBars() {
        // 生成波形条
        bars.clear()
        val originLeft = 0f
        // Each slot is barWidth + barSpacing wide, and the bar sits at the slot's right side after
        // the spacing; e.g. with 6 px for both, bar 1 spans 6–12 and bar 2 spans 18–24. Partial
        // slots are dropped.
        val availableWidth = width - endPadding
        val barCount = (availableWidth / (barWidth + barSpacing)).toInt()
        for (i in 1..barCount) {
            // Random height below 70% of the view, raised to at least 5 dp and centered
            // vertically.
            val barHeight = secureRandom.nextInt((height * 0.7).toInt())
            val barHeightReal = if (barHeight < dpToPx(5)) dpToPx(5) else barHeight
            val barTop = (height - barHeightReal) / 2f
            val barBottom = barTop + barHeightReal.toFloat()
            val barRect = RectF(
                originLeft + (barSpacing + barWidth) * (i - 1) + barSpacing,
                barTop,
                originLeft + i * (barWidth + barSpacing),
                barBottom
            )
            bars.add(barRect)
        }
        invalidate()
    }

    /**
     * Changing endPadding only redraws the current bars; the new padding takes effect at the next
     * generateBars call.
     */
    var endPadding: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    val customPadding = SizeUtils.dp2px(66f)

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null ) return
        drawBars(canvas)
    }

    private fun drawBars(canvas: Canvas) {
        bars.forEach {
            canvas.drawRoundRect(it, cornerRadius, cornerRadius, barPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        generateBars()
    }
}
