/*
 * Lists five preset aspect ratios plus RANDOM, and maps each one to a full, preview and
 * low-resolution pixel size and a text label. RANDOM takes every size from the mutable width and
 * height fields, which start at 100 by 100.
 */
package app.ratio

import android.util.Size

// 图片比例枚举
enum class AspectRatio {
    FOUR_THREE,
    THREE_FOUR,
    ONE_ONE,

    NINE_SIXTEEN,
    SIXTEEN_NINE,
    RANDOM;

    // 自定义图片比例 默认 1 : 1
    var width: Int = 100
    /**
     * Each enum constant is a single shared instance, so setting width or height on RANDOM changes
     * it for every caller. Every constant has these fields, but only RANDOM reads them.
     */
    var height: Int = 100

    // 获取全尺寸
    fun getFullSize(): Size {
        return when (this) {
            ONE_ONE -> Size(1080, 1080)
            SIXTEEN_NINE -> Size(1920, 1080)
            NINE_SIXTEEN -> Size(1080, 1920)
            THREE_FOUR -> Size(1080, 1440)
            FOUR_THREE -> Size(1440, 1080)
            RANDOM -> Size(width, height)
        }
    }

    fun getPreviewSize(): Size {
        return when (this) {
            ONE_ONE -> Size(800, 800)
            SIXTEEN_NINE -> Size(1280, 720)
            NINE_SIXTEEN -> Size(720, 1280)
            THREE_FOUR -> Size(768, 1024)
            FOUR_THREE -> Size(1024, 768)
            RANDOM -> Size(width, height)
        }
    }

    fun getLabel(): String {
        return when (this) {
            ONE_ONE -> "1:1"
            SIXTEEN_NINE -> "16:9"
            NINE_SIXTEEN -> "9:16"
            THREE_FOUR -> "3:4"
            FOUR_THREE -> "4:3"
            RANDOM -> "Unknown"
        }
    }

    /**
     * This ignores the receiver and compares the index with ordinals, giving the same sizes as
     * getLowResSize. For example, 1 is THREE_FOUR and gives 600x800, while 5 (RANDOM) or any other
     * index gives 540x540.
     */
    fun getSizeByIndex(index: Int): Size {
        return if (index == ONE_ONE.ordinal) {
            Size(540, 540)
        } else if (index == SIXTEEN_NINE.ordinal) {
            Size(960, 540)
        } else if (index == NINE_SIXTEEN.ordinal) {
            Size(540, 960)
        } else if (index == THREE_FOUR.ordinal) {
            Size(600, 800)
        } else if (index == FOUR_THREE.ordinal) {
            Size(800, 600)
        } else {
            Size(540, 540)
        }
    }

    // 获取低分辨率
    fun getLowResSize(): Size {
        return when (this) {
            ONE_ONE -> Size(540, 540)
            SIXTEEN_NINE -> Size(960, 540)
            NINE_SIXTEEN -> Size(540, 960)
            THREE_FOUR -> Size(600, 800)
            FOUR_THREE -> Size(800, 600)
            RANDOM -> Size(width, height)
        }
    }
}
