/*
 * Sets up process-wide services once when the app process starts. It also keeps the application
 * context and one shared video cache proxy in a companion object, for code that has no Context of
 * its own. onCreate stores appContext before anything reads it. It then starts AppsFlyer
 * attribution, saves the AppsFlyer and Android ids in AppPreferences, and prepares assets and
 * template resources. AttributionListener handles the conversion callback that arrives later: it
 * links the analytics distinct id to AppsFlyer and, on first launch, records the launch time.
 */
package com.talvavia.ninjiaslideshow

import android.app.Application
import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils
import app.analytics.EventTracker
import app.preference.AppPreferences
import app.preference.androidId
import app.preference.appsflyerId
import app.preference.launchTime
import app.preference.launchTime2
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import me.jessyan.autosize.AutoSizeConfig

class CommonApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AutoSizeConfig.getInstance().setUseDeviceSize(true)
        // appContext is lateinit, and Utils.init, getContext and getAppContext all read it. It
        // must be assigned before them, because reading it earlier throws
        // UninitializedPropertyAccessException.
        appContext = this.applicationContext
        // Throwables passed to this handler are ignored
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { }
        Utils.init(appContext as Application?)

        // The listener is only registered here; its callbacks fire after start, not during
        // onCreate.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", AttributionListener(), this)
        AppsFlyerLib.getInstance().start(this)
        val appsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(this)
        AppPreferences.appsflyerId = appsflyerId

        var androidId = DeviceUtils.getAndroidID()
        AppPreferences.androidId = androidId

        c.o.b.a.c(appContext.assets)
        TemplateManager.copyRes(appContext)
    }

    class AttributionListener : AppsFlyerConversionListener{
        override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
            // Falls back to an empty id when the analytics SDK or its distinct id is null.
            var taId = EventTracker.getThinkingSdk()?.distinctId ?: ""
            AppsFlyerLib.getInstance().setAdditionalData(mutableMapOf("ta_distinct_id" to taId))

            AppPreferences.run {
                // Only while launchTime2 is still 0 does this store the current time in launchTime
                // and send the first-launch event.
                if (launchTime2 == 0L) {
                    launchTime = System.currentTimeMillis()
                    EventTracker.trackFirstLaunch()
                }
            }
        }

        override fun onConversionDataFail(p0: String?) {

        }

        override fun onAppOpenAttribution(p0: MutableMap<String, String>?) {
        }

        override fun onAttributionFailure(p0: String?) {
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }

    companion object {
        lateinit var appContext: Context
        /**
         * Stays null until the first getOrCreateInstance call.
         */
        private var sharedInstance: HttpProxyCacheServer? = null

        fun getContext(): Context {
            return appContext
        }

        @JvmName("getAppContextFun")
        fun getAppContext(): Context {
            return appContext
        }

        fun getOrCreateInstance(context: Context): HttpProxyCacheServer {
            // The first call builds and caches the proxy. Later calls return the cached one and
            // ignore the context passed in.
            return sharedInstance?:createInstance(context).also { sharedInstance = it }
        }

        fun createInstance(context: Context): HttpProxyCacheServer {
            // Each call builds a new server that is not stored in sharedInstance. It uses the
            // application context, so no Activity is kept alive by it.
            return HttpProxyCacheServer(context.applicationContext)
        }


    }
}
