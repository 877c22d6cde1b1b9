package app.view.snap

import androidx.recyclerview.widget.PagerSnapHelper

/**
 * A PagerSnapHelper (one item per fling) that callers extend, e.g. to override
 * `createScroller(layoutManager)`. Members: those of PagerSnapHelper (`attachToRecyclerView`, `findSnapView`, ...).
 */
open class BaseSnapHelper : PagerSnapHelper()
