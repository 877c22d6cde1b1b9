package app.slideshow.picker.adapter

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import java.security.MessageDigest

// Identity transformation: hands the bitmap resource back untouched.
class TransitionNoOpTransformation : Transformation<Bitmap> {

    /**
     * Nothing is written, so every instance adds the same key material.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Contributes nothing to the cache key.
    }

    /**
     * outWidth and outHeight are ignored, and the same resource object is returned.
     */
    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        return resource
    }
}
