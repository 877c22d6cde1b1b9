/*
 * Read side of a String preference delegate: getValue reads the value stored under key through
 * getString2 and reports it to onReadValue, while internalGetValue lets subclasses read silently.
 */
package app.preference

import kotlin.reflect.KProperty

open class StringPreferenceBase(
    val key: String,
    val defaultValue: String? = null,
    val onReadValue: (Any, String) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): String {
        return internalGetValue(thisRef, property, skipOnRead = false)
    }

    protected fun internalGetValue(
        thisRef: PreferenceAccessor,
        property: KProperty<*>,
        skipOnRead: Boolean = true
    ): String {
        // A null defaultValue is replaced by an empty string before the lookup.
        val value = thisRef.getString2(key, defValue = defaultValue ?: "")
        if (!skipOnRead) {
            onReadValue(thisRef, value)
        }
        return value
    }
}
