/*
 * Drawable that paints one frame of a VideoItem through a VideoFrameDrawer built from that item
 * and its DynamicItem. Setting frame or hidden triggers a redraw only when the value actually
 * changes, and draw does nothing while hidden is true, which is its initial value. stopSounds and
 * release stop every audio stream that has an id, using SoundManager when it is enabled and
 * otherwise the item's soundPool.
 */
package app.video.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.video.drawable.frame.VideoFrameDrawer

class VideoDrawable(
    val videoItem: VideoItem,
    val dynamicItem: DynamicItem
) : Drawable() {

    private val drawer: VideoFrameDrawer = VideoFrameDrawer(videoItem, dynamicItem)

    var frame = 0
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }

    var scaleType = ImageView.ScaleType.MATRIX

    /**
     * Alpha and color filters are ignored; only the frame drawer decides what gets painted.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT;
    }

    var hidden = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            invalidateSelf()
        }

    override fun draw(canvas: Canvas?) {
        if (hidden) {
            return
        }
        canvas?.let {
            drawer.draw(it, frame, scaleType)
        }
    }

    fun stopSounds() {
        for (audioItem in videoItem.audioItems) {
            audioItem.streamId?.let {
                if (SoundManager.isEnabled()) {
                    SoundManager.stop(it)
                } else {
                    videoItem.soundPool?.stop(it)
                }
            }
        }
    }

    /**
     * 回复视频状态到初始态
     */
    fun release() {
        for (audioItem in videoItem.audioItems) {
            audioItem.streamId?.let {
                if (SoundManager.isEnabled()) {
                    SoundManager.stop(it)
                } else {
                    videoItem.soundPool?.stop(it)
                }
            }
            // Clearing the id means a later stopSounds skips this audio item until it gets a new
            // stream id.
            audioItem.streamId = null
        }
        // This runs after every stream is stopped and its id cleared.
        videoItem.reset()
    }

}
