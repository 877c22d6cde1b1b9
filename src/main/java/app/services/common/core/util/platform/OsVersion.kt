package app.services.common.core.util.platform

import android.os.Build

/**
 * Platform version checks for code that must branch on the running Android release.
 */
object OsVersion {

    /**
     * Context.registerReceiver takes the RECEIVER_EXPORTED / RECEIVER_NOT_EXPORTED flags from
     * Android 13 (API 33) on.
     */
    @JvmStatic
    fun supportsReceiverFlags(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
