/*
 * Asks the SnapHelper which view is snapped and turns it into an adapter position at two moments:
 * when a drag starts and when scrolling stops. onSnapStart may receive NO_POSITION. onSnap fires
 * only for a real position that differs from the last one, while onSnapEnd fires on every stop.
 */
package app.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Reports the snapped position of a RecyclerView that uses [helper].
 * Members: `SnapScrollListener(helper: SnapHelper, listener: SnapListener)`; `snapPosition: Int` (last reported, -1 at first).
 */
class SnapScrollListener(private val helper: SnapHelper, private val listener: SnapListener) :
    RecyclerView.OnScrollListener() {

    var snapPosition = RecyclerView.NO_POSITION
        private set

    private fun currentPosition(recyclerView: RecyclerView): Int {
        val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
        val view = helper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(view)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> listener.onSnapStart(currentPosition(recyclerView))
            RecyclerView.SCROLL_STATE_IDLE -> {
                val position = currentPosition(recyclerView)
                // A stop on the same item, or with no snap view, reports only onSnapEnd.
                if (position != RecyclerView.NO_POSITION && position != snapPosition) {
                    snapPosition = position
                    listener.onSnap(position)
                }
                listener.onSnapEnd()
            }
        }
    }
}
