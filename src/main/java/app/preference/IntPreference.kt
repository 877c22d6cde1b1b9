/*
 * A read-only Int delegate for one key, where a null defaultValue reads as 0. Each property read
 * reports the value to onReadValue, but a plain readValue call does not.
 */
package app.preference

import kotlin.reflect.KProperty

open class IntPreference(
    val key: String,
    private val defaultValue: Int?,
    private val onReadValue: (Any, Int) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): Int {
        return readValue(thisRef,property,false)
    }

    fun readValue(thisRef: PreferenceAccessor, property: KProperty<*>, skipOnRead: Boolean=true): Int {
        val value = thisRef.getInt(key, defaultValue ?: 0)
        if (!skipOnRead) onReadValue(thisRef, value)
        return value
    }

}
