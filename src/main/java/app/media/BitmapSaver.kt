package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Bitmap <-> file.
 *
 * Members:
 * - `saveBitmap(bitmap: Bitmap, file: File): Boolean` — PNG for *.png, JPEG (quality 95) otherwise; creates the parent dir
 * - `loadBitmap(path: String, inSampleSize: Int = 1): Bitmap` — mutable (callers filter it in place); throws IOException when
 *   the file can't be decoded
 */
object BitmapSaver {

    fun saveBitmap(bitmap: Bitmap, file: File): Boolean {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        val format = if (file.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return try {
            FileOutputStream(file).use { bitmap.compress(format, 95, it) }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun loadBitmap(path: String, inSampleSize: Int = 1): Bitmap {
        val options = BitmapFactory.Options().apply { this.inSampleSize = inSampleSize; inMutable = true }
        return BitmapFactory.decodeFile(path, options) ?: throw IOException("Cannot decode bitmap: $path")
    }
}
