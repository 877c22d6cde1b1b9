/*
 * Carries extra per-template settings as nullable strings plus a non-null string-to-string map for
 * automatic stop times; as a Serializable data class it can be Java-serialized and gets value
 * equality and copy.
 */
package com.talvavia.ninjiaslideshow.templatemanager

import java.io.Serializable

data class TemplateMoreInfo(
    var isSpeedVideo: String?,
    var isOtherScene: String?,
    var isOtherSceneTime: String?,
    var isOtherScenerenderKey: String?,
    var isOtherScenevolumeKey: String?,

    var automaticStop: String?,
    var automaticStopTime: Map<String, String>,
    var allTime: String?,
    var isPreviewType: String?,
    var isLandscape: String?,//是否是横屏的模板
    var SamplePNGName: String?,
    var SampleBGName: String?,
    var previewVideoName: String?,
    var isUserCostom: String?,
) : Serializable
