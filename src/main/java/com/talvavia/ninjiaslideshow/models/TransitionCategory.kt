/*
 * Serializable transition category whose name property picks a localized label based on the
 * default locale.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable
import java.util.Locale

data class TransitionCategory(
    var id:Int?,
    var cname:String?,
    var cname_chs:String?,
    var cname_cht:String?,
    var shows:Int?
):Serializable{

    val name:String get() {
        var res = ""
        val localeLanguage = Locale.getDefault().toString()

        // A locale string like zh_CN_#Hans takes this branch, while zh_TW with no script tag falls
        // to the third branch and gets cname_chs; a null name yields an empty result.
        res = if (localeLanguage.contains("zh") && localeLanguage.contains("Hans")){
            cname_chs ?: ""
        } else if(localeLanguage.contains("zh") && localeLanguage.contains("Hant")){
            cname_cht ?: ""
        }else if (localeLanguage.contains("zh")){
            cname_chs ?: ""
        } else {
            cname ?: ""
        }

        return res
    }
}
