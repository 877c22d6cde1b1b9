package com.talvavia.ninjiaslideshow.models

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads an engine flag written as a number, a boolean (true -> 1) or a string ("1", "true",
 * "0", ...) into an Int; writes it back as a number. Null stays null.
 */
class IntTypeAdapter : TypeAdapter<Int?>() {

    override fun write(out: JsonWriter, value: Int?) {
        if (value == null) out.nullValue() else out.value(value.toLong())
    }

    override fun read(reader: JsonReader): Int? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            JsonToken.BOOLEAN -> if (reader.nextBoolean()) 1 else 0
            JsonToken.NUMBER -> reader.nextDouble().toInt()
            JsonToken.STRING -> {
                val s = reader.nextString().trim()
                when {
                    s.equals("true", true) -> 1
                    s.equals("false", true) || s.isEmpty() -> 0
                    else -> s.toDoubleOrNull()?.toInt() ?: 0
                }
            }
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
