package app.slideshow.picker.adapter

import android.content.Context
import android.graphics.Bitmap
import c.c.a.o.m_2
import c.c.a.o.o.v
import java.security.MessageDigest

// Identity transformation: hands the bitmap resource back untouched.
class FilterNoOpTransformation : m_2<Bitmap> {

    override fun a(messageDigest: MessageDigest) {
        // Contributes nothing to the cache key.
    }

    override fun b(context: Context, resource: v<Bitmap>, outWidth: Int, outHeight: Int): v<Bitmap> {
        return resource
    }
}
