/*
 * Declares one delegate object per stored setting and exposes each one as a property on
 * AppPreferences. Reading AppPreferences.isVip calls the delegate's getValue, which reads the key
 * "isVip" from the shared file, and assigning it goes through the delegate's setValue. The
 * delegates are top-level values holding only a key, a default and callbacks, so any property
 * backed by the same delegate sees the same stored data. The rest of the file adds other names and
 * functions that read or write those same properties. Their JvmName annotations keep their JVM
 * signatures from clashing with the generated getters and setters.
 */
package app.preference

val productPricePref = VideoItem("productPrice", "")
val androidIdPref = VideoItem("andoridId", "AAAAABBBBB")
val launchTimePref = LongPreference("launchTime", 0)
/**
 * The Boolean delegates here pass only a key and a default, so their read and write callbacks are
 * the empty defaults.
 */
val isVipPref = BooleanPreferenceWithWrite("isVip", false)
val applyAllPref = BooleanPreferenceWithWrite("applyAll", false)
val oldPurchaseTokenPref = VideoItem("oldPurchaseToken", "")
val avatarPref = VideoItem("avatar", "")
val namePref = VideoItem("name", "")
val openIdPref = VideoItem("openId", "")
val uIdPref = VideoItem("Uid", "")
val orderIdPref = VideoItem("orderId", "")

val appsflyerIdPref = VideoItem("appsflyerId", "")

val createProjectInOneDayPref = IntPreferenceWithWrite("createProjectInOneDay", 0)
val createProjectDayNamePref = VideoItem("createProjectDayName", "")
val extractNameCountPref = IntPreferenceWithWrite("extractNameCount", 0)
val countryCodePref = VideoItem("contryCode", "")
val showGuidePref = BooleanPreferenceWithWrite("showGuide", false)
val showReplaceTextTipPref = BooleanPreferenceWithWrite("showReplaceTextTip", false)
val showSwipeUpGuidePref = BooleanPreferenceWithWrite("showSwipeUpGuide", false)
val useHardCodecPref = BooleanPreferenceWithWrite("useHardCodec", false)
val alreadyAgreeTermsPref = BooleanPreferenceWithWrite("alreadyAgreeTerms", false)
val firstLaunchPref = BooleanPreferenceWithWrite("firstLaunch", false)

val isFreePref = BooleanPreferenceWithWrite("isFree", false)

/**
 * A var needs a delegate with setValue; the Boolean ones get it from BooleanPreferenceWithWrite.
 */
var AppPreferences.productPrice: String by productPricePref
var AppPreferences.androidId: String by androidIdPref
var AppPreferences.oldPurchaseToken: String by oldPurchaseTokenPref

/**
 * Reads false when the key has never been written, because the delegate's default is false.
 */
var AppPreferences.isVip: Boolean
        by isVipPref
var AppPreferences.applyAll: Boolean
        by applyAllPref

var AppPreferences.launchTime: Long
        by launchTimePref

var AppPreferences.createProjectInOneDay: Int
        by createProjectInOneDayPref
var AppPreferences.createProjectDayName: String
        by createProjectDayNamePref

var AppPreferences.countryCode: String by countryCodePref

var AppPreferences.isFree: Boolean
        by isFreePref

var AppPreferences.extractNameCount: Int
        by extractNameCountPref

var AppPreferences.showGuide: Boolean
        by showGuidePref

var AppPreferences.showSwipeUpGuide: Boolean
        by showSwipeUpGuidePref

var AppPreferences.alreadyAgreeTerms: Boolean
        by alreadyAgreeTermsPref

var AppPreferences.useHardCodec: Boolean
        by useHardCodecPref

var AppPreferences.appsflyerId: String by appsflyerIdPref

var AppPreferences.avatar: String by avatarPref
var AppPreferences.name: String by namePref
var AppPreferences.openId: String by openIdPref
var AppPreferences.uId: String by uIdPref
var AppPreferences.orderId: String by orderIdPref

var AppPreferences.showReplaceTextTip: Boolean
        by showReplaceTextTipPref

var AppPreferences.firstLaunch: Boolean
        by firstLaunchPref

/**
 * The delegates above under the names they were written with.
 */
