package app.preference

/**
 * Each string is the stored key, so renaming one orphans the value already saved under it.
 * Spellings such as "andoridId" and "contryCode" must stay as written to keep reading existing
 * data.
 */
val productPricePref = VideoItem("productPrice", "")
/**
 * Until something is written, androidId reads as this placeholder, not an empty string.
 */
val androidIdPref = VideoItem("andoridId", "AAAAABBBBB")
val launchTimePref = LongPreference("launchTime", 0)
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
 * Extension properties on AppPreferences. Every get or set goes through the delegate to the shared
 * preference file, with no in-memory cache.
 */
var AppPreferences.productPrice: String by productPricePref
var AppPreferences.androidId: String by androidIdPref
var AppPreferences.oldPurchaseToken: String by oldPurchaseTokenPref

/**
 * Setting a Boolean or Int that equals the stored value does not write at all.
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
