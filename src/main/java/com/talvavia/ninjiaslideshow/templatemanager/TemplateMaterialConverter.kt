package com.talvavia.ninjiaslideshow.templatemanager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores the slot list of TemplateMaterials as JSON text. Null input gives null back.
 */
class TemplateMaterialConverter {
    class TemplateMaterialListTypeToken : TypeToken<MutableList<TemplateMaterial>>()

    fun getTemplateMaterialList(value: String?): MutableList<TemplateMaterial>? {
        if (value == null) return null
        return Gson().fromJson(value, TemplateMaterialListTypeToken().type) as MutableList<TemplateMaterial>?
    }

    fun templateMaterialListToJson(value: List<TemplateMaterial>?): String? {
        if (value == null) return null
        return Gson().toJson(value)
    }
}
