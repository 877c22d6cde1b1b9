package c.p.a.vision

import android.content.Context
import c.h.a.c.i.l_2
import c.h.e.c.b.c_2
import c.h.e.c.b.d_2
import c.h.e.c.b.e_2
import java.util.concurrent.Executors

class ImageDetector(context: Context, options: e_2?) {

    private val detector : d_2

    init {
        // Passed options are used as given; the fallback builds its own single-thread executor.
        val option = options ?: e_2.a()
            .d(2)
            .e(1)
            .c(Executors.newSingleThreadExecutor())
            .a()

        detector = c_2.a(option)
    }

    fun detect(image: c.h.e.c.a.a): l_2<List<c.h.e.c.b.a>> {
        return detector.f(image)
    }

    /**
     * Closes the detector; no detect calls should follow.
     */
    fun release(){
        detector.close()
    }

    companion object {
    }
}
