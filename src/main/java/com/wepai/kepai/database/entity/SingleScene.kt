package com.wepai.kepai.database.entity

import java.io.Serializable

/**
 * The install record of a downloaded single-scene template (table SingleScene, key [sId], the
 * template id). Paths keep their path-prefix placeholder; [fpsLength] is the total frame count.
 */
class SingleScene(
    var sId: String,
    var sceneJsonPath: String,
    var sceneResourceFolderPath: String,
    var width: Int,
    var height: Int,
    var sourceType: Int,
    pname: String,
    img: String,
    var videoPreviewUrl: String,
    var youtubePreviewUrl: String,
    var frame_rate: Int,
    var fpsLength: Int
) : Serializable {
    var sceneName: String = pname

    var sceneThumbnailPath: String = img
}
