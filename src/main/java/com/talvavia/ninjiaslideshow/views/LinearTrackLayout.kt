/*
 * A horizontal clip track that lays out TrackLayoutClipWrapper children in one row at a fixed
 * height. Each clip overlaps the previous one by its head transition width. On top of the children
 * it draws a frame around the selected clip, with drag handles and a duration badge, plus a
 * transition icon on each visible seam. Touches on the handles become adjustStart/adjustEnd calls
 * on the selected clip, with a repeating 16 ms auto-scroll near the screen edges. Results are
 * reported through the callbacks and scrollDiffLiveData. While a drag lasts, onMeasure holds the
 * width captured at drag start and onLayout offsets the drift with translationX.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children

import app.time.TimeFormatter
import app.timeline.TimeSegment

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

import com.wejoy.ninjiaslideshow.viart.oversea.R

/**
 * Children are cast to TrackLayoutClipWrapper when transitions are found or drawn and when
 * durations are updated, so every child must be of that type.
 */
class LinearTrackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    //-------------Properties-------------
    val itemSize = SizeUtils.dp2px(60f)
    val borderWidth = SizeUtils.dp2px(3f)
    val borderCorner = SizeUtils.dp2px(2f)
    /**
     * Width and height of the drawn handle bitmaps; the touch target for a handle is 1.2 times
     * this width.
     */
    val dragHandleViewWidth = SizeUtils.dp2px(15f)
    val dragHandleViewHeight = SizeUtils.dp2px(40f)

    /**
     * Size of the transition icon drawn centred on the overlap between two clips.
     */
    val transitionWidth = SizeUtils.dp2px(30f)
    val transitionHeight = SizeUtils.dp2px(30f)


    /**
     * Kept as Float because the duration badge is built from RectF values.
     */
    val durationWidth = SizeUtils.dp2px(45f).toFloat()
    val durationHeight = SizeUtils.dp2px(20f).toFloat()
    val durationCorner = SizeUtils.dp2px(4f).toFloat()

    /**
     * Replaced in init by the R.color.border_color_selected resource, so this literal only applies
     * before construction finishes.
     */
    var borderColor = Color.parseColor("#26BDB2")
    var selectedChildColor = Color.parseColor("#6626BDB2")
    var selectedDurationColor = Color.parseColor("#26BDB2")

    /**
     * Set on ACTION_DOWN from which handle rect was hit and cleared on ACTION_UP or ACTION_CANCEL;
     * they choose whether moves call adjustStart or adjustEnd.
     */
    var draggingStart = false
    var draggingEnd = false
    /**
     * Clears selectedMode on the previous clip before setting it on the new one, then redraws the
     * frame and handles. Assigning the same clip leaves it selected.
     */
    var selectedChildView: TrackLayoutClipWrapper? = null
        set(value) {
            field?.selectedMode = false
            value?.selectedMode = true
            field = value
            invalidate()
        }

    /**
     * scrolling is true while a 16 ms runnable chain is pending. scrollPending is raised when such
     * a chain stops, so the next onMeasure during a head drag takes a new width baseline.
     */
    var scrolling = false
    var scrollPending = false
    /**
     * Carries false plus the step size after each successful auto-scroll step, and true plus 0
     * when a gesture ends.
     */
    var scrollDiffLiveData = MutableLiveData<Pair<Boolean, Float>>()
    /**
     * Every write also resets draggingStartMeasureWidthFixed; only onMeasure moves that baseline
     * away from this value afterwards.
     */
    var draggingStartMeasureWidth = 0
        set(value) {
            field = value
            draggingStartMeasureWidthFixed = value
        }

    var draggingStartMeasureWidthFixed = 0
    /**
     * Baseline for trail auto-scroll: the content width plus the translationX in effect when the
     * scroll began.
     */
    var draggingTrailScrollingMeasureWidth = 0
    /**
     * Turning dragging on freezes the current measuredWidth as the width onMeasure reports.
     * Turning it off zeroes both stored widths, and through the setter above the fixed baseline as
     * well.
     */
    var isDragging = false
        set(value) {
            field = value
            if (value) {
                draggingStartMeasureWidth = measuredWidth
            } else {
                draggingStartMeasureWidth = 0
                draggingMeasureWidth = 0
            }
        }

    /**
     * Latest real content width measured during a drag, while the reported width stays frozen.
     */
    var draggingMeasureWidth = 0
    /**
     * Amount passed to adjustStart/adjustEnd on each 16 ms auto-scroll step, in the same units as
     * the finger deltas those methods receive.
     */
    val scrollSpeed = 10L

    /**
     * Decoded lazily the first time a selection frame is drawn.
     */
    val leftDragBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.back_3) }
    val rightDragBitmap by lazy { BitmapFactory.decodeResource(context.resources, R.mipmap.next_2) }

    val unselectedTransitionBitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.transitions_1
        )
    }
    val selectedTransitionBitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.transitions_2
        )
    }
    /**
     * Distance in pixels from either screen edge, measured against raw X, inside which a handle
     * drag starts auto-scrolling.
     */
    var scrollArea = SizeUtils.dp2px(80f)

    /**
     * Children may draw outside their own bounds, and the padding is half the screen width on each
     * side. On a 1080 px screen that is 540 px per side, so the first clip can start at screen
     * centre and the last can end there.
     */
    init {
        borderColor = context.resources.getColor(R.color.border_color_selected)
        clipChildren = false
        clipToPadding = false
        val pad = ScreenUtils.getScreenWidth() / 2
        setPadding(pad, 0, pad, 0)
    }

    /**
     * Child index of the seam whose transition is highlighted, or -1 for none; every write
     * redraws.
     */
    var selectedTransitionIndex: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    //--------------Callbacks------------
    var onSceneDragStop: ((headOrTail: Boolean) -> Unit)? = null
    /**
     * Called on every move while a clip is selected, with that clip's index and its current
     * clipSegment.
     */
    var onSceneClipInfoChange: ((index: Int, clip: TimeSegment) -> Unit)? = null
    /**
     * Receives the tapped child's index, or -1 when the tapped child is already the selected one.
     */
    var onSceneSelected: ((index: Int) -> Unit)? = null
    /**
     * Receives the transition index on ACTION_UP, or -1 when the touch missed every icon or hit
     * the one already selected.
     */
    var onTransitionUIClick: ((index: Int) -> Unit)? = null

    //--------------Methods--------------

    val selectedHeadDragRect: Rect
        get() {
            // Touch target for the head handle: a strip 1.2 handle widths wide left of the clip,
            // over its full height. A 45 px handle gives 54 px. With no selection the empty rect
            // never contains a point.
            selectedChildView?.let {
                val l = it.left
                val t = it.top
                val b = it.bottom
                return Rect(
                    l - (dragHandleViewWidth * 1.2).toInt(),
                    t,
                    l,
                    b
                )
            }
            return Rect(0, 0, 0, 0)

        }


    val selectedHeadDragViewRect: Rect
        get() {
            // Drawn head handle, centred vertically: with a 180 px clip and a 120 px handle, it
            // spans from 30 to bottom minus 30.
            selectedChildView?.let {
                val l = it.left
                val t = it.top
                val b = it.bottom
                val h = b - t
                return Rect(
                    l - dragHandleViewWidth,
                    (h - dragHandleViewHeight) / 2,
                    l,
                    b - (h - dragHandleViewHeight) / 2
                )
            }
            return Rect(0, 0, 0, 0)
        }

    val selectedTrailDragRect: Rect
        get() {
            // Trail touch target: mirrors the head target on the right side of the selected clip.
            selectedChildView?.let {
                val t = it.top
                val r = it.right
                val b = it.bottom
                return Rect(
                    r,
                    t,
                    (dragHandleViewWidth * 1.2).toInt() + r,
                    b
                )
            }
            return Rect(0, 0, 0, 0)

        }

    val selectedTrailDragViewRect: Rect
        get() {
            // Drawn trail handle, the mirror of the head handle on the right edge.
            selectedChildView?.let {
                val t = it.top
                val r = it.right
                val b = it.bottom
                val h = b - t
                return Rect(
                    r,
                    (h - dragHandleViewHeight) / 2,
                    dragHandleViewWidth + r,
                    b - (h - dragHandleViewHeight) / 2
                )
            }
            return Rect(0, 0, 0, 0)
        }

    /**
     * The offset is minus headTransitionWidth, so the icon is centred at left +
     * headTransitionWidth / 2, the middle of the overlap. Left 300, head width 60 and icon 90 give
     * a horizontal span of 285 to 375.
     */
    fun getTransitionRect(view: TrackLayoutClipWrapper): Rect {
        val l = view.left
        val t = view.top
        val b = view.bottom
        val h = b - t
        return Rect(
            l - getTransitionOffset(view) / 2 - transitionWidth / 2,
            (h - transitionHeight) / 2,
            l - getTransitionOffset(view) / 2 + transitionWidth / 2,
            b - (h - transitionHeight) / 2
        )
    }

    /**
     * Returned as a negative number so that adding it moves a clip left over its predecessor; any
     * other view gets 0.
     */
    fun getTransitionOffset(view: View): Int {
        if (view is TrackLayoutClipWrapper) {
            return -view.headTransitionWidth
        }
        return 0
    }

    // No transition before the first clip, nor around the selected clip.
    fun findTransitionIndex(x: Int, y: Int): Int {
        // Returns the child index of the first icon containing the point. The index is never 0,
        // since the first child has no seam.
        for ((i, child) in children.withIndex()) {
            if (i == 0) continue
            // With no selection scIndex is -1, so nothing else is skipped. Otherwise the selected
            // clip's seam and the one after it are hidden under its handles.
            val scIndex = children.toList().indexOf(selectedChildView as View?)
            if (i == scIndex || i == scIndex + 1) continue
            if (getTransitionRect(child as TrackLayoutClipWrapper).contains(x, y)) {
                return i
            }
        }
        return -1
    }


    fun updateChildDurations(skip: Float) {
        children.forEach {
            val w = it as TrackLayoutClipWrapper

            // Each clip gets 2000 divided by skip; a skip of 4 gives 500.
            w.childDuration = 2000 / skip
        }
    }

    /**
     * The listener clears selectedMode on every wrapper and reports the index, or -1 to toggle off
     * the already selected clip. It does not assign selectedChildView itself.
     */
    override fun addView(child: View?) {
        super.addView(child)
        child?.setOnClickListener {
            children.forEach {
                if (it is TrackLayoutClipWrapper) {
                    it.selectedMode = false
                }
            }
            if (it is TrackLayoutClipWrapper) {
                if (selectedChildView == child) {
                    onSceneSelected?.invoke(-1)
                } else {
                    onSceneSelected?.invoke(indexOfChild(it))
                }
            }
            invalidate()
        }
    }

    /**
     * Same click handling as the single-argument addView, for inserts at a given position.
     */
    override fun addView(child: View?, index: Int) {
        super.addView(child, index)
        child?.setOnClickListener {
            children.forEach {
                if (it is TrackLayoutClipWrapper) {
                    it.selectedMode = false
                }
            }
            if (it is TrackLayoutClipWrapper) {
                if (selectedChildView == child) {
                    onSceneSelected?.invoke(-1)
                } else {
                    onSceneSelected?.invoke(indexOfChild(it))
                }
            }
            invalidate()
        }
    }

    /**
     * Raw screen X of the previous event; raw coordinates keep deltas correct while translationX
     * moves this view.
     */
    var lastX = 0

    /**
     * Intercepting takes the gesture away from the clip under the finger, so its click listener
     * does not fire. On DOWN this happens over a handle or an icon; on UP it happens over any
     * icon.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var interceptScroll = false
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val dragged =
                selectedTrailDragRect.contains(ev.x.toInt(), ev.y.toInt()) || selectedHeadDragRect.contains(
                    ev.x.toInt(),
                    ev.y.toInt()
                )
            val tranIndex = findTransitionIndex(ev.x.toInt(), ev.y.toInt())
            interceptScroll = dragged || tranIndex > 0
        }

        if (ev.action == MotionEvent.ACTION_UP) {
            val tranIndex = findTransitionIndex(ev.x.toInt(), ev.y.toInt())
            if (tranIndex >= 0) {
                interceptScroll = true
            }
        }

        return super.onInterceptTouchEvent(ev) || interceptScroll
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var tranIndex = -1
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            val head = selectedHeadDragRect.contains(event.x.toInt(), event.y.toInt())
            val tail = selectedTrailDragRect.contains(event.x.toInt(), event.y.toInt())
            // A DOWN on a handle starts the drag, freezes the width through the isDragging setter
            // and stops ancestors from stealing the gesture.
            if (head || tail) {
                isDragging = true
                draggingStart = head
                draggingEnd = tail
                requestDisallowInterceptTouchEvent(true)
                lastX = event.rawX.toInt()
            }
            // A DOWN on an icon makes this method return true, so the later UP still arrives here.
            tranIndex = findTransitionIndex(event.x.toInt(), event.y.toInt())
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            val scIndex = children.toList().indexOf(selectedChildView as View?)
            // Raw delta since the previous event: lastX 500 and rawX 512 give 12.
            val offsetX = event.rawX - lastX
            // Near an edge, a head drag only auto-scrolls and ignores the finger delta. Between
            // the edges, it stops any scroll and applies the delta directly.
            if (draggingStart) {
                if (event.rawX < scrollArea) {
                    scrollLeft()
                } else if (event.rawX > ScreenUtils.getScreenWidth() - scrollArea) {
                    scrollRight()
                } else {
                    cancelScroll()
                    selectedChildView?.adjustStart(offsetX.toLong())
                }
            }
            // For the tail, the finger delta is applied in every branch, and auto-scroll is added
            // near either edge.
            if (draggingEnd) {
                if (event.rawX > ScreenUtils.getScreenWidth() - scrollArea) {
                    selectedChildView?.adjustEnd(offsetX.toLong())
                    startTrailScrollRight()
                } else if (event.rawX < scrollArea) {
                    selectedChildView?.adjustEnd(offsetX.toLong())
                    startTrailScrollLeft()
                } else {
                    cancelScroll()
                    selectedChildView?.adjustEnd(offsetX.toLong())
                }
            }
            // Runs even when no handle is being dragged, as long as a clip is selected.
            selectedChildView?.let {
                onSceneClipInfoChange?.invoke(scIndex, it.clipSegment)
            }
            lastX = event.rawX.toInt()
        }

        if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            if (event.action == MotionEvent.ACTION_UP) {
                tranIndex = findTransitionIndex(event.x.toInt(), event.y.toInt())
                // Tapping the already selected transition deselects it.
                val clickedIndex = if (selectedTransitionIndex == tranIndex) -1 else tranIndex
                onTransitionUIClick?.invoke(clickedIndex)

            }
            // Read before the reset. onSceneDragStop gets true for a head drag and false for a
            // tail drag or a gesture without a drag.
            val headOrTail = draggingStart
            isDragging = false
            draggingStart = false
            draggingEnd = false
            // Clears the drag compensation, signals the end through the LiveData and relayouts
            // with the real content width now that isDragging is false.
            translationX = 0f
            scrollDiffLiveData.setValue(Pair(true, 0f))
            requestLayout()
            cancelScroll()
            onSceneDragStop?.invoke(headOrTail)
        }
        // Returning true during a drag or on an icon keeps the following events of the gesture
        // coming here.
        return super.onTouchEvent(event) || isDragging || tranIndex >= 0
    }

    /**
     * Does nothing unless a chain is running. It removes the pending runnable from the selected
     * clip's queue, then marks scrollPending so onMeasure takes a new baseline.
     */
    fun cancelScroll() {
        if (scrolling) {
            scrolling = false
            scrollRunnable?.let { selectedChildView?.removeCallbacks(it) }
            scrollRunnable = null
            scrollPending = true
            requestLayout()
        }
    }

    /**
     * The scrolling guard keeps repeated moves in the edge zone from starting parallel chains.
     */
    fun scrollLeft() {
        if (!scrolling) {
            scrolling = true
            postScrollStep(-scrollSpeed)
        }
    }

    fun scrollRight() {
        if (!scrolling) {
            scrolling = true
            postScrollStep(scrollSpeed)
        }
    }

    /**
     * Falls back to the frozen width when no drag measure has happened yet. Width 2000 with
     * translationX -100 gives a baseline of 1900.
     */
    fun startTrailScrollRight() {
        if (!scrolling) {
            if (draggingMeasureWidth == 0) {
                draggingMeasureWidth = draggingStartMeasureWidth
            }
            draggingTrailScrollingMeasureWidth = draggingMeasureWidth + translationX.toInt()
            scrolling = true
            postScrollAnimate(scrollSpeed)
        }
    }

    fun startTrailScrollLeft() {
        if (!scrolling) {
            if (draggingMeasureWidth == 0) {
                draggingMeasureWidth = draggingStartMeasureWidth
            }
            draggingTrailScrollingMeasureWidth = draggingMeasureWidth + translationX.toInt()
            scrolling = true
            postScrollAnimate(-scrollSpeed)
        }
    }

    private var scrollRunnable: Runnable? = null

    /**
     * Posted on the selected clip's handler, so nothing runs without a selection. The runnable is
     * kept so cancelScroll can remove it.
     */
    fun postScrollStep(offsetX: Long) {
        val task = Runnable { scrollStep(this, offsetX) }
        scrollRunnable = task
        selectedChildView?.postDelayed(task, 16)
    }

    fun postScrollAnimate(offsetX: Long) {
        val task = Runnable { scrollAnimateStep(this, offsetX) }
        scrollRunnable = task
        selectedChildView?.postDelayed(task, 16)
    }

    /**
     * Publishes the step only when adjustStart reports true, but always reposts, so the chain runs
     * until cancelScroll stops it.
     */
    private fun scrollStep(p: LinearTrackLayout, offsetX: Long) {
        if (p.selectedChildView?.adjustStart(offsetX) == true) {
            p.scrollDiffLiveData.setValue(Pair(false, offsetX.toFloat()))
        }
        p.postScrollStep(offsetX)
    }

    /**
     * Tail version of scrollStep, built on adjustEnd.
     */
    private fun scrollAnimateStep(p: LinearTrackLayout, offsetX: Long) {
        if (p.selectedChildView?.adjustEnd(offsetX) == true) {
            p.scrollDiffLiveData.setValue(Pair(false, offsetX.toFloat()))
        }
        p.postScrollAnimate(offsetX)
    }

    /**
     * Drawn after the children so the selection frame and the icons sit on top of the clips.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        canvas?.apply {
            drawSelectedChild(this)
            drawTransitions(this)
        }
    }

    /**
     * A selected seam with a non-zero overlap also gets the overlap strip filled and framed, then
     * the selected icon. Other seams get only the unselected icon.
     */
    fun drawTransitions(canvas: Canvas) {
        children.toList().forEachIndexed { index, view ->
            if (index == 0) return@forEachIndexed
            val scIndex = children.toList().indexOf(selectedChildView as View?)
            if (index == scIndex || index == scIndex + 1) return@forEachIndexed
            val tv = view as TrackLayoutClipWrapper
            val tranRect = getTransitionRect(tv)
            val offset = getTransitionOffset(tv)
            if (selectedTransitionIndex == index) {
                if (offset != 0) {
                    // The inset is half the stroke: with left 300, offset -60 and border 9, the
                    // strip spans 304.5 to 355.5.
                    val borderRect = RectF(
                        tv.left + borderWidth / 2f,
                        tv.top + borderWidth / 2f,
                        tv.left + Math.abs(offset) - borderWidth / 2f,
                        tv.bottom - borderWidth / 2f
                    )
                    val borderFillPaint =
                        Paint().apply {
                            color = selectedChildColor
                            style = Paint.Style.FILL
                            isAntiAlias = true
                            isDither = true
                        }
                    canvas.drawRect(borderRect, borderFillPaint)
                    val borderPaint =
                        Paint().apply {
                            color = borderColor
                            style = Paint.Style.STROKE
                            strokeWidth = borderWidth.toFloat()
                            isAntiAlias = true
                            isDither = true
                        }
                    canvas.drawRoundRect(
                        borderRect,
                        borderCorner.toFloat(),
                        borderCorner.toFloat(),
                        borderPaint
                    )
                }
                val tranSrcRect =
                    Rect(0, 0, selectedTransitionBitmap.width, selectedTransitionBitmap.height)
                val tranDstRect = tranRect
                val tranPaint = Paint().apply {
                    isAntiAlias = true
                    isDither = true
                }
                canvas.drawBitmap(selectedTransitionBitmap, tranSrcRect, tranDstRect, tranPaint)
            } else {
                val tranSrcRect =
                    Rect(0, 0, unselectedTransitionBitmap.width, unselectedTransitionBitmap.height)
                val tranDstRect = tranRect
                val tranPaint = Paint().apply {
                    isAntiAlias = true
                    isDither = true
                }
                canvas.drawBitmap(unselectedTransitionBitmap, tranSrcRect, tranDstRect, tranPaint)
            }
        }

    }

    fun drawSelectedChild(canvas: Canvas) {
        selectedChildView?.let {
            val l = it.left.toFloat()
            val t = it.top.toFloat()
            val r = it.right.toFloat()
            val b = it.bottom.toFloat()
            val clipPath = Path().apply {
                moveTo(l, t)
                lineTo(r, t)
                lineTo(r, b)
                lineTo(l, b)
                close()
            }
            // The rect is inset by half the border so the centred stroke stays inside the clip's
            // bounds.
            val fillRect =
                RectF(
                    l + borderWidth / 2,
                    t + borderWidth / 2,
                    r - borderWidth / 2,
                    b - borderWidth / 2
                )
            val borderFillPaint =
                Paint().apply {
                    color = selectedChildColor
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    isDither = true
                }
            canvas.drawRect(fillRect, borderFillPaint)
            val borderPaint =
                Paint().apply {
                    color = borderColor
                    style = Paint.Style.STROKE
                    strokeWidth = borderWidth.toFloat()
                    isAntiAlias = true
                    isDither = true
                }
            canvas.drawRoundRect(
                fillRect,
                borderCorner.toFloat(),
                borderCorner.toFloat(),
                borderPaint
            )
            val leftSrcRect = Rect(0, 0, leftDragBitmap.width, leftDragBitmap.height)
            val leftDstRect = selectedHeadDragViewRect
            val leftPaint = Paint().apply {
                isAntiAlias = true
                isDither = true
            }
            canvas.drawBitmap(leftDragBitmap, leftSrcRect, leftDstRect, leftPaint)
            val rightSrcRect = Rect(0, 0, rightDragBitmap.width, rightDragBitmap.height)
            val rightDstRect = selectedTrailDragViewRect
            val rightPaint = Paint().apply {
                isAntiAlias = true
                isDither = true
            }
            canvas.drawBitmap(rightDragBitmap, rightSrcRect, rightDstRect, rightPaint)
            // Badge anchored to the bottom-right corner of the selected clip.
            val duRect =
                RectF(
                    r - durationWidth,
                    b - durationHeight,
                    r,
                    b
                )
            val duRectPaint =
                Paint().apply {
                    color = selectedDurationColor
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    isDither = true
                }
            canvas.drawRoundRect(
                duRect,
                durationCorner,
                durationCorner,
                duRectPaint
            )

            val durationTextPaint = Paint().apply {
                color = context.resources.getColor(R.color.background)
                // 12 sp converted to pixels with the view's display metrics.
                textSize = applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = ResourcesCompat.getFont(
                    context,
                    R.font.dingproregular
                )
                textAlign = Paint.Align.CENTER
                isDither = true
                isAntiAlias = true
            }
            // Vertically centre the text inside the duration badge.
            val ty = b - durationHeight / 2f - (durationTextPaint.descent() + durationTextPaint.ascent()) / 2
            // Shows the clip length, end minus start converted to Int, as formatted by
            // TimeFormatter.
            canvas.drawText(
                TimeFormatter.formatDuration(((it.clipSegment.end() - it.clipSegment.start()).toInt())),
                r - durationWidth / 2f,
                ty,
                durationTextPaint
            )


        }
    }


    /**
     * While dragging, the reported width stays frozen and the real width goes to
     * draggingMeasureWidth. After a head auto-scroll stops, the head baseline becomes the real
     * width plus translationX. The height is always itemSize, whatever the spec asks.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isDragging) {
            val wd = measureContentWidth(widthMeasureSpec, heightMeasureSpec)
            draggingMeasureWidth = wd
            if (scrollPending && draggingStart) {
                scrollPending = false
                draggingStartMeasureWidthFixed = wd + translationX.toInt()
            }
            setMeasuredDimension(
                draggingStartMeasureWidth,
                itemSize
            )
        } else {
            setMeasuredDimension(measureContentWidth(widthMeasureSpec, heightMeasureSpec), itemSize)
        }
    }

    /**
     * Children are always laid out; translation is adjusted only for a head drag that is not
     * scrolling or a tail drag that is.
     */
    override fun onLayout(change: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutChildren(l, t, r, b)

        if (isDragging && draggingStartMeasureWidthFixed > 0 && draggingStart && !scrolling) {
            // Fixed 2000 with content grown to 2100 gives -100, so content to the right stays put
            // while the head grows.
            translationX = -(draggingMeasureWidth - draggingStartMeasureWidthFixed).toFloat()
            return
        }
        if (isDragging && draggingStartMeasureWidth > 0 && draggingEnd && scrolling) {
            translationX = -(draggingMeasureWidth - draggingTrailScrollingMeasureWidth).toFloat()
            return
        }

    }

    // Each clip is shifted left by its head transition width so neighbours overlap.
    fun layoutChildren(l: Int, t: Int, r: Int, b: Int) {
        // In RTL the index runs count-1, count-2 and so on down to 0, placing the last child
        // leftmost.
        val isRtlLayout: Boolean = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        val childrenTop: Int =
            paddingTop
        val childrenBottom: Int = b - t - paddingTop - paddingBottom
        val isLayoutReversed: Boolean = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        var childStart: Int = 0
        childStart = paddingLeft
        val childCount: Int = getChildCount()
        var count: Int = if (isRtlLayout) childCount - 1 else 0
        var increment: Int = if (isRtlLayout) -1 else 1
        for (i in 0 until childCount) {
            val child: View? = getChildAt(i * increment + count)
            if (child == null) {
                childStart += 0
                continue
            }
            if (child.visibility == View.GONE) {
                continue
            }
            val childWidth: Int = child.measuredWidth
            val childHeight: Int = child.measuredHeight
            val childTopPos: Int = childrenTop + (childrenBottom - childHeight) / 2
            // Pads 540 and widths 300 give a first clip at 540 and next start 840. A second clip
            // with head width 60 is placed at 780, and the next start is 1080, its right edge.
            layoutChild(child, childStart + getTransitionOffset(child), childTopPos, childWidth, childHeight)
            childStart += childWidth + 0 + getTransitionOffset(child)
        }
    }

    /**
     * Each child is measured with this view's own specs, and GONE children are skipped after
     * measuring. Pads 540 with clips 300 and 300 (second head 60) give 540 + 300 + 240 + 540 =
     * 1620.
     */
    fun measureContentWidth(widthMeasureSpec: Int, heightMeasureSpec: Int): Int {
        val isRtlLayout: Boolean = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        val childrenTop: Int =
            getTop()
        val childrenBottom: Int = getBottom() - childrenTop - paddingTop - paddingBottom
        val isLayoutReversed: Boolean = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
        var childStart: Int = 0
        childStart = paddingLeft
        var childEnd: Int = 0
        childEnd = paddingRight
        val childCount: Int = getChildCount()
        var count: Int = if (isRtlLayout) childCount - 1 else 0
        var increment: Int = if (isRtlLayout) -1 else 1
        for (i in 0 until childCount) {
            val child: View = getChildAt(i * increment + count)
            child.measure(widthMeasureSpec, heightMeasureSpec)
            if (child.visibility == View.GONE) {
                continue
            }
            val childWidth: Int = child.measuredWidth
            val childHeight: Int = child.measuredHeight
            val childTopPos: Int = 0 + (childrenBottom - childHeight) / 2
            childStart += childWidth + 0 + getTransitionOffset(child)
        }
        return childStart + childEnd
    }

    fun layoutChild(child: View, left: Int, top: Int, width: Int, height: Int) {
        child.layout(left, top, left + width, top + height)
    }

    /**
     * Converts a value in the given unit to pixels using the context's resources.
     */
    fun applyDimension(unit: Int, value: Float): Float {
        val r: Resources = if (context == null) Resources.getSystem() else context.resources
        return TypedValue.applyDimension(unit, value, r.displayMetrics)
    }
}
