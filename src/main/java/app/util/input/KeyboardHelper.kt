package app.util.input

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard's height in an activity (from the decor view's visible frame).
 * Members: `KeyboardHelper(activity)`; `start()` (begin watching), `stop()` (stop watching, keeps listeners),
 * `addListener((height: Int, isShowing: Boolean) -> Unit)` (called on each height change; height 0 = hidden),
 * `keyboardHeight: Int`.
 */
class KeyboardHelper(private val activity: Activity) {

    private val listeners = mutableListOf<(height: Int, isShowing: Boolean) -> Unit>()
    private var started = false

    var keyboardHeight = 0
        private set

    private val decorView: View get() = activity.window.decorView

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val frame = Rect()
        decorView.getWindowVisibleDisplayFrame(frame)
        val rootHeight = decorView.rootView.height
        var height = rootHeight - frame.bottom
        // Navigation bars and the like are small; only a large gap counts as a keyboard.
        if (height < rootHeight / 6) height = 0
        if (height != keyboardHeight) {
            keyboardHeight = height
            listeners.toList().forEach { it(height, height > 0) }
        }
    }

    fun addListener(listener: (height: Int, isShowing: Boolean) -> Unit) {
        listeners.add(listener)
    }

    fun start() {
        if (started) return
        started = true
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun stop() {
        if (!started) return
        started = false
        decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
