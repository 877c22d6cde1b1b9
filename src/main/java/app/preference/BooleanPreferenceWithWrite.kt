/*
 * Adds assignment to the Boolean delegate and stores only values that differ from what is already
 * saved.
 */
package app.preference

import kotlin.reflect.KProperty

class BooleanPreferenceWithWrite(
    key: String,
    defaultValue: Boolean? = null,
    onReadValue: (Any, Boolean) -> Unit = { _, _ -> },
    private val onWriteValue: (Any, Boolean, Boolean) -> Unit = { _, _, _ -> }
) : BooleanPreference(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Boolean) {
        val oldValue = readValue(thisRef,property)
        // Assigning the value already stored, for example true over true, writes nothing and skips
        // onWriteValue. On a change, onWriteValue gets the old value and then the new one.
        if (oldValue != value) {
            thisRef.putBoolean(key, value)
            onWriteValue(thisRef, oldValue, value)
        }
    }

}
