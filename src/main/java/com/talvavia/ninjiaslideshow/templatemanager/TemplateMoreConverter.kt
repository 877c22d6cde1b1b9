package com.talvavia.ninjiaslideshow.templatemanager

import com.google.gson.Gson

/**
 * Stores the TemplateMoreInfo of TemplateMaterials as JSON text. Null input gives null back.
 */
class TemplateMoreConverter {
    fun getTemplateMore(value: String?): TemplateMoreInfo? {
        if (value == null) return null
        return Gson().fromJson(value, TemplateMoreInfo::class.java)
    }

    fun templateMoreToJson(value: TemplateMoreInfo?): String? {
        if (value == null) return null
        return Gson().toJson(value)
    }
}