typealias VideoItem = StringPreference
typealias IntPreferenceWithWrite = IntPreference2

/*
 * Other spellings of the preferences above, as callers name them. They read and write the same
 * stored keys; none has storage of its own.
 */
val AppPreferences.isVip2: Boolean
    get() = isVip

/**
 * Both isVip2 functions would compile to a static isVip2(AppPreferences) in the same file class,
 * so each gets its own JVM name.
 */
@JvmName("isVip2Fun")
fun AppPreferences.isVip2(): Boolean = isVip

@JvmName("isVip2Of")
fun isVip2(preferences: AppPreferences): Boolean = preferences.isVip

val AppPreferences.applyAll2: Boolean
    get() = applyAll

val AppPreferences.useHardCodec2: Boolean
    get() = useHardCodec

/**
 * Without this name it would compile to getUseHardCodec2(AppPreferences), the same signature as
 * the getter of the useHardCodec2 property.
 */
@JvmName("getUseHardCodec2Of")
fun getUseHardCodec2(preferences: AppPreferences): Boolean = preferences.useHardCodec

val AppPreferences.showSwipeUpGuide2: Boolean
    get() = showSwipeUpGuide

var AppPreferences.isShowSwipeUpGuide: Boolean
    get() = showSwipeUpGuide
    /**
     * A property named isShowSwipeUpGuide gets a setter named setShowSwipeUpGuide, which is also
     * the setter name of showSwipeUpGuide, so this setter is renamed.
     */
    @JvmName("setShowSwipeUpGuide2")
    set(value) {
        showSwipeUpGuide = value
    }

var AppPreferences.free: Boolean
    get() = isFree
    /**
     * The same clash happens here, because isFree already owns the setter name setFree.
     */
    @JvmName("setFree2")
    set(value) {
        isFree = value
    }

val AppPreferences.launchTime2: Long
    get() = launchTime

/** The country id sent to the server as "cid". */
fun AppPreferences.getCid(): String = countryCode

/**
 * The countryCode property already compiles to setCountryCode(AppPreferences, String). The setters
 * below are renamed for the same reason as this one.
 */
@JvmName("setCountryCodeFun")
fun AppPreferences.setCountryCode(code: String) {
    countryCode = code
}

@JvmName("setOldPurchaseTokenFun")
fun AppPreferences.setOldPurchaseToken(token: String) {
    oldPurchaseToken = token
}

@JvmName("setVipFun")
fun AppPreferences.setVip(hasPurchased: Boolean) {
    isVip = hasPurchased
}

/** The stored VIP state, before the purchases are checked again. */
fun AppPreferences.checkVip(): Boolean = isVip

@JvmName("setProductPriceFun")
fun AppPreferences.setProductPrice(price: String) {
    productPrice = price
}

/**
 * The receiver is not used; both functions read the AppPreferences object directly.
 */
fun PreferenceProperties.getCountryCode(): String = AppPreferences.countryCode

fun PreferenceProperties.getIsVip(): Boolean = AppPreferences.isVip

/**
 * Static-style facade over the preferences above (the decompiled PreferencePropertiesKt form).
 * The keys are those of the delegates; the accessors read through them.
 */
object PreferenceProperties {
    /**
     * These strings equal the keys of alreadyAgreeTermsPref and isFreePref, so a key change must
     * be made in both places.
     */
    const val ALREADY_AGREE_TERMS = "alreadyAgreeTerms"
    const val IS_FREE2 = "isFree"

    /**
     * Reads through the isVip delegate on every access, so it reflects later writes.
     */
    val isVip2: Boolean
        get() = AppPreferences.isVip

    /**
     * Each function reads the delegated property on the object passed in, which can only be the
     * AppPreferences object.
     */
    fun isVip2(preferences: AppPreferences): Boolean = preferences.isVip

    fun isFree2(preferences: AppPreferences): Boolean = preferences.isFree

    fun getAppsflyerId2(preferences: AppPreferences): String = preferences.appsflyerId

    fun getLaunchTime2(preferences: AppPreferences): Long = preferences.launchTime

    fun getAndroidId2(preferences: AppPreferences): String = preferences.androidId

    fun getAlreadyAgreeTerms2(preferences: AppPreferences): Boolean = preferences.alreadyAgreeTerms
}
