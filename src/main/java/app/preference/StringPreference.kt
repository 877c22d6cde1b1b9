/*
 * Property delegate for a String preference that adds a setValue to the read-only base, which
 * stores a new value only when it differs from the current one and then reports old and new
 * values.
 */
package app.preference

import kotlin.reflect.KProperty

class StringPreference(
    key: String,
    defaultValue: String? = null,
    onReadValue: (Any, String) -> Unit = NoOpStringReader::ignore,
    private val onWriteValue: (Any, old: String, new: String) -> Unit = NoOpStringWriter::ignore
) : StringPreferenceBase(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: String) {
        // internalGetValue skips onReadValue by default, so this comparison read is not reported;
        // with nothing stored, the old value is the default.
        val oldValue = internalGetValue(thisRef, property)
        // Unchanged values are not written again.
        if (oldValue == value) return
        thisRef.putString(key, value)
        onWriteValue(thisRef, oldValue, value)
    }

    private object NoOpStringWriter {
        fun ignore(target: Any, old: String, new: String) = Unit
    }

    private object NoOpStringReader {
        fun ignore(target: Any, value: String) = Unit
    }
}
