/*
 * Serves two picture requests from the engine, each taking its inputs as arguments and answering
 * with a JSON string; the two share no state. On an exception both log the message through AppLog
 * and reply with result 0 instead of throwing. drawText measures its lines with one Paint, sizes a
 * bitmap, draws into it and saves it. loadFileTexture decodes a file and issues GLES20 calls, so
 * it has to run on a thread whose GL context owns the texture.
 */
package app.slideshow.render.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLUtils
import app.slideshow.render.log.AppLog
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

/**
 * Answers the engine's picture events:
 * - [drawText] (ENGINE_EVENT_DRAWTEXTPICTURE): the JSON gives "text" (or "textString"), the picture
 *   "width"/"height", "fontSize", "color" ("#AARRGGBB" or int), "fontPath", "align" (0 left,
 *   1 centre, 2 right) and the output "path" (or "outPath"/"file"). The text is drawn line by line
 *   into a transparent PNG; the reply is {"result", "path", "width", "height"}.
 * - [loadFileTexture] (ENGINE_EVENT_FILE_BITMAP_TEXTURE): decodes the image file and uploads it to
 *   the given GL texture; the reply is {"result", "width", "height"}.
 */
object ImageUtil {

    @JvmStatic
    fun drawText(json: String?): String {
        val reply = JSONObject()
        try {
            val obj = JSONObject(json ?: "{}")
            // A present but empty "text" is used as is; "textString" is read only when "text" is
            // absent, and the output path picks "path", then "outPath", then "file" the same way.
            val text = obj.optString("text", obj.optString("textString", ""))
            val out = obj.optString("path", obj.optString("outPath", obj.optString("file", "")))
            val fontSize = obj.optDouble("fontSize", 48.0).toFloat()
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = fontSize
                color = parseColor(obj.opt("color"))
                val fontPath = obj.optString("fontPath", "")
                if (fontPath.isNotEmpty() && File(fontPath).exists()) {
                    typeface = Typeface.createFromFile(fontPath)
                }
            }
            val lines = text.split("\n")
            // Ascent is negative, so this adds both parts: if ascent is -45 and descent 12, each
            // line takes 57 px.
            val lineHeight = paint.fontMetrics.let { it.descent - it.ascent }
            val textWidth = lines.maxOfOrNull { paint.measureText(it) } ?: 0f
            // A width or height of 0 or less means fit the text: the widest line plus 2 px, and
            // one line height per line, each at least 1 px. Empty text still splits into one line,
            // so its default size is 2 px by one line height.
            val width = obj.optInt("width", 0).takeIf { it > 0 } ?: (textWidth.toInt() + 2).coerceAtLeast(1)
            val height = obj.optInt("height", 0).takeIf { it > 0 }
                ?: (lineHeight * lines.size).toInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val align = obj.optInt("align", 1)
            // The first baseline is half the spare height plus the ascent depth: two 57 px lines
            // (ascent -45) in a 200 px bitmap give y = (200 - 114) / 2 + 45 = 88, then 145.
            var y = (height - lineHeight * lines.size) / 2f - paint.fontMetrics.ascent
            for (line in lines) {
                val w = paint.measureText(line)
                // Any align other than 0 or 2 centres; a line wider than the bitmap gets a
                // negative x and is clipped.
                val x = when (align) {
                    0 -> 0f
                    2 -> width - w
                    else -> (width - w) / 2f
                }
                canvas.drawText(line, x, y, paint)
                y += lineHeight
            }
            if (out.isNotEmpty()) {
                File(out).parentFile?.mkdirs()
                // use closes the stream even when compress throws; PNG output ignores the quality
                // argument.
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            bitmap.recycle()
            reply.put("result", 1)
            reply.put("path", out)
            reply.put("width", width)
            reply.put("height", height)
        } catch (e: Exception) {
            AppLog.debug("ImageUtil.drawText failed: ${e.message}")
            try {
                reply.put("result", 0)
            } catch (ignored: Exception) {
            }
        }
        return reply.toString()
    }

    @JvmStatic
    fun loadFileTexture(file: String?, textureId: Int): String {
        val reply = JSONObject()
        try {
            val bitmap = if (file.isNullOrEmpty()) null else BitmapFactory.decodeFile(file)
            if (bitmap == null) {
                reply.put("result", 0)
                return reply.toString()
            }
            // A negative texture id skips the upload but still reports the decoded size.
            if (textureId >= 0) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            }
            reply.put("result", 1)
            reply.put("width", bitmap.width)
            reply.put("height", bitmap.height)
            bitmap.recycle()
        } catch (e: Throwable) {
            // Throwable is caught here, so errors such as running out of memory while decoding
            // also end in result 0.
            AppLog.debug("ImageUtil.loadFileTexture failed: ${e.message}")
            try {
                reply.put("result", 0)
            } catch (ignored: Exception) {
            }
        }
        return reply.toString()
    }

    /**
     * Numbers are used as packed ARGB ints; strings go through Color.parseColor, and empty,
     * missing, other-typed or rejected values all become white.
     */
    private fun parseColor(value: Any?): Int {
        return try {
            when (value) {
                is Number -> value.toInt()
                is String -> if (value.isNotEmpty()) Color.parseColor(value) else Color.WHITE
                else -> Color.WHITE
            }
        } catch (e: Exception) {
            Color.WHITE
        }
    }
}
