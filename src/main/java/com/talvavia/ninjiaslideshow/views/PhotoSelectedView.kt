/*
 * A horizontal strip of picked media with a title and a finish button. The host receives delete
 * events through itemDeleteListener and then calls onItemRemoved. The finish button stays disabled
 * until updateConfirmState gets a count of at least maxSize, and tapping it calls
 * onFinishSelectedListener. Scrolling to an item uses a custom smooth scroller that lines the
 * item's start up with the list's start.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.select.adapter.PhotoSelectedAdapter
import app.ui.binding.PhotoSelectBinding
import com.luck.picture.lib.entity.LocalMedia
import com.wejoy.ninjiaslideshow.viart.oversea.R

class PhotoSelectedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val adapter: PhotoSelectedAdapter by lazy {
        PhotoSelectedAdapter()
    }
    lateinit var binding: PhotoSelectBinding
    var onFinishSelectedListener: (() -> Unit)? = null
    var itemDeleteListener: ((LocalMedia, Int) -> Unit)? = null

    init {
        View.inflate(context, R.layout.template_photo_selected_view, this)
        binding = PhotoSelectBinding.bind(this)
        binding.photoList.adapter = adapter
        binding.photoList.layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                // The super call runs first, and then a custom scroller is started for the same
                // target position.
                super.smoothScrollToPosition(recyclerView, state, position)
                val linearSmoothScroller = object : LinearSmoothScroller(recyclerView?.context) {
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // Milliseconds per pixel: at 480 dpi this is about 0.31 ms, so 1000 px
                        // take about 312 ms.
                        return 150f / displayMetrics.densityDpi
                    }

                    override fun calculateDtToFit(
                        viewStart: Int,
                        viewEnd: Int,
                        boxStart: Int,
                        boxEnd: Int,
                        snapPreference: Int
                    ): Int {
                        // Always aligns the item's start edge with the list's start, whatever snap
                        // preference is passed in.
                        return boxStart - viewStart
                    }
                }
                linearSmoothScroller.targetPosition = position
                startSmoothScroll(linearSmoothScroller)
            }
        }
        registerItemDeleteCallback()
        // The button starts disabled until a selection count reaches maxSize.
        binding.finishText.isEnabled = false
        binding.finishText.setOnClickListener { onFinishClick(it) }
    }

    private fun onFinishClick(it: View?) {
        onFinishSelectedListener?.invoke()
    }

    var maxSize: Int = 0
        set(value) {
            field = value
            // The title string gets the new maximum as its format argument.
            binding.selectTitleText.text = String.format(resources.getString(R.string.selete_media_title), value)
        }

    private fun registerItemDeleteCallback() {
        // Forwards adapter delete events to the host, which handles the list change.
        adapter.setOnItemDeleteListener { mediaBean, i ->
            itemDeleteListener?.invoke(mediaBean, i)
        }
    }

    fun onItemRemoved(position: Int) {
        adapter.notifyDataSetChanged()
        // The position is passed on as the count that is compared with maxSize.
        updateConfirmState(position)
    }

    fun scrollToPosition(position: Int) {
        binding.photoList.smoothScrollToPosition(position)
    }

    fun updateConfirmState(selectedSize: Int) {
        // Enabled once the count reaches or passes maxSize; with maxSize 0 any count enables it.
        binding.finishText.isEnabled = selectedSize >= maxSize
    }

    fun setPhotoList(selectedList: List<LocalMedia>) {
        adapter.setItems(selectedList)
    }

}
