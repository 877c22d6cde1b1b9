package com.talvavia.ninjiaslideshow.models

import android.graphics.Rect
import java.io.Serializable

/**
 * The runtime state of one template material slot (its persisted source is TemplateMaterial).
 * [type] is a RenderType value; [story] is the slot content: the text of a text slot, or the path
 * of the prepared image/video. [length] is the slot duration in seconds.
 */
data class RenderInfo(
    var renderMapKey: String? = null,
    var placeHolder: String? = null,
    var type: Int = RenderType.IMAGE.value,
    var story: String? = "",
    var maxSize: Int = 0,
    var maxLine: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var aspectRatioAdjustment: Boolean = false,
    var isCutout: Boolean = false,
    var cutoutMask: String? = null,
    var cutoutImage: String? = null,
    var preProcessMode: Int = 0,
    var cutoutAlignMode: Int = 0,
    var length: Double = 0.0,
    var volumeMapKey: String? = null,
    var volume: Int = 100,
    var dilateIntensity: Int = 0,
    var storyIsVideo: Boolean = false,
    var originStoryPath: String? = null,
    var videoInfo: String? = null,
    var videoCropRect: Rect? = null,
    var imageMatrix: FloatArray? = null,
    var audioValue: Int = 100,
    var originStarMs: Int = 0
) : Serializable {

    /** The slot duration in seconds (the same as [length]). */
    val time: Double?
        get() = length

    /** The hint shown for a text slot: its placeholder. */
    val chinesePlaceholder: String
        get() = placeHolder ?: ""
}
