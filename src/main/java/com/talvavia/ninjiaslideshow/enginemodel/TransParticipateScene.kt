/*
 * A scene taking part in transitions, linked to its head and trailing transitions and trim
 * settings.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import app.timeline.TimeSegment
import com.google.gson.Gson
import com.talvavia.ninjiaslideshow.models.JsonIgnore
import java.io.Serializable

data class TransParticipateScene(
    @JsonIgnore var headTransition: TransitionScene? = null, //对应transitionScene
    @JsonIgnore var trailTransition: TransitionScene? = null, //对应transitionScene
    @JsonIgnore var trimMediaInfo: TrimMediaInfo? = null,
): Scene(), Serializable {
    /**
     * Builds a separate instance by a Gson round trip. Only what Gson writes and reads back
     * survives.
     */
    fun copy(): TransParticipateScene {
        val gs = Gson().toJson(this)
        return Gson().fromJson(gs, TransParticipateScene::class.java)
    }

    /**
     * Converts a millisecond segment to 25 fps frame indices, truncating. For example, 1000..2500
     * ms gives 25..62.
     */
    fun getClipInfo(segment: TimeSegment): Pair<Int, Int> {
        val startTime = segment.start / 1000F
        val endTime = segment.end / 1000F
        val endFrame = (endTime * 25F).toInt()
        val startFrame = (startTime * 25F).toInt()
        return Pair(startFrame,endFrame)
    }

    /**
     * True only when the first object's texture path exists and does not end with ".mp4". Null or
     * empty input gives false.
     */
    fun isImage(): Boolean {
        var isImage = false
        this.object3D?.getOrNull(0)?.textureInfo?.texturePath?.let {
            if (!it.endsWith(".mp4")) {
                isImage = true
            }
        }
        return isImage
    }

}
