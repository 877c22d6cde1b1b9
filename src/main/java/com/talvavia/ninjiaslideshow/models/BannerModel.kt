/*
 * Describes one banner with covers for each Chinese script, per-platform URLs, a type and a pid;
 * getCoverName picks the cover for the default locale.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable
import java.util.Locale

data class BannerModel(
    var cover: String = "",
    var cover_cht: String = "",
    var cover_chs: String = "",
    var type: Int = 0,
    var ios_url: String = "",
    var android_url: String = "",
    var pid: Int = 0
) : Serializable {
    fun getCoverName(): String {
        val localeName = Locale.getDefault().toString()
        // For example, zh_CN_#Hans gives cover_chs, zh_TW_#Hant gives cover_cht, plain zh_CN gives
        // cover_chs, and en_US gives cover.
        return if (localeName.contains("zh") && localeName.contains("Hans")) {
            cover_chs ?: ""
        } else if (localeName.contains("zh") && localeName.contains("Hant")) {
            cover_cht ?: ""
        } else if (localeName.contains("zh")) {
            cover_chs ?: ""
        } else {
            cover ?: ""
        }
    }
}
