/*
 * Converts between JSON text and a mutable list of Ints using a new Gson on each call. Null input
 * gives null, and a null list serializes to the text null.
 */
package app.data.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class IntListConverter {
    /**
     * The subclass keeps the generic type at runtime, so Gson reads the elements as Int rather
     * than its default number type.
     */
    class IntListTypeToken : TypeToken<MutableList<Int>>()

    fun fromJson(value: String?): MutableList<Int>? {
        return Gson().fromJson(value, IntListTypeToken().type) as MutableList<Int>?
    }

    fun toJson(value: MutableList<Int>?): String? {
        return Gson().toJson(value)
    }
}
