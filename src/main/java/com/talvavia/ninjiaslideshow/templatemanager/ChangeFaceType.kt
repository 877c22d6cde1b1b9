/*
 * Declares the three kinds of face change as enum constants.
 */
package com.talvavia.ninjiaslideshow.templatemanager

enum class ChangeFaceType {
    NORMAL,
    WITH_MATERIAL_WEI_LAI,
    WITH_MATERIAL_TENCENT
}
