/*
 * A fixed 60dp square thumbnail, center-cropped on a black background. It loads either a still
 * image or one video frame through Glide, requesting 100x283 pixels in both cases. Each load runs
 * only through runIfAlive on the view's context.
 */
package com.talvavia.ninjiaslideshow.views

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.util.runIfAlive
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions

 class ThumbnailImageView(context: Context) : AppCompatImageView(context) {
    val itemSize = SizeUtils.dp2px(60f)

    init{
        setBackgroundColor(Color.BLACK)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    fun loadImage(path: String) {
        context.runIfAlive {
            Glide.with(this)
                .load(path)
                .override(100, 283)
                .into(this)
        }
    }

    fun loadVideoFrame(path: String, interval: Long) {
        // 2 = MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        val options = RequestOptions().frame(interval).set(VideoDecoder.FRAME_OPTION, 2)
        context.runIfAlive {
            Glide.with(context).asBitmap().load(path).apply(options).override(100, 283).into(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored, so the view is always itemSize by itemSize, whatever the
        // parent offers.
        setMeasuredDimension(itemSize, itemSize)
    }
}
