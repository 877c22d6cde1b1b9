/*
 * Trim settings for one source media: type, path, crop rectangle, start, duration and matrix.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import android.graphics.Rect

data class TrimMediaInfo (
    var type: Int,
    var originMediaPath: String? = null,
    var rect: Rect? = null,
    var start: Int? = 0,
    var duration: Int? = 0,
    var matrix:  FloatArray? = null
) {

}
