/*
 * Says where a scene's timing comes from: frame range, total-frame info and type.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeSource (
    @SerializedName("FpsInfo") var fpsInfo: FpsInfo? = null,
    @SerializedName("NullVideoInfo") var nullVideoInfo: NullVideoInfo? = null,
    var type: String? = null
):Serializable {

}
