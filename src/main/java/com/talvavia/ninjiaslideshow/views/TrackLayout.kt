/*
 * A horizontal strip of thumbnails for one time segment, with one ThumbnailImageView per
 * childDuration slice of the segment. Setting path, segment or childDuration calls
 * refreshChildren. That method adds or removes children from the end until their number equals
 * imageCount, reloads every thumbnail if the count changed, and records lastCount. lastCount must
 * stay equal to the real child count, because removal indexes are computed from it.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import app.timeline.TimeSegment
import com.blankj.utilcode.util.SizeUtils
import kotlin.math.abs
import kotlin.math.ceil

class TrackLayout(context: Context) : LinearLayoutCompat(context){
    val itemSize = SizeUtils.dp2px(60f)
    var lastCount = 0
    var path :String = ""
        set(value) {
            field = value
            refreshChildren()
        }

    var segment : TimeSegment? = null
        set(value){
            field = value
            refreshChildren()
            invalidate()
        }
    var type:String = ""
    var childDuration:Float = 1000f
        set(value) {
            // The count is taken before the field changes, so it reflects the old duration.
            lastCount = imageCount
            field = value
            refreshChildren()
        }
    init {
        orientation = HORIZONTAL
    }
    val imageCount :Int
        get() {
            val seg = segment
            return if (seg == null){
                0
            }else{
                // The segment length is divided by childDuration and rounded up. For example, a
                // segment from 0 to 2500 with childDuration 1000 gives ceil(2.5) = 3 children.
                ceil((seg.end()-seg.start()).toDouble()/childDuration).toInt()
            }
        }

    fun refreshChildren(){
        val childCount = imageCount
        val diff = abs(childCount - lastCount)
        // Thumbnails reload only when the count changes, so a new path or type with the same count
        // does not reload them.
        if (diff != 0){
            if ((childCount - lastCount) > 0){
                for (i in 0 until diff){
                    val imageView = createChild()
                    addView(imageView,imageView.layoutParams)
                }

            }else{
                // Children are removed from the tail. For example, lastCount 5 and childCount 3
                // give diff 2, so removeViews(3, 2) removes indexes 3 and 4.
                removeViews(lastCount - diff,diff)
            }
            children.forEachIndexed { index, view ->
                val child = view
                if (child is ThumbnailImageView){
                    if (type == "video") {
                        // Index 2 with childDuration 1000 gives 2,000,000, which the frame option
                        // reads as microseconds.
                        child.loadVideoFrame(path, (index * childDuration * 1000).toLong())
                    }else if(type == "image"){
                        // Any type other than "video" or "image" leaves the child empty.
                        child.loadImage(path)
                    }
                }
            }

        }

        lastCount = childCount

        requestLayout()
    }


    private fun createChild() : ThumbnailImageView {
        val imageView = ThumbnailImageView(context)
        // Each child is a fixed itemSize square, so the strip's width grows by itemSize per slice.
        imageView.layoutParams = LinearLayout.LayoutParams(itemSize,itemSize)
        return imageView
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
