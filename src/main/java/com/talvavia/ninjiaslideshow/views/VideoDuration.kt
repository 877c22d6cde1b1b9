/*
 * Draws a rounded border around the view and, in its top-right corner, a filled rounded badge
 * holding the duration text from TimeFormatter. Border and overlay paints are prepared once in the
 * constructor, while the badge and text paints are built anew on each onDraw. onSizeChanged refits
 * a horizontal gradient on fillPaint to the new width. Setting duration or selectedDurationColor
 * does not redraw by itself, so callers need to invalidate.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.time.TimeFormatter
import app.util.dpToPx
import app.util.getColorCompat
import com.blankj.utilcode.util.SizeUtils
import com.wejoy.ninjiaslideshow.viart.oversea.R

class VideoDuration : View {
    var duration = 0L
    var currentPos: Float = 0f
    var playing = false
    var draggIndicator = false
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Border stroke width; it also serves as the inset for the badge and its text.
     */
    private val borderWidth = dpToPx(2).toFloat()
    private var cornerRadius: Float = dpToPx(2).toFloat()
    private val padding = dpToPx(2).toFloat()

    /**
     * Badge size and corner radius, in pixels.
     */
    val durationWidth = SizeUtils.dp2px(45F).toFloat()
    val durationHeight = SizeUtils.dp2px(20F).toFloat()
    val durationCorner = SizeUtils.dp2px(4F).toFloat()
    var selectedDurationColor: Int = Color.parseColor("#435254")

    private var gradientStartColor = 0
    private var gradientEndColor = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = getColorCompat(resources, R.color.content)
        fillPaint.isAntiAlias = true
        fillPaint.isDither = true

        // Both gradient ends read the same color resource, so the gradient fill shows one color.
        gradientStartColor = getColorCompat(resources, R.color.primary)
        gradientEndColor = getColorCompat(resources, R.color.primary)

        borderPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            strokeWidth = borderWidth
            color = gradientStartColor
        }

        overlayPaint.apply {
            style = Paint.Style.FILL
            color = context.resources.getColor(R.color.alpha_50)
            isDither = true
            isAntiAlias = true
        }
    }


    /**
     * Converts a value in the given TypedValue unit to pixels, falling back to system display
     * metrics when context is null.
     */
    fun toPixels(unit: Int, value: Float): Float {
        return TypedValue.applyDimension(
            unit,
            value,
            if (context == null) Resources.getSystem().displayMetrics
            else context.resources.displayMetrics
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        canvas.run {
            save()
            // 绘制边框
            val left = borderWidth / 2f
            val top = borderWidth / 2f
            val right = this@VideoDuration.width - borderWidth / 2f
            val bottom = this@VideoDuration.height - borderWidth / 2f
            drawRoundRect(
                left,
                top,
                right,
                bottom,
                cornerRadius,
                cornerRadius,
                borderPaint
            )
            restore()

            // The badge spans durationWidth leftward from the inner right edge and durationHeight
            // down from the inner top edge, both offset by borderWidth.
            val prefixWidth = durationWidth + borderWidth
            val prefixHeight = durationHeight + borderWidth
            val left1 = this@VideoDuration.width - prefixWidth
            val top1 = borderWidth
            val right1 = this@VideoDuration.width - borderWidth
            val bottom1 = prefixHeight

            val durationRect =
                RectF(left1, top1, right1, bottom1)
            val durationPaint = Paint().also {
                it.color = selectedDurationColor
                it.style = Paint.Style.FILL
                it.isAntiAlias = true
                it.isDither = true
            }
            canvas.drawRoundRect(durationRect, durationCorner, durationCorner, durationPaint)

            val prefixPaint = Paint().also {
                it.color = context.resources.getColor(R.color.text_primary)
                it.textSize = toPixels(TypedValue.COMPLEX_UNIT_SP, 12F)
                it.typeface = ResourcesCompat.getFont(context, R.font.dingproregular)
                it.textAlign = Paint.Align.CENTER
                it.isDither = true
                it.isAntiAlias = true
            }

            // ascent is negative, so this centers the text vertically in the badge; e.g. ascent
            // −30 and descent 8 on a 60 px badge give a baseline at 41. borderWidth is added below
            // because the badge starts that far down.
            val textBaseLineY =
                durationHeight / 2f - (prefixPaint.descent() + prefixPaint.ascent()) / 2

            // duration is narrowed to Int before formatting.
            val content = TimeFormatter.formatDuration(duration.toInt())
            // x is the badge's horizontal center, which matches the CENTER text alignment.
            canvas.drawText(
                content,
                this@VideoDuration.width - durationWidth / 2f - borderWidth,
                textBaseLineY + borderWidth,
                prefixPaint
            )
        }
    }

    /**
     * The gradient spans the full width horizontally and repeats beyond it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val linearGradient = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            0f,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.REPEAT
        )
        fillPaint.shader = linearGradient
    }

}
