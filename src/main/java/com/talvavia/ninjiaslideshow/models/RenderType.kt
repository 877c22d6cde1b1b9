/*
 * Maps each render type to its numeric code, and isEffectOrigin checks whether a raw code is
 * image, video, or both.
 */
package com.talvavia.ninjiaslideshow.models

enum class RenderType(val value: Int) {
    TEXT(1),// 仅文字
    VIDEO(2),
    IMAGE(3),
    VIDEO_OR_IMAGE(100),// 有图片和视频的模板
    RECORD_VIDEO(1000),// 录制的视频
    MASK(1100),// 蒙版
    D3D(1200),
    DILATE(1300),
    ;

    /**
     * Ignores the receiver constant and tests only the argument code.
     */
    fun isEffectOrigin(type: Int): Boolean {
        return type == IMAGE.value || type == VIDEO_OR_IMAGE.value || type == VIDEO.value
    }

}
