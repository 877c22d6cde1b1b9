/*
 * Shows a music waveform in a horizontal scroll view next to a duration view, and converts between
 * the scroll offset and a position on a track whose width the caller gives. setMediaSize must run
 * first to size the waveform. After that, the scroll listener keeps scrollPosition in track units,
 * and lifting a finger reports it through onSeekTo. Touches anywhere on the view pause the
 * duration view's playback and signal the start and end of a drag.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.EditMusicBinding
import com.blankj.utilcode.util.SizeUtils

class MusicEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Current position in track units, the same units as the width passed to setMediaSize, not
     * pixels.
     */
    private var scrollPosition: Float = 0f
    private var trackWidth: Int = 0
    private var duration: Int = 0
    private var listener:MusicEditListener? = null
    private lateinit var binding: EditMusicBinding

    interface MusicEditListener {
        fun onSeekTo(scroll: Int, position: Int)
        fun onDragStart()
        fun onDragEnd()
    }

    init {
        binding = EditMusicBinding.inflate(LayoutInflater.from(context))

        // Inflated without a parent, the root has no layout params of its own: it fills this view.
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Map the horizontal scroll offset onto the track
        binding.horScrollView.scrollListener = { v, scrollX, scrollY, oldscrollX, oldScrollY ->
            val actualWidth = binding.horScrollView.getChildAt(0).width - binding.videoDuration.width.toFloat() - SizeUtils.dp2px(66f) * 2
            scrollPosition = (scrollX / actualWidth) * trackWidth
        }

        // Returning false lets the scroll view still handle the touch. On ACTION_UP the last
        // computed position goes out as both arguments of onSeekTo.
        binding.horScrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                listener?.onSeekTo(scrollPosition.toInt(), scrollPosition.toInt())
            }

            false
        }
    }

    /**
     * Posts on both child views so their widths are measured before they are used.
     */
    fun setMediaSize(duration: Int, width: Int) {
        this.trackWidth = width
        this.duration = duration
        binding.videoDuration.duration = duration.toLong()
        binding.videoDuration.post {
            binding.waveView.post{
                val layoutParams = binding.waveView.layoutParams
                // Scroll range in pixels: a videoDuration width of 300, duration 60000 and width
                // 120000 give 300 / 60000 * 120000 = 600.
                val scroll = (binding.videoDuration.width.toFloat() / duration * width).toInt()
                // The waveform's width is the scroll range plus the duration view's width and a 66
                // dp margin. That extra span is also set as its end padding.
                layoutParams.width = scroll + binding.videoDuration.width + SizeUtils.dp2px(66f)
                binding.waveView.endPadding = binding.videoDuration.width + SizeUtils.dp2px(66f)
                binding.waveView.layoutParams = layoutParams
                binding.horScrollView.scrollTo(0, 0)
            }
        }
    }

    fun setScrollPosition(scrollPosition: Float) {
        this.scrollPosition = scrollPosition
        binding.videoDuration.post {
            binding.waveView.post {
                // Same scroll range as in setMediaSize. With its numbers, a track position of
                // 60000 maps to 60000 * 600 / 120000 = 300 px.
                val scroll = (binding.videoDuration.width.toFloat() / duration * trackWidth).toInt()

                binding.horScrollView.post {
                    binding.horScrollView.scrollTo((scrollPosition * scroll / trackWidth).toInt(), 0)
                }
            }
        }
    }

    /**
     * Set only from shouldDrag on ACTION_DOWN, and cleared when the touch ends or is cancelled.
     */
    private var dragging:Boolean = false

    fun shouldDrag(x: Float) : Boolean {
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Playback on videoDuration pauses when a touch starts and resumes on ACTION_UP or
            // ACTION_CANCEL. The event still goes to super unless shouldDrag claims it.
            MotionEvent.ACTION_DOWN -> {

                binding.videoDuration.playing = false

                listener?.onDragStart()

                val x = event.x
                dragging = shouldDrag(x)

                if (dragging) {
                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                Log.d("Tamsin", "dragging = " + dragging)
                // 拖动了
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onDragEnd()
                dragging = false
                binding.videoDuration.playing = true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun setOnMusicEditListener(listener: MusicEditListener?) {
        this.listener = listener
    }

}
