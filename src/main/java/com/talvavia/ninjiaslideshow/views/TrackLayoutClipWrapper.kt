/*
 * Shows one media clip on a timeline as a clipped window onto a longer thumbnail strip
 * (TrackLayout) that covers the whole source, from 0 to duration. The view's width comes from
 * clipSegment's length and the strip's width from segment's length, both at itemSize pixels per
 * childDuration milliseconds. The strip is shifted left so that clipSegment.start() sits at the
 * view's left edge. Drag handling calls adjustStart or adjustEnd with a pixel delta, which is
 * turned into milliseconds and clamped, and then the strip is re-offset and layout is requested.
 * Drawing clips the children to a rounded rectangle set up in onSizeChanged, then paints head and
 * trail transition overlays or separator lines on top.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.widget.FrameLayout
import app.timeline.TimeSegment
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.max
import kotlin.math.min

class TrackLayoutClipWrapper(
    context: Context,
    var filePath: String,
    var duration: Long,
    var type: String,
    var clipSegment: TimeSegment,
) : FrameLayout(context) {
    /**
     * Pixel width of one thumbnail slot; every duration-to-width conversion in this class
     * multiplies by it.
     */
    val itemSize = SizeUtils.dp2px(60f)
    /**
     * Shortest window in milliseconds; adjustStart and adjustEnd never let clipSegment shrink
     * below it.
     */
    val minDuration = 1000
    private val trackLayout = TrackLayout(context)
    /**
     * Full source range; clipSegment is the visible window inside it.
     */
    var segment = TimeSegment(0, duration)
    /**
     * Milliseconds covered by one itemSize-wide slot; the setter forwards the value to the strip
     * but does not relayout this view.
     */
    var childDuration = 2 * 1000f
        set(value) {
            trackLayout.childDuration = value
            field = value
        }

    /**
     * Width of the whole strip, not the window; e.g. a 10000 ms segment at 2000 ms per 180 px slot
     * gives 900 px. adjustStart and adjustEnd divide pixel deltas by this value.
     */
    val childWidth: Int
        get() = (((segment.end() - segment.start()) / childDuration) * itemSize).toInt()
    /**
     * Share of the measured width given to the head transition; e.g. 500 ms of a 5000 ms window on
     * a 450 px view is 45 px.
     */
    val headTransitionWidth: Int
        get() = (measuredWidth * (headTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))).toInt()
    val trailTransitionWidth: Int
        get() = (measuredWidth * (trailTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))).toInt()
    /**
     * Setting either transition length relayouts and redraws so the overlays follow the new value.
     */
    var headTransitionDuration: Long = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }
    var trailTransitionDuration: Long = 0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * trackLayout gets its own TimeSegment covering the full duration, separate from the segment
     * field, and all its properties are set before refreshChildren is called.
     */
    init {
        trackLayout.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        trackLayout.path = filePath
        trackLayout.type = type
        trackLayout.childDuration = childDuration
        trackLayout.segment = TimeSegment(0, duration)
        trackLayout.refreshChildren()
        addView(trackLayout)
        // The overlays erase pixels by painting transparent in SRC mode, which needs drawing into
        // this view's own software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    // 创建过渡分隔斜线的path以便后续绘制
    private fun createHeadTransitionPath(
        width: Int,
        height: Int,
    ): Path {
        // The x where the diagonal meets the bottom edge, scaled from the head transition's share
        // of the window length.
        val startWidth: Float =
            width * (headTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))

        val transitionPath = Path().apply {
            moveTo(0f, 0f)
            lineTo(startWidth, height.toFloat())
            close()
        }
        return transitionPath
    }

    // 创建过渡区域遮罩的三角形path
    private fun createHeadShadePath(width: Int, height: Int): Path {
        val startWidth: Float = width * (headTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))

        val shadePath = Path().apply {
            moveTo(0f, 0f)
            lineTo(0f, height.toFloat())
            lineTo(startWidth, height.toFloat())
            close()
        }
        return shadePath
    }

    // 创建过渡分隔斜线的path以便后续绘制
    private fun createTrailTransitionPath(
        width: Int,
        height: Int,
    ): Path {
        // endWidth is measured back from the right edge, so the diagonal runs from (width −
        // endWidth, 0) at the top to the bottom-right corner.
        val endWidth: Float =
            width.toFloat() * (trailTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))

        val path = Path().apply {
            moveTo(width.toFloat() - endWidth, 0f)
            lineTo(width.toFloat(), height.toFloat())
            close()
        }
        return path
    }

    // 创建过渡区域遮罩的三角形path
    private fun createTrailShadePath(width: Int, height: Int): Path {
        val endWidth = width.toFloat() * (trailTransitionDuration.toFloat() / (clipSegment.end() - clipSegment.start()))

        // The triangle has the right edge as one side, and its third corner lies on the top edge,
        // endWidth in from the right.
        val shadePath = Path().apply {
            moveTo(width.toFloat(), 0f)
            lineTo(width.toFloat(), height.toFloat())
            lineTo(width.toFloat() - endWidth, 0f)
            close()
        }
        return shadePath
    }

    /**
     * Rebuilt from bounds by updateClipPath; it stays empty until the first onSizeChanged.
     */
    private var clipPath: Path = Path()
    private val cornerRadius = SizeUtils.dp2px(2f).toFloat()
    private var bounds: RectF? = null

    /**
     * Elevation 1 raises a selected clip above its siblings; the flag also switches the overlay
     * style in drawTransitionOverlays.
     */
    var selectedMode = false
        set(value) {
            elevation = if (value) 1f else 0f
            field = value
            invalidate()
        }

    /**
     * The clip is applied before the children draw and is kept through the overlays, so neither
     * spills past the rounded corners; restoring to the saved count leaves the canvas as the
     * parent passed it.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        // 裁剪渲染区域
        val save = canvas?.save()
        canvas?.clipPath(clipPath)
        // 绘制子view
        super.dispatchDraw(canvas)

        if (canvas != null) {
            drawTransitionOverlays(canvas)
        }
        // 还原裁剪
        save?.let {
            canvas?.restoreToCount(save)
        }
    }

    // 绘制首尾过渡区域，没有过渡时绘制与相邻片段的分隔线
    fun drawTransitionOverlays(canvas: Canvas) {
        // With a head transition, a selected clip gets a semi-transparent black triangle;
        // otherwise the triangle is erased to transparent and its diagonal edge is stroked.
        if (headTransitionDuration != 0L) {
            val path = createHeadShadePath(canvas.width, canvas.height)
            if (selectedMode) {
                val paint = Paint().also {
                    it.color = Color.argb(100, 0, 0, 0)
                }
                canvas.drawPath(path, paint)
            } else {
                val paint = Paint().also {
                    it.color = Color.TRANSPARENT
                    it.style = Paint.Style.FILL
                    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
                canvas.drawPath(path, paint)

                val headPath = createHeadTransitionPath(canvas.width, canvas.height)
                val headLinePaint = Paint().also {
                    it.color = Color.BLACK
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = SizeUtils.dp2px(1f).toFloat()
                    it.isAntiAlias = true
                    it.isDither = true
                }
                canvas.drawPath(headPath, headLinePaint)
            }
        } else {
            // The parent must be a LinearTrackLayout or this cast throws; the first child gets no
            // left separator line.
            val viewIndex = (parent as LinearTrackLayout).indexOfChild(this)
            if (viewIndex != 0) {
                val height = canvas.height.toFloat()

                val linePaint = Paint().also {
                    it.color = Color.BLACK
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
                    it.isAntiAlias = true
                    it.isDither = true
                }
                canvas.drawLine(
                    0f,
                    0f,
                    0f,
                    height, linePaint
                )
            }
        }
        // Mirrors the head branch on the right edge.
        if (trailTransitionDuration != 0L) {
            val path = createTrailShadePath(canvas.width, canvas.height)
            if (selectedMode) {
                val paint = Paint().also {
                    it.color = Color.argb(100, 0, 0, 0)
                }
                canvas.drawPath(path, paint)
            } else {
                val paint = Paint().also {
                    it.color = Color.TRANSPARENT
                    it.style = Paint.Style.FILL
                    it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
                canvas.drawPath(path, paint)

                val transitionPath = createTrailTransitionPath(canvas.width, canvas.height)
                val trailLinePaint = Paint().also {
                    it.color = Color.BLACK
                    it.style = Paint.Style.STROKE
                    it.strokeWidth = SizeUtils.dp2px(1f).toFloat()
                    it.isAntiAlias = true
                    it.isDither = true
                }
                canvas.drawPath(transitionPath, trailLinePaint)
            }
        } else {
            // The last child of the parent gets no right separator line.
            if ((parent as LinearTrackLayout).indexOfChild(this) != (parent as LinearTrackLayout).childCount - 1) {
                val width = canvas.width.toFloat()
                val paint = Paint()
                paint.color = Color.BLACK
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
                paint.isAntiAlias = true
                paint.isDither = true
                canvas.drawLine(
                    width,
                    0f,
                    width,
                    canvas.height.toFloat(),
                    paint
                )
            }
        }
    }

    /**
     * While bounds is null, the path is only reset and closed, which leaves it empty.
     */
    private fun updateClipPath() {
        clipPath.reset()
        bounds?.let {
            clipPath.addRoundRect(
                it,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
        clipPath.close()
    }


    /**
     * x is a pixel delta, scaled to milliseconds over the full strip; e.g. 90 px of a 900 px strip
     * for a 10000 ms source is 1000 ms. The new end is clamped between start + minDuration and
     * duration. The return value tells whether the end actually moved, so callers can detect a
     * clamped no-op.
     */
    fun adjustEnd(x: Long): Boolean {
        val duration = x.toFloat() / childWidth * this.duration
        val pre = clipSegment.end()

        clipSegment.setEnd(
            min(
                max(
                    clipSegment.start() + minDuration,
                    clipSegment.end() + duration.toLong()
                ), this.duration
            )
        )

        // 图片特殊操作，已经到达最大时应该充满多出来的部分
        if (clipSegment.end() == segment.end() && clipSegment.length() < segment.length() && type == "image") {
            // For images, once the end reaches the source end, the window keeps its length but
            // moves to start at 0; e.g. [6000,10000] of 10000 ms becomes [0,4000].
            val length = clipSegment.length()
            clipSegment.setStart(0)
            clipSegment.setEnd(length)
        }

        refreshLayout()

        // Compared against the end from before both the clamping and any image shift.
        return pre != clipSegment.end()
    }

    /**
     * Uses the same pixel-to-millisecond conversion as adjustEnd; the start is clamped between 0
     * and end − minDuration, and the result tells whether the start moved.
     */
    fun adjustStart(x: Long): Boolean {
        val duration = x.toFloat() / childWidth * this.duration
        val pre = clipSegment.start()

        clipSegment.setStart(
            min(
                max(
                    0L,
                    clipSegment.start() + duration.toLong()
                ), clipSegment.end() - minDuration
            )
        )

        // 图片特殊操作，已经到达最小时应该充满多出来的部分
        if (clipSegment.start() == 0L && clipSegment.length() < segment.length() && type == "image") {
            // For images, once the start reaches 0, the window keeps its length but moves flush
            // with the source end; e.g. [0,4000] of 10000 ms becomes [6000,10000].
            val length = clipSegment.length()
            clipSegment.setEnd(segment.length())
            clipSegment.setStart(segment.length() - length)
        }

        refreshLayout()

        return pre != clipSegment.start()
    }

    private fun refreshLayout() {
        // The window may move without a size change, so the strip offset is updated here too.
        val sgWidth = ((segment.end() - segment.start()) / childDuration) * itemSize
        trackLayout.translationX = -sgWidth * (clipSegment.start().toFloat() / segment.end())
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super runs first so measuredHeight comes from the height spec and the children; only the
        // width is replaced, by the window length in slots, e.g. 5000 ms at 2000 ms per 180 px
        // slot gives 450 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            (((clipSegment.end() - clipSegment.start()) / childDuration) * itemSize).toInt(),
            measuredHeight
        )
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Repeats refreshLayout's strip offset, then rebuilds the rounded clip so it matches the
        // new size.
        val sgWidth = ((segment.end() - segment.start()) / childDuration) * itemSize
        val startPercent = clipSegment.start().toFloat() / segment.end()

        trackLayout.translationX = -sgWidth * startPercent
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        updateClipPath()
    }
}
