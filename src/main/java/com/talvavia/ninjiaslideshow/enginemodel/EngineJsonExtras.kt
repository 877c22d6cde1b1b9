/*
 * Keeps engine JSON keys that a model class does not declare, so the JSON can be written back for
 * the native engine with nothing lost. A carrier class implements the interface and names the
 * factory in `@JsonAdapter`. On read, the whole object is parsed into a tree and the reflective
 * delegate fills the declared fields. Every key outside the declared set is then stored in
 * `extras` as a JSON object string. On write, the delegate's tree drops its own `extras` string
 * and the stored keys are merged back in. The declared key set is worked out once, when the
 * adapter is created.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.Streams
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Modifier

/**
 * An engine JSON carrier that keeps the keys it does not model: they are held as a JSON object
 * string in [extras] and written back unchanged, so the scene JSON re-serialised for the native
 * engine loses nothing.
 */
interface EngineJsonExtras {
    var extras: String?
}

/**
 * Gson factory for [EngineJsonExtras] classes (used through `@JsonAdapter`): modelled keys go
 * through Gson's reflective adapter, every other key is kept in `extras`.
 */
class EngineJsonExtrasAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null for any other type lets Gson fall through to its next factory.
        if (!EngineJsonExtras::class.java.isAssignableFrom(type.rawType)) return null
        // This is the adapter Gson would use if this factory were skipped, so calling it does not
        // come back here.
        val delegate = gson.getDelegateAdapter(this, type)
        // Computed once per type, not on every read.
        val knownKeys = modelledKeys(type.rawType)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    out.nullValue()
                    return
                }
                val tree = delegate.toJsonTree(value)
                val obj = if (tree.isJsonObject) tree.asJsonObject else JsonObject()
                obj.remove(EXTRAS_KEY)
                val extras = (value as EngineJsonExtras).extras
                if (!extras.isNullOrEmpty()) {
                    // Malformed JSON in `extras` makes `parseString` throw.
                    val extra = JsonParser.parseString(extras)
                    // Anything other than an object, such as an array string, adds nothing to the
                    // output.
                    if (extra.isJsonObject) {
                        for ((k, v) in extra.asJsonObject.entrySet()) {
                            // A declared field wins on a clash. With `extras`
                            // {"texture":"a","Foo":1} and the field `texture` = "b", the output
                            // has texture "b" and Foo 1.
                            if (!obj.has(k)) obj.add(k, v)
                        }
                    }
                }
                Streams.write(obj, out)
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val tree = Streams.parse(reader)
                // A non-object value goes to the delegate whole and leaves `extras` alone.
                if (!tree.isJsonObject) return delegate.fromJsonTree(tree)
                val obj = tree.asJsonObject
                val result = delegate.fromJsonTree(obj)
                val unknown = JsonObject()
                for ((k, v) in obj.entrySet()) {
                    if (k !in knownKeys) unknown.add(k, v)
                }
                (result as? EngineJsonExtras)?.extras = if (unknown.size() == 0) null else unknown.toString()
                // For {"IndependentPathTransform":{…},"Foo":2}, `extras` becomes {"Foo":2}. With
                // no unknown keys it is null, so a round trip leaves it null.
                return result
            }
        }
    }

    companion object {
        const val EXTRAS_KEY = "extras"

        private fun modelledKeys(cls: Class<*>): Set<String> {
            val keys = mutableSetOf<String>()
            var c: Class<*>? = cls
            while (c != null && c != Any::class.java) {
                for (f in c.declaredFields) {
                    if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers)) continue
                    if (f.name == EXTRAS_KEY) continue
                    val sn = f.getAnnotation(SerializedName::class.java)
                    if (sn != null) {
                        keys.add(sn.value)
                        keys.addAll(sn.alternate)
                    } else {
                        keys.add(f.name)
                    }
                }
                c = c.superclass
            }
            return keys
        }
    }
}
