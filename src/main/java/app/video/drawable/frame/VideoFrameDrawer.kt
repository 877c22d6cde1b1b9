/*
 * Maps the frame bitmap from its own bounds onto the whole canvas with a Matrix chosen by scale
 * type, then calls every registered canvas drawer so overlays land on top of the frame. The
 * overlay drawers run even when the frame has no bitmap or its bitmap is recycled. The Paint and
 * Matrix are reused across all calls.
 */
package app.video.drawable.frame

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.widget.ImageView
import app.video.drawable.DynamicItem
import app.video.drawable.VideoItem

/**
 * Draws one frame of a [VideoItem] into a canvas, placed by the ImageView scale type over the
 * canvas bounds, then runs the [DynamicItem] canvas drawers for that frame.
 */
class VideoFrameDrawer(val videoItem: VideoItem, val dynamicItem: DynamicItem) {

    /**
     * Bitmap filtering smooths the frame whenever the matrix scales it.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()

    fun draw(canvas: Canvas, frame: Int, scaleType: ImageView.ScaleType) {
        val bitmap = videoItem.frameAt(frame)
        if (bitmap != null && !bitmap.isRecycled) {
            val src = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            val dst = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            // Without this reset, the MATRIX branch with an unknown video size would reuse the
            // previous frame's transform. With the reset it keeps identity and draws the bitmap at
            // its own pixel size.
            matrix.reset()
            when (scaleType) {
                ImageView.ScaleType.FIT_XY -> matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL)
                ImageView.ScaleType.FIT_START -> matrix.setRectToRect(src, dst, Matrix.ScaleToFit.START)
                ImageView.ScaleType.FIT_END -> matrix.setRectToRect(src, dst, Matrix.ScaleToFit.END)
                ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER_INSIDE ->
                    matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER)
                ImageView.ScaleType.CENTER_CROP -> {
                    // Taking the larger ratio makes the bitmap cover the canvas, with the overflow
                    // split evenly off both sides. For example, a 200x100 bitmap on a 100x100
                    // canvas gets scale 1 and shifts left by 50.
                    val scale = maxOf(dst.width() / src.width(), dst.height() / src.height())
                    matrix.setScale(scale, scale)
                    matrix.postTranslate((dst.width() - src.width() * scale) / 2f, (dst.height() - src.height() * scale) / 2f)
                }
                ImageView.ScaleType.CENTER ->
                    matrix.setTranslate((dst.width() - src.width()) / 2f, (dst.height() - src.height()) / 2f)
                else -> {
                    // MATRIX: the video's own size mapped onto the canvas.
                    if (videoItem.videoWidth > 0 && videoItem.videoHeight > 0) {
                        // This scales by the declared video size rather than the bitmap size.
                        matrix.setScale(dst.width() / videoItem.videoWidth, dst.height() / videoItem.videoHeight)
                    }
                }
            }
            canvas.drawBitmap(bitmap, matrix, paint)
        }
        dynamicItem.canvasDrawers.values.forEach { it(canvas, frame) }
        // Range drawers receive the whole animation, 0 to frameCount - 1, as their range; with no
        // frames the end of that range is -1.
        dynamicItem.canvasRangeDrawers.values.forEach { it(canvas, 0, videoItem.frameCount - 1, frame) }
    }
}
