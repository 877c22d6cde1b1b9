package app.preference

import kotlin.reflect.KProperty

/**
 * @property defaultValue Passed to the accessor as the fallback when the value is read.
 *
 * @property onReadValue Gets called when the value is read from the accessor.
 *
 * @property onWriteValue Gets called when the value is stored into the accessor.
 */
class IntPreference2(
    key: String,
    defaultValue: Int? = null,
    onReadValue: (Any, Int) -> Unit = NoOpIntReader::ignore,
    private val onWriteValue: (Any, old: Int, new: Int) -> Unit = NoOpIntWriter::ignore
) : IntPreference(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Int) {
        // The previous value is read first, so an equal write can be skipped and onWriteValue
        // receives it as old.
        val oldValue = readValue(thisRef, property)
        // Unchanged values are not written again.
        if (oldValue == value) return
        thisRef.putInt(key, value)
        // Runs only after putInt, and never when the value was unchanged.
        onWriteValue(thisRef, oldValue, value)
    }

    /**
     * Default callbacks do nothing unless a caller passes its own.
     */
    private object NoOpIntWriter {
        fun ignore(target: Any, old: Int, new: Int) = Unit
    }

    private object NoOpIntReader {
        fun ignore(target: Any, value: Int) = Unit
    }
}
