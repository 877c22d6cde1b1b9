/*
 * Property delegate for a Long preference that adds a setValue to the read-only base, which writes
 * only when the value changes and then reports both the old and new values.
 */
package app.preference

import kotlin.reflect.KProperty

class LongPreference(
    key: String,
    defaultValue: Long? = null,
    onReadValue: (Any, Long) -> Unit = NoOpLongReader::ignore,
    private val onWriteValue: (Any, old: Long, new: Long) -> Unit = NoOpLongWriter::ignore
) : LongPreferenceBase(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Long) {
        // readValue defaults skipOnRead to true, so this comparison read does not call
        // onReadValue; only getValue does.
        val oldValue = readValue(thisRef, property)
        // Unchanged values are not written again.
        if (oldValue == value) return
        thisRef.putLong(key, value)
        // For example, if 5 is stored and 7 is assigned, the listener receives (thisRef, 5, 7).
        onWriteValue(thisRef, oldValue, value)
    }

    private object NoOpLongWriter {
        fun ignore(target: Any, old: Long, new: Long) = Unit
    }

    private object NoOpLongReader {
        fun ignore(target: Any, value: Long) = Unit
    }
}
