/*
 * Holds string-keyed tables of per-key values: flags, nullable bitmaps, texts, paints, text
 * layouts, int arrays, nullable image callbacks and canvas-drawing lambdas, plus a dirty flag.
 * VideoDrawable hands one of these to its VideoFrameDrawer.
 */
package app.video.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint

class DynamicItem {

    val booleans = HashMap<String, Boolean>()
    val bitmaps = HashMap<String, Bitmap?>()
    val texts = HashMap<String, String>()
    val textPaints = HashMap<String, TextPaint>()
    val staticLayouts = HashMap<String, StaticLayout>()
    val boringLayouts = HashMap<String, BoringLayout>()
    /**
     * Each lambda gets the canvas and current frame and returns a Boolean; the range variant also
     * receives a start and an end frame.
     */
    val canvasDrawers = HashMap<String, ((canvas: Canvas, frame: Int) -> Boolean)>()
    val intArrays = HashMap<String, IntArray>()
    val imageCallbacks = HashMap<String, ImageCallback?>()
    val canvasRangeDrawers =
        HashMap<String, ((canvas: Canvas, startFrame: Int, endFrame: Int, frame: Int) -> Boolean)>()

    var dirty = false

}
