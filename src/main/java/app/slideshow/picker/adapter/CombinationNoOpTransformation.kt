package app.slideshow.picker.adapter

import android.content.Context
import android.graphics.Bitmap
import c.c.a.o.m_2
import c.c.a.o.o.v
import java.security.MessageDigest

// Identity transformation: hands the bitmap resource back untouched.
class CombinationNoOpTransformation : m_2<Bitmap> {

    /**
     * Every instance writes the same thing here, which is nothing, so all instances add identical
     * key material.
     */
    override fun a(messageDigest: MessageDigest) {
        // Contributes nothing to the cache key.
    }

    /**
     * outWidth and outHeight are ignored, and the same resource object is returned.
     */
    override fun b(context: Context, resource: v<Bitmap>, outWidth: Int, outHeight: Int): v<Bitmap> {
        return resource
    }
}
