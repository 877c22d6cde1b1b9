/*
 * Sends app usage events to two analytics backends, Firebase Analytics and ThinkingAnalytics, from
 * one singleton. On first access the init block sets up both SDKs and gives AppsFlyer the
 * ThinkingAnalytics distinct id. After that, each trackXxx wrapper builds a small property map and
 * passes it to track. track splits that map into a Firebase Bundle and a ThinkingAnalytics JSON
 * object. The two SDK references are shared mutable state that init may reassign.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.appsflyer.AppsFlyerLib
import com.blankj.utilcode.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.CommonApplication
import org.json.JSONObject
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit

//应用事件监听追踪类

object EventTracker {
    /** The decompiled INSTANCE idiom: callers write EventTracker.instance. */
    val instance: EventTracker
        get() = this

    /**
     * Null until init assigns it; track's ?. call skips Firebase while it is null.
     */
    private var firebase: FirebaseAnalytics? = null

    private var thinkingSdk: ThinkingAnalyticsSDK? = null

    init {
        init(CommonApplication.appContext)
    }

    /**
     * Builds two payloads from map. The Bundle gets only non-empty String values and Long values,
     * while the JSON object gets every entry. Version and Locale go into the Bundle only. Channel
     * and appsflyer_id go into the JSON only, and that appsflyer_id replaces any appsflyer_id from
     * map. Any exception is caught and logged, so callers never see a failure.
     */
    fun track(eventName: String, map: Map<String, Any> = mutableMapOf()) {
        try {
            val bundle = Bundle()
            val jsonObject = JSONObject()
            map.forEach {
                val any = it.value
                if (any is String) {
                    //防止string的value值为空
                    if (!TextUtils.isEmpty(any)) {
                        bundle.putString(it.key, any)
                    }
                } else if (any is Long) {
                    bundle.putLong(it.key, any)
                }
                // Unlike the Bundle, this takes every value unfiltered, so an empty string or an
                // Int reaches ThinkingAnalytics but not Firebase.
                jsonObject.put(it.key, it.value)
            }
            //增加app版本号埋点
            bundle.putString("Version", AppUtils.getAppVersionName())
            //增加国家埋点
            bundle.putString("Locale", Locale.getDefault().country ?: "US")

            //可通过strings文件中配置
            val channel = CommonApplication.appContext.getString(R.string.channel_key)
            jsonObject.put("Channel", channel)

            //appsflyer id
            jsonObject.put("appsflyer_id", PreferenceProperties.getAppsflyerId2(AppPreferences))

            // Firebase is called first; if it throws, the ThinkingAnalytics call is skipped and
            // the catch below logs the error.
            firebase?.logEvent(eventName, bundle)
            thinkingSdk?.track(eventName, jsonObject)
        } catch (e: Exception) {
            Log.e("floggerFailed", e.localizedMessage ?: "")
        }
    }

    fun trackOpenApp() {
        // Passing appsflyer_id in the map also puts it into the Firebase Bundle; events that omit
        // it carry it only in the JSON payload.
        track("OpenApp",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    fun trackPurchaseSucceed(
        where: String, productId: String, price: String,
        templateName: String, templateType: String,
    ) {
        // day_time is whole days since the stored launch time, truncated, so a launch 3 days 5
        // hours ago gives 3; being a Long, it also reaches Firebase.
        track("purchaseSucceed", mapOf("where" to where,
            "product_id" to productId,
            "appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences),
            "day_time" to TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - PreferenceProperties.getLaunchTime2(AppPreferences)),
            "price" to price,
            "template_name" to templateName,
            "template_type" to templateType))
    }

    fun trackShareWork(where: String) {
        track("ShareWork", mapOf("where" to where))
    }

    fun trackShowVipPage() {
        track("ShowVIPPage",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    fun trackViewLarge() {
        track("ViewLarge")
    }

    fun trackAddFavorite(name: String) {
        track("AddFavorite", mapOf("template_name" to name))
    }

    fun trackAddFilter(name: String) {
        track("AddFilter", mapOf("filter_name" to name))
    }

    fun trackAddMusic(name: String) {
        track("AddMusic", mapOf("music_name" to name))
    }

    fun trackAddNewProject() {
        track("AddNewProject",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    fun trackAddTransitionsGroup(name: String) {
        track("AddTransitionsGroup", mapOf("group_name" to name))
    }

    fun trackChooseEffect(name: String) {
        track("ChooseEffect", mapOf("template_name" to name))
    }

    fun trackClickFavorite() {
        track("ClickFavorite")
    }

    fun trackClickFilter() {
        track("ClickFilter")
    }

    fun trackClickHome() {
        track("ClickHome")
    }

    fun trackClickMore(categoryName: String) {
        track("clickMore", mapOf("category_name" to categoryName))
    }

    fun trackClickMusic() {
        track("ClickMusic")
    }

    fun trackClickPurchase() {
        track("ClickPurchase",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    fun trackClickSetting() {
        track("ClickSetting")
    }

    fun trackClickSettingFavorite() {
        track("ClickSettingFavorite")
    }

    fun trackClickTemplate(templateName: String, isVip: Int, templateType: String) {
        // is_vip is turned into a String so it passes the Bundle filter; a raw Int would reach
        // only the JSON payload.
        track("ClickTemplate", mapOf("template_name" to templateName,
            "is_vip" to isVip.toString(),
            "template_type" to templateType))
    }

    fun trackClickTransitionsGroup() {
        track("ClickTransitionsGroup")
    }

    fun trackClickTrim() {
        track("ClickTrim")
    }

    fun trackClickViewAll() {
        track("ClickViewAll")
    }

    fun trackCloseVipPage() {
        track("CloseVIPPage",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    fun trackCreateSize(size: String) {
        track("CreateSize", mapOf("size" to size))
    }

    fun trackExportEdit(
        hasMusic: String, musicName: String, filterName: String, haveFilter: String, hasVideo: String,
    ) {
        track("ExportEdit", mapOf("has_music" to hasMusic,
            "has_video" to hasVideo,
            "filter_name" to filterName,
            "has_filter" to haveFilter,
            "music_name" to musicName))
    }

    fun trackExportEffect(
        name: String, isVideo: String, filterName: String, haveFilter: String,
    ) {
        track("ExportEffect", mapOf("template_name" to name,
            "has_video" to isVideo,
            "filter_name" to filterName,
            "has_filter" to haveFilter))
    }

    fun trackExportTemplate(
        name: String, isVideo: String, filterName: String, haveFilter: String,
    ) {
        track("ExportTemplate", mapOf("template_name" to name,
            "has_video" to isVideo,
            "filter_name" to filterName,
            "has_filter" to haveFilter))
    }

    fun trackFirstLaunch() {
        track("FirstLaunch",
            mapOf("appsflyer_id" to PreferenceProperties.getAppsflyerId2(AppPreferences)))
    }

    /**
     * Exposes the same ThinkingAnalytics instance that track uses, for callers that need the SDK
     * directly.
     */
    fun getThinkingSdk(): ThinkingAnalyticsSDK? {
        return thinkingSdk
    }

    /**
     * The object's init block calls this with the application context; calling it again reassigns
     * both SDK fields and repeats the AppsFlyer and auto-track setup.
     */
    fun init(context: Context) {
        firebase = FirebaseAnalytics.getInstance(context)
        thinkingSdk = ThinkingAnalyticsSDK.sharedInstance(context,
            context.getString(R.string.think_key),
            "https://analytics.example")

        // The distinct id, or an empty string when it is null, is attached to AppsFlyer data
        // together with the stored Android id.
        val distinctId = thinkingSdk?.getDistinctId()
        AppsFlyerLib.getInstance()
            .setAdditionalData(mapOf("ta_distinct_id" to (distinctId ?: ""),
                "device_id" to PreferenceProperties.getAndroidId2(AppPreferences)))

        // Turns on automatic install, start, end, screen-view and click events, alongside the
        // manual events sent by track.
        val events: MutableList<ThinkingAnalyticsSDK.AutoTrackEventType> = ArrayList()
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN)
        events.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CLICK)
        thinkingSdk?.enableAutoTrack(events)
    }


}
