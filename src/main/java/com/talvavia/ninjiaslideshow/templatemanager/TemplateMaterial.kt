package com.talvavia.ninjiaslideshow.templatemanager

import java.io.Serializable
import java.util.Locale

/**
 * One user-input slot of a template (an entry of materials.json `userInputArray`), stored as JSON
 * inside TemplateMaterials. [userInputType]: 0 text, 1 image, 2 video, 100 video or image,
 * 1000 recorded video, 1100 mask, 1200 3D, 1300 dilate. [inputPath] is what the user filled in.
 */
data class TemplateMaterial(
    var aspectHeight: Int,
    var aspectWidth: Int,
    var chinesePlaceholder: String,
    var englishPlaceholder: String,
    var japanesePlaceholder: String,
    var traditionalPlaceholder: String,
    var dilateIntensity: Int,
    var renderMapKey: String,
    var volumeMapKey: String,
    var duration: Float,
    var userInputType: Int,
    var inputPath: String?,
    var isReplaced: Boolean,
    var isCutout: Boolean,
    var bgPath: String,
    var qjPath: String,
    var isPositionAdjustment: Boolean,
    var maxSize: Int,
    var maxLine: Int,
    var audioValue: Int,
    var preProcessMode: Int,
    var cutoutAlignMode: Int
) : Serializable {

    /** The placeholder in the device language (simplified/traditional Chinese, Japanese, else English). */
    val placeHolder: String
        get() {
            val languageCodeEx = Locale.getDefault().toString()
            return if (languageCodeEx.contains("zh") && (languageCodeEx.contains("Hant") || languageCodeEx.contains("TW") || languageCodeEx.contains("HK"))) {
                traditionalPlaceholder
            } else if (languageCodeEx.contains("zh")) {
                chinesePlaceholder
            } else if (languageCodeEx.startsWith("ja")) {
                japanesePlaceholder
            } else {
                englishPlaceholder
            }
        }
}
