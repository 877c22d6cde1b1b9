/*
 * Serializable record for a combination of transition templates and music, with a name in three
 * languages, a size, a gif, a vip value and a minimum version. Every field is nullable and has a
 * default. The derived name picks one of the three names from the default locale each time it is
 * read.
 */
package com.talvavia.ninjiaslideshow.models

import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

import java.io.Serializable
import java.util.Locale

data class CombinationModel(
    var pname_en: String? = "",
    var pname_chs: String? = "",
    var pname_cht: String? = "",
    var size: Int? = 0,
    var transition_list: MutableList<TransitionTemplateModel>? = null,
    var gif: String? = null,
    var vip: Int? = 0,
    var min_version: String? = "", //最低版本
    var music_list: MutableList<RemoteMusicModel>? = null
) : Serializable {
    /**
     * Matches substrings of the locale string: "zh_CN_#Hans" gives pname_chs, "zh_TW_#Hant" gives
     * pname_cht, plain "zh_CN" falls back to pname_chs and "en_US" gives pname_en. A null name
     * yields "".
     */
    val name: String get() {
        val language = Locale.getDefault().toString()
        return if (language.contains("zh") && language.contains("Hans")) {
            pname_chs ?: ""
        } else if (language.contains("zh") && language.contains("Hant")) {
            pname_cht ?: ""
        } else if (language.contains("zh")) {
            pname_chs ?: ""
        } else {
            pname_en ?: ""
        }
    }
}
