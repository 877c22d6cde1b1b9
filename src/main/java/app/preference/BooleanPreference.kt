/*
 * A read-only Boolean delegate bound to one key. It reads false when defaultValue is null.
 */
package app.preference

import kotlin.reflect.KProperty

open class BooleanPreference(
    val key: String,
    private val defaultValue: Boolean?,
    private val onReadValue: (Any, Boolean) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): Boolean {
        return readValue(thisRef,property,false)
    }

    /**
     * skipOnRead defaults to true, so internal reads such as the one before a write do not fire
     * onReadValue; only getValue passes false.
     */
    fun readValue(thisRef: PreferenceAccessor, property: KProperty<*>, skipOnRead: Boolean=true): Boolean {
        val value = thisRef.getBoolean(key, defaultValue ?: false)
        if (!skipOnRead) onReadValue(thisRef, value)
        return value
    }

}
