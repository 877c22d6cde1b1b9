package com.talvavia.ninjiaslideshow.views

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * A [StaggeredGridLayoutManager] that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when the list is replaced while a layout pass is pending.
 */
class FixedStaggerLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("FixedStaggerLayout", "onLayoutChildren: $e")
        }
    }
}
