/*
 * Converts between JSON text and a mutable list of Strings using a new Gson on each call. The
 * token allows null elements, but fromJson casts to a list of non-null Strings.
 */
package app.data.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    class StringListTypeToken : TypeToken<MutableList<String?>?>()

    fun fromJson(value: String?): MutableList<String>? {
        return Gson().fromJson(value, StringListTypeToken().type) as MutableList<String>?
    }

    fun toJson(value: MutableList<String>?): String? {
        return Gson().toJson(value)
    }
}
