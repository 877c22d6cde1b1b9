/*
 * Face-change modes: one normal mode and two that work with material.
 */
package com.talvavia.ninjiaslideshow.models

enum class ChangeFaceType {
    NORMAL,             // 正常
    WITH_MATERIAL_WEI_LAI,
    WITH_MATERIAL_TENCENT,
}
