package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.min

/**
 * A crop-rect overlay: dims everything outside a frame of fixed aspect [ratio] (width / height)
 * and lets the user drag the frame inside the content bounds ([setContentRect], in view pixels;
 * the whole view by default). [clipRect] is the frame in view pixels; [clipRectIn] maps it onto a
 * source of another size (for example the video's own pixels).
 */
class ClipImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var ratio: Float = 1f
        set(value) {
            field = if (value > 0f) value else 1f
            resetClip()
        }

    /** Called after the user moved the frame. */
    var onClipChanged: ((RectF) -> Unit)? = null

    private val content = RectF()
    private val clip = RectF()
    private var hasContent = false
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val maskPath = Path()

    val clipRect: RectF get() = RectF(clip)

    /** The area the frame must stay inside, in view pixels. */
    fun setContentRect(rect: RectF) {
        content.set(rect)
        hasContent = true
        resetClip()
    }

    /** Puts the frame at the given position (view pixels), keeping it inside the content. */
    fun setClipRect(rect: RectF) {
        if (rect.width() <= 0f || rect.height() <= 0f) {
            resetClip()
            return
        }
        clip.set(rect)
        keepInside()
        invalidate()
    }

    /** The frame mapped onto a source of sourceWidth x sourceHeight shown over the content rect. */
    fun clipRectIn(sourceWidth: Int, sourceHeight: Int): Rect {
        val c = currentContent()
        if (c.width() <= 0f || c.height() <= 0f) return Rect(0, 0, sourceWidth, sourceHeight)
        val sx = sourceWidth / c.width()
        val sy = sourceHeight / c.height()
        val r = Rect(
            ((clip.left - c.left) * sx).toInt(),
            ((clip.top - c.top) * sy).toInt(),
            ((clip.right - c.left) * sx).toInt(),
            ((clip.bottom - c.top) * sy).toInt()
        )
        r.intersect(0, 0, sourceWidth, sourceHeight)
        return r
    }

    /** Positions the frame from a rect given in source pixels (the inverse of [clipRectIn]). */
    fun setClipRectIn(rect: Rect, sourceWidth: Int, sourceHeight: Int) {
        val c = currentContent()
        if (rect.isEmpty || sourceWidth <= 0 || sourceHeight <= 0 || c.width() <= 0f) {
            resetClip()
            return
        }
        val sx = c.width() / sourceWidth
        val sy = c.height() / sourceHeight
        setClipRect(RectF(c.left + rect.left * sx, c.top + rect.top * sy, c.left + rect.right * sx, c.top + rect.bottom * sy))
    }

    private fun currentContent(): RectF =
        if (hasContent) content else RectF(0f, 0f, width.toFloat(), height.toFloat())

    private fun resetClip() {
        val c = currentContent()
        if (c.width() <= 0f || c.height() <= 0f) return
        val w: Float
        val h: Float
        if (c.width() / c.height() > ratio) {
            h = c.height()
            w = h * ratio
        } else {
            w = c.width()
            h = w / ratio
        }
        clip.set(c.centerX() - w / 2f, c.centerY() - h / 2f, c.centerX() + w / 2f, c.centerY() + h / 2f)
        invalidate()
    }

    private fun keepInside() {
        val c = currentContent()
        val w = min(clip.width(), c.width())
        val h = min(clip.height(), c.height())
        var left = clip.left.coerceIn(c.left, c.right - w)
        var top = clip.top.coerceIn(c.top, c.bottom - h)
        if (left.isNaN()) left = c.left
        if (top.isNaN()) top = c.top
        clip.set(left, top, left + w, top + h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!hasContent || clip.isEmpty) resetClip()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (clip.isEmpty) return
        maskPath.reset()
        maskPath.fillType = Path.FillType.EVEN_ODD
        maskPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        maskPath.addRect(clip, Path.Direction.CW)
        canvas.drawPath(maskPath, maskPaint)
        canvas.drawRect(clip, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = clip.contains(event.x, event.y)
                lastX = event.x
                lastY = event.y
                return dragging
            }
            MotionEvent.ACTION_MOVE -> if (dragging) {
                clip.offset(event.x - lastX, event.y - lastY)
                keepInside()
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                onClipChanged?.invoke(RectF(clip))
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()
}
