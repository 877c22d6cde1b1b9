/*
 * Defines a typed key-value store backed by a nullable SharedPreferences and Editor, plus
 * PreferenceHelper, whose shared method bodies an implementation forwards to. Every helper
 * tolerates a null store: reads return the caller's default and writes do nothing. The long,
 * boolean and int reads also catch any Throwable, print it and return the default. One such case
 * is the ClassCastException SharedPreferences throws when a key holds a value of another type.
 */
package app.preference

import android.content.SharedPreferences

interface PreferenceAccessor {
    fun getLong(key: String, defValue: Long): Long
    /**
     * The default false applies only to calls made through this interface type.
     */
    fun getBoolean(key: String, defValue: Boolean = false): Boolean
    fun putBoolean(key: String, value: Boolean)
    fun putString(key: String, value: String)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun getInt(key: String, defValue: Int): Int
    fun getString2(key: String, defValue: String): String
    val preferences: SharedPreferences?
    val editor: SharedPreferences.Editor?
    object PreferenceHelper {
        fun readLong(
            accessor: PreferenceAccessor,
            key: String,
            defValue: Long
        ): Long {
            var value: Long = defValue
            try {
                // value is replaced only when the store exists and the read succeeds; otherwise
                // defValue is returned.
                accessor.preferences?.getLong(key, defValue)?.run { value = this }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return value
        }

        fun readBoolean(
            accessor: PreferenceAccessor,
            key: String,
            defValue: Boolean
        ): Boolean {
            var value: Boolean = defValue
            try {
                accessor.preferences?.getBoolean(key, defValue)?.run { value = this }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return value
        }

        fun readInt(
            accessor: PreferenceAccessor,
            key: String,
            defValue: Int
        ): Int {
            var value: Int = defValue
            try {
                accessor.preferences?.getInt(key, defValue)?.run { value = this }

            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return value
        }

        fun readString(
            accessor: PreferenceAccessor,
            key: String,
            defValue: String
        ): String {
            // Falls back to defValue when preferences is null.
            return accessor.preferences?.getString(key, defValue) ?: defValue
        }

        fun writeInt(accessor: PreferenceAccessor, key: String, value: Int) {
            // Ints are saved with commit, which writes to disk before returning; its result is
            // ignored.
            accessor.editor?.putInt(key, value)
            accessor.editor?.commit()
        }

        fun writeLong(accessor: PreferenceAccessor, key: String, value: Long) {
            // apply queues the disk write and returns at once, and later reads see the new value
            // in memory straight away.
            accessor.editor?.putLong(key, value)
            accessor.editor?.apply()
        }

        fun writeString(accessor: PreferenceAccessor, key: String, value: String) {
            accessor.editor?.putString(key, value)
            accessor.editor?.apply()
        }

        fun writeBoolean(accessor: PreferenceAccessor, key: String, value: Boolean) {
            accessor.editor?.putBoolean(key, value)
            accessor.editor?.apply()
        }
    }
}
