/*
 * Keeps app settings in one SharedPreferences file named after the package, with a single Editor
 * on it, and forwards every typed read and write to PreferenceHelper, passing itself so the helper
 * can reach both. The delegated properties built on this object all go through these methods, so
 * they share that file and editor.
 */
package app.preference

import android.content.Context
import com.talvavia.ninjiaslideshow.CommonApplication

object AppPreferences:PreferenceAccessor{
    /** The decompiled INSTANCE idiom: callers write AppPreferences.instance. */
    val instance: AppPreferences
        get() = this

    /**
     * Opened once, when the object is first used. If the application context is still null then,
     * this value and editor stay null for the whole process: every read yields its default and
     * writes do nothing.
     */
    override val preferences=CommonApplication.getAppContext()?.getSharedPreferences(CommonApplication.getAppContext()?.packageName.toString(), Context.MODE_PRIVATE)

    /**
     * One Editor is reused by every put, and each write calls apply or commit on it right after
     * the put.
     */
    override val editor = preferences?.edit()

    override fun getLong(key: String, defValue: Long): Long {
        return PreferenceAccessor.PreferenceHelper.readLong(this,key,defValue)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return PreferenceAccessor.PreferenceHelper.readBoolean(this,key,defValue)
    }

    override fun putBoolean(key: String, value: Boolean) {
        PreferenceAccessor.PreferenceHelper.writeBoolean(this,key,value)
    }

    override fun putString(key: String, value: String) {
        PreferenceAccessor.PreferenceHelper.writeString(this,key,value)
    }

    override fun putInt(key: String, value: Int) {
        PreferenceAccessor.PreferenceHelper.writeInt(this,key,value)
    }

    override fun putLong(key: String, value: Long) {
        PreferenceAccessor.PreferenceHelper.writeLong(this,key,value)
    }

    override fun getInt(key: String, defValue: Int): Int {
       return PreferenceAccessor.PreferenceHelper.readInt(this,key,defValue)
    }

    override fun getString2(key: String, defValue: String): String {
        return PreferenceAccessor.PreferenceHelper.readString(this,key,defValue)
    }
}
