/*
 * Read side of a Long preference delegate: getValue reads the value stored under key and reports
 * it to onReadValue, while readValue lets subclasses read without reporting.
 */
package app.preference

import kotlin.reflect.KProperty

open class LongPreferenceBase(
    val key: String,
    val defaultValue: Long? = null,
    val onReadValue: (Any, Long) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): Long {
        return readValue(thisRef, property, skipOnRead = false)
    }

    protected fun readValue(
        thisRef: PreferenceAccessor,
        property: KProperty<*>,
        skipOnRead: Boolean = true
    ): Long {
        // A null defaultValue falls back to 0.
        val value = thisRef.getLong(key, defValue = defaultValue ?: 0)
        if (!skipOnRead) {
            onReadValue(thisRef, value)
        }
        return value
    }
}
