package app.device

import app.preference.AppPreferences
import app.preference.androidId
import com.blankj.utilcode.util.DeviceUtils

/**
 * 设备标识：读取 Android ID 并写入偏好设置。
 */
object DeviceIdReporter {
    /** The decompiled INSTANCE idiom: callers write DeviceIdReporter.instance. */
    val instance: DeviceIdReporter
        get() = this


    fun reportDeviceId() {
        val cache = AppPreferences
        // Each call overwrites the stored ID with the current value.
        cache.androidId = DeviceUtils.getAndroidID()
    }
}
