package app.slideshow.render.log

import app.logger.LogFacade

/**
 * Log entry points of the render engine's Java side (VideoNative, MediaCodecDecode); all of them
 * go to [LogFacade], so they follow LogConfig.enabled.
 */
object AppLog {
    const val TAG = "VideoEngine"

    @JvmStatic
    fun debug(msg: String?) {
        LogFacade.debug(TAG, msg ?: "")
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        LogFacade.info(tag ?: TAG, msg ?: "")
    }

    @JvmStatic
    fun trace(tag: String?, msg: String?) {
        LogFacade.debug(tag ?: TAG, msg ?: "")
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        LogFacade.error(tag ?: TAG, msg ?: "")
    }
}
