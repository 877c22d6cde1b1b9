/*
 * Draws a horizontal row of mm:ss time labels, with small dots between them, for a duration given
 * in microseconds. Setting duration schedules a redraw. onDraw then picks a label interval from
 * the available width with computeTickInterval, counts the labels with computeTickCount and turns
 * both into a pixel step with computeTickOffset. Label size comes from measuring the sample text
 * 00:00 once in init. init also pads both sides by half the screen width, so label 0 sits half a
 * screen in from the left edge.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.wejoy.ninjiaslideshow.viart.oversea.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

import kotlin.math.ceil
import kotlin.math.roundToInt

class AlTimelineView : AlAbsView {

    var duration = 0L
        set(value) {
            // Non-positive or unchanged values are ignored; the redraw is posted, so it runs on
            // the view's UI thread.
            if (value > 0 && field != value) {
                field = value
                post {
                    labels.clear()
                    invalidate()
                }
            }
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * UTC keeps Date(ms) formatting as elapsed time, free of the local zone offset.
     */
    private val timeFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val textBoundsSize = Point()
    private val tickRect = Rect()
    private var dotSize = 3F
    private var labelSpacing = SizeUtils.dp2px(20F).toFloat()
    private val labels = ArrayList<String>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        paint.strokeWidth = 3f
        paint.color = context.resources.getColor(R.color.text_callout)
        paint.textSize = dipToPixels(TypedValue.COMPLEX_UNIT_SP, 10f)
        paint.typeface = ResourcesCompat.getFont(context, R.font.dingproregular)
        paint.textAlign = Paint.Align.CENTER
        val bounds = Rect()
        paint.getTextBounds("00:00", 0, 5, bounds)
        textBoundsSize.x = bounds.width()
        textBoundsSize.y = bounds.height()

        // Labels are spaced twice the label width apart, so each label takes up three label
        // widths.
        labelSpacing = textBoundsSize.x * 2F
        dotSize = dipToPixels(TypedValue.COMPLEX_UNIT_DIP, 2f)
        tickRect.set(0, 0, textBoundsSize.x / 2, dotSize.toInt())
        val halfWidth = ScreenUtils.getScreenWidth() / 2
        setPadding(halfWidth, 0, halfWidth, 0)
    }

    fun dipToPixels(dipUnit: Int, f: Float): Float {
        if (context == null) {
            val r = Resources.getSystem()
            return TypedValue.applyDimension(dipUnit, f, r.displayMetrics)
        } else {
            return TypedValue.applyDimension(
                dipUnit,
                f,
                context.resources.displayMetrics
            )
        }
    }

    /**
     * interval是s
     */
    fun computeTickOffset(contentWidth: Int, tickCount: Int): Int {
        return ((tickCount * computeTickInterval(contentWidth)) * contentWidth / ((duration / 1000F) / 1000F)).toInt()
    }

    /**
     * Example: a 60 s duration, 1000 px of content and a label width of 40 give room for 1000 /
     * 120 = 8.33 labels. That gives 60 / 8.33 = 7.2 s, which rounds to 5-second steps as 5. Below
     * 2.5 s it falls back to whole seconds, at least 1.
     */
    fun computeTickInterval(contentWidth: Int): Int {
        val maxTickCount = contentWidth / (textBoundsSize.x + labelSpacing)
        val secondInterval = (duration / 1000 / 1000) / maxTickCount
        var tryFiveInterval = (secondInterval / 5F).roundToInt()
        if (tryFiveInterval > 0) {
            return tryFiveInterval * 5
        } else {
            // 返回真实秒数
            // 1s最小
            return Math.max(1, secondInterval.roundToInt())
        }
    }

    /**
     * 计算需要显示多少个刻度
     */
    fun computeTickCount(realIntervalInSecond: Int): Int {
        // The integer division happens before the float step; for example, 61,000,000 µs at 5 s
        // gives 12.2, ceiled to 13.
        return ceil(((duration / realIntervalInSecond / 1000) / 1000F).toDouble()).toInt()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (duration == 0L) {
            return
        }
        val contentWidth = width - paddingLeft - paddingRight
        // 显示多少秒
        val realIntervalInSecond = computeTickInterval(contentWidth)

        val tickCount = computeTickCount(realIntervalInSecond)
        // This also keeps the division by tickCount below from dividing by zero.
        if (tickCount == 0) return
        val tickOffset = computeTickOffset(contentWidth, tickCount)

        // This is the integer number of pixels per interval; in the 60 s, 1000 px example the
        // offset is 1000 and dx is 83.
        val dx = tickOffset / tickCount
        for (i in 0..tickCount) {
            val realDx = dx * i + paddingLeft.toFloat()
            if (realDx > width - paddingRight) {
                continue
            }
            val text = timeFormat.format(Date(i * realIntervalInSecond * 1000L))
            // A baseline at (height + text height) / 2 centres the text vertically.
            canvas?.drawText(text, realDx, (measuredHeight + textBoundsSize.y) / 2F, paint)
            if (i < tickCount - 1) {
                canvas?.drawCircle(
                    realDx + dx / 2F,
                    measuredHeight / 2F,
                    dotSize / 2F,
                    paint
                )
            }
        }

    }

    /**
     * The height is just the sample text height plus vertical padding, whatever the height spec
     * says.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, textBoundsSize.y + paddingTop + paddingBottom)
    }
}
