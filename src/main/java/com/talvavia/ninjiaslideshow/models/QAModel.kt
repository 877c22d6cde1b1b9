/*
 * Describes one question-and-answer entry, with the question in three text variants and an
 * optional answer video with its size and duration, and picks the question text that matches the
 * device locale.
 */
package com.talvavia.ninjiaslideshow.models

import java.io.Serializable
import java.util.Locale

data class QAModel(
    var question: String? = "",
    var question_cht: String? = "",
    var question_chs: String? = "",
    var answerVideoUrl: String? = "",
    var isVideo: Int? = 0,
    var width: Int? = 0,
    var height: Int? = 0,
    var duration: Float? = 0F
) : Serializable {

    fun getInternationalQuestion(): String{
        var languageCodeEx = Locale.getDefault().toString()
        // A locale string such as zh_CN_#Hans picks question_chs, and zh_HK_#Hant picks
        // question_cht; a null variant yields an empty string.
        return if (languageCodeEx.contains("zh") && languageCodeEx.contains("Hans")){
            question_chs ?: ""
        }else if (languageCodeEx.contains("zh") && languageCodeEx.contains("Hant")){
            question_cht ?: ""
        }else{
            // Chinese locales without a script tag, such as zh_TW, land here.
            if(languageCodeEx.contains("zh")){
                question_chs ?: ""
            }else{
                question ?: ""
            }
        }
    }

}
