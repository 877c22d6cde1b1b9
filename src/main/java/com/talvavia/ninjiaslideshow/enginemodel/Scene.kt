/*
 * Base scene model read from JSON that turns its time source's frame counts into millisecond time
 * segments.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import app.timeline.TimeSegment
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class Scene() : Serializable {
    @SerializedName("Camera") var camera: Camera? = null
    var speed: Float = 1f
    @SerializedName("TimeSource") var timeSource: TimeSource? = null
    var installScenes: List<InstallScenes>? = null
    var object3D: List<Object3D>? = null

    var product_name: String? = null
    var totalFrame: Int? = null


    fun getSegment(): TimeSegment {
        return TimeSegment(0, duration)
    }

    /**
     * Frames become milliseconds, e.g. 75 frames give 75/25*1000 = 3000. Missing time source or
     * video info yields 0.
     */
    val duration: Long
        get() {
        val fpsTotal = timeSource?.nullVideoInfo?.fpsTotal ?: 0
        // frames are counted at 25 fps
        val ins = fpsTotal / 25f * 1000

        return ins.toLong()
    }


    /**
     * 当前转场 或者背景的时间轴
     */
    fun getClipSegment(): TimeSegment {
        // Uses the same frame-to-millisecond rule on the start and end frames, e.g. 50 gives 2000
        // ms.
        val startFps = timeSource?.fpsInfo?.startFps ?: 0
        val start = (startFps / 25f * 1000).toLong()
        val endFps = timeSource?.fpsInfo?.endFps ?: 0
        val end = (endFps / 25f * 1000).toLong()
        return TimeSegment(start, end)
    }
}
