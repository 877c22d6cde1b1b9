package app.widget

/**
 * Callbacks of [SnapScrollListener].
 * Members: `onSnapStart(position: Int)` (a drag starts at position), `onSnap(position: Int)` (a new position
 * snapped into place), `onSnapEnd()` (scrolling came to rest).
 */
interface SnapListener {
    fun onSnapStart(position: Int)
    fun onSnap(position: Int)
    fun onSnapEnd()
}
