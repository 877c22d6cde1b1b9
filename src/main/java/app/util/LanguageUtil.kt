package app.util

import java.util.Locale

/**
 * The "lang" value sent with every server request: the language of the default locale, with
 * Chinese split into "zh-Hans" and "zh-Hant" (the server keeps chs/cht/en names).
 */
object LanguageUtil {

    fun getLanguage(): String {
        return getLanguage(Locale.getDefault())
    }

    fun getLanguage(locale: Locale): String {
        val language = locale.language
        if (language != "zh") {
            return language.ifBlank { "en" }
        }
        val traditional = locale.script == "Hant" ||
                (locale.script.isEmpty() && locale.country in setOf("TW", "HK", "MO"))
        return if (traditional) "zh-Hant" else "zh-Hans"
    }
}
