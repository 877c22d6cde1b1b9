/*
 * Holds one installed scene's names, counts, file paths and preview links as a serializable value
 * object.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import java.io.Serializable

/**
 * Only sceneResourceFolderPath can change after construction.
 */
data class InstallScenes(
    val cName: String,
    val eName: String,
    val fpsLength: Int,
    val jName: String,
    val photoTotal: Int,
    val sId: String,
    val scenePlistPath: String,
    var sceneResourceFolderPath: String,
    val sceneThumbnailPath: String,
    val sourceType: Int,
    val videoPreviewUrl: String,
    val youtubePreviewUrl: String
): Serializable
