/*
 * Draws a music timeline strip: a rounded background panel, a row of randomly sized vertical bars
 * and, when highlighted, a border with a translucent fill. The view's width comes from duration
 * and scale in onMeasure, plus a leading blank area half a screen wide. Every drawing step is
 * shifted right by that half screen, so the content starts after it. Changing duration or scale
 * requests a new layout, and the new size triggers onSizeChanged, which builds a fresh random set
 * of bars.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.toColorInt
import app.util.dpToPx
import app.util.getColorCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.wejoy.ninjiaslideshow.viart.oversea.R
import java.security.SecureRandom

class MusicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var currentPos: Float = 0F
    var highlightMode = false
        set(value) {
            // Only a redraw is needed here, because highlighting changes neither size nor bars.
            field = value
            invalidate()
        }
    var duration: Long = 0
        set(value) {
            field = value
            // Width depends on duration in onMeasure, so a new layout follows, and the size change
            // then rebuilds the bars.
            requestLayout()
            invalidate()
        }

    var playing: Boolean = false

    var draggIndicator = false

    var textHighlightColor: Int
    var secondaryColor: Int

    private val backgroundPaint: Paint
    private val rectList = ArrayList<RectF>()
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val defaultColor = "#434343".toColorInt()
    private val barColor = "#434343".toColorInt()
    private val barCornerRadius = dpToPx(2).toFloat()
    private val barWidth = dpToPx(2).toFloat()
    private val barSpacing = dpToPx(2).toFloat()
    /**
     * The generator is created on first use, when bars are first built.
     */
    private val secureRandom: SecureRandom by lazy { SecureRandom() }
    private var highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var borderWidth = dpToPx(2).toFloat()
    private var cornerRadius = dpToPx(2).toFloat()
    private val padding = dpToPx(2).toFloat()
    val durationWidth = SizeUtils.dp2px(45f).toFloat()
    val durationHeight = SizeUtils.dp2px(20f).toFloat()
    val durationCorner = SizeUtils.dp2px(4f).toFloat()
    val secondWidth = SizeUtils.dp2px(60f).toFloat()
    /**
     * Multiplies the pixels per unit of duration used in onMeasure, so doubling it doubles the
     * content width.
     */
    var scale: Float = 1f
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    // 添加选中时duration的背景颜色
    var selectedDurationColor = "#13BEB3".toColorInt()


    init {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = getColorCompat(resources, R.color.background_dialog)
            isAntiAlias = true
            isDither = true
        }
        textHighlightColor = getColorCompat(resources, R.color.text_highlight)
        secondaryColor = getColorCompat(resources, R.color.text_highlight)
        highlightPaint.style = Paint.Style.STROKE
        highlightPaint.isAntiAlias = true
        highlightPaint.isDither = true
        highlightPaint.strokeWidth = borderWidth
        highlightPaint.color = textHighlightColor
        indicatorPaint.style = Paint.Style.FILL
        indicatorPaint.color = "#6626BDB2".toColorInt()
        indicatorPaint.isDither = true
        indicatorPaint.isAntiAlias = true

        barPaint.run {
            style = Paint.Style.FILL
            color = defaultColor
            isAntiAlias = true
            isDither = true
        }

    }

    fun randomizeBars() {
        rectList.clear()
        var offSet = 0f
        // Fills only the content width after the half-screen lead-in, one bar per bar plus gap.
        // With 2 px per dp, bar and gap are 4 px each, so 600 px of content gives 75 bars. A zero
        // or negative count leaves the list empty.
        val totalBarCount = ((width - ScreenUtils.getScreenWidth() / 2) / (barWidth + barSpacing)).toInt()
        for (i in 1..totalBarCount) {
            // nextInt needs a positive bound, so height must be at least 2 px here. Heights range
            // below three fifths of the view height.
            var next = secureRandom.nextInt(height * 3 / 5)
            // Bars are kept at least 5 dp tall so they stay visible.
            if (next < dpToPx(5)) {
                next = dpToPx(5)
            }
            // Centers the bar vertically: with height 100 and next 40, top is 30 and bottom is 70.
            val top: Float = (height - next) / 2.0f
            val bottom: Float = top + (next * 1.0f)
            // Each bar starts one gap after the previous bar, so the first bar also has a leading
            // gap.
            val rect = RectF(
                offSet + barSpacing,
                top,
                offSet + barSpacing + barWidth,
                bottom,
            )
            rectList.add(rect)
            offSet += (barSpacing + barWidth)
        }
        invalidate()
    }

    fun drawBars(canvas: Canvas) {
        barPaint.color = barColor
        rectList.forEach {
            canvas.drawRoundRect(it, barCornerRadius, barCornerRadius, barPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            save()
            // The panel starts at half the screen width, matching the lead-in added in onMeasure.
            translate(ScreenUtils.getScreenWidth() / 2f, 0f)
            drawRoundRect(
                borderWidth / 2,
                borderWidth / 2,
                (this@MusicView.width - borderWidth / 2f) - ScreenUtils.getScreenWidth() / 2f,
                this@MusicView.height - borderWidth / 2f,
                cornerRadius,
                cornerRadius,
                backgroundPaint
            )
            restore()
            save()
            translate(ScreenUtils.getScreenWidth() / 2f, 0f)
            drawBars(this)
            restore()

            if (highlightMode) {
                save()
                translate(ScreenUtils.getScreenWidth() / 2f, 0f)
                drawRoundRect(
                    borderWidth / 2,
                    borderWidth / 2,
                    (this@MusicView.width - borderWidth / 2f) - ScreenUtils.getScreenWidth() / 2f,
                    this@MusicView.height - borderWidth / 2f,
                    cornerRadius,
                    cornerRadius,
                    highlightPaint
                )

                // Inset by the full border width, so the translucent fill sits inside the
                // highlight stroke without covering it.
                drawRect(
                    borderWidth,
                    borderWidth,
                    (this@MusicView.width.toFloat() - borderWidth) - ScreenUtils.getScreenWidth() / 2f,
                    this@MusicView.height - borderWidth,
                    indicatorPaint
                )
                restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Duration is divided by 2000 over scale, then times secondWidth. For duration 10000 and
        // scale 1, this gives 5 × secondWidth; at scale 2 it gives 10 × secondWidth.
        val result = (duration / (2000 / scale)) * secondWidth
        // Height follows the parent's measure spec size, and only the width is computed.
        setMeasuredDimension(
            (result + ScreenUtils.getScreenWidth() / 2f).toInt(), MeasureSpec.getSize(
                heightMeasureSpec
            )
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bars depend on width and height, so they are rebuilt whenever either changes.
        randomizeBars()
    }
}
