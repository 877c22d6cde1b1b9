package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

/**
 * Scene reads clip start and end frames from FpsInfo, and total frames from NullVideoInfo.
 */
data class TimeSource (
    var FpsInfo: FpsInfo? = null,
    var NullVideoInfo: NullVideoInfo? = null,
    var type: String? = null
):Serializable {

}
