/*
 * Covers the settings screen for a free user and the first-start privacy dialog. Before each test
 * VIP is off, and the stored terms consent and android id are reset, as on a first start. The
 * settings test walks terms, the watermark switch, favourites, feedback mail and social links. The
 * dialog tests run with LoginBuildResources, which turns on the login and privacy-dialog flags.
 * exitStatusOf catches System.exit through a temporary SecurityManager, so the disagree path can
 * be checked without ending the test JVM.
 */
package com.talvavia.ninjiaslideshow

import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.home.project.HomeFragment
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.preference.androidId
import app.preference.isVip
import app.preference.isVip2
import com.google.firebase.analytics.FirebaseAnalytics
import com.talvavia.ninjiaslideshow.activity.favorite.FavoriteActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.webview.Webviewctivity
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowResources
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun firstStartOfAFreeUser() {
        StubServer.start()
        forgetAnalytics()
        AppPreferences.isVip = false
        AppPreferences.putBoolean(PreferenceProperties.ALREADY_AGREE_TERMS, false)
        AppPreferences.androidId = ""
    }

    @Test
    fun settingsOpensTermsInTheWebViewSendsAFreeUsersSwitchToThePaywallOpensFavouritesAndMailsFeedback() {
        val settings = openSettings(startMain())

        tap(settings.binding.termsService)
        val page = next<Webviewctivity>(settings)
        assertEquals("https://terms.example/TermsofService.html", shadowOf(page.binding.webView).lastLoadedUrl)
        // Opened from settings, the page hides its disagree button.
        assertEquals(View.GONE, page.binding.btnDisagree.visibility)
        tap(page.binding.ivBack)
        assertTrue(page.isFinishing)

        val switch = settings.binding.waterMark.binding.rightSwitch
        assertFalse(switch.isChecked)
        // For a free user the switch stays off, and the tap opens exactly one activity: the
        // paywall, with fromWhere Export.
        tap(switch)
        assertFalse(switch.isChecked)
        val paywall = shadowOf(settings).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, paywall.component?.className)
        assertEquals("Export", paywall.getStringExtra("fromWhere"))
        assertNull(shadowOf(settings).nextStartedActivity)
        assertFalse(AppPreferences.isVip2())

        tap(settings.binding.favorite)
        next<FavoriteActivity>(settings)
        assertTrue(FirebaseAnalytics.loggedEvents.any { it.first == "ClickSettingFavorite" })

        tap(settings.binding.contactUs)
        val chooser = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps a SENDTO mail intent carrying the feedback address and subject.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@support.example", mail.dataString)
        assertEquals("Feedback from Viart Android", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        val socials = with(settings.binding) { listOf(insIcon, tiktokIcon, youtubeIcon) }.map {
            tap(it)
            shadowOf(settings).nextStartedActivity.dataString!!
        }
        assertEquals(listOf("http://instagram.com/_u/", "snssdk1128://user/profile/", "http://www.youtube.com/channel/"),
            socials.map { it.substringBeforeLast('/') + "/" })
    }

    @Test
    @Config(shadows = [LoginBuildResources::class])
    fun privacyDialogAtFirstStartStoresTheConsentOnAgreeAndIsNotAskedAgain() {
        val main = startMain()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNull(main.supportFragmentManager.findFragmentById(R.id.fl_container))
        // Set before the tap, so the id stored on agree can be checked against it.
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")

        tap(dialog.findViewById(R.id.tv_agree))
        assertFalse(dialog.isShowing)
        assertTrue(AppPreferences.getBoolean(PreferenceProperties.ALREADY_AGREE_TERMS, false))
        assertEquals("a1b2c3d4", AppPreferences.androidId)
        // No fragment was placed while the dialog was open; after agreeing, Home is shown.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is HomeFragment)

        val again = startMain()
        // The second start asks nothing: one dialog has been shown in all.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.fl_container) is HomeFragment)
    }

    @Test
    @Config(shadows = [LoginBuildResources::class])
    fun privacyDialogDisagreeEndsTheAppWithoutConsent() {
        startMain()
        val disagree = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_disagree)
        // Disagree ends the process with status 0 and a toast saying agreement is needed, and the
        // consent stays unset.
        assertEquals(0, exitStatusOf { tap(disagree) })
        assertEquals(disagree.context.getString(R.string.need_agree_to_use), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.getBoolean(PreferenceProperties.ALREADY_AGREE_TERMS, false))
    }

    /**
     * Thrown from checkExit, so System.exit unwinds as an exception carrying the status instead of
     * halting the JVM.
     */
    private class Exit(val status: Int) : SecurityException()

    /** Runs [block] and returns the status it ends the process with, or null if it doesn't. */
    private fun exitStatusOf(block: () -> Unit): Int? {
        /**
         * The current manager is kept and restored in finally, whatever block does.
         */
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so only exits are intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw Exit(status)
        })
        try {
            block()
        } catch (e: Exit) {
            return e.status
        } finally {
            System.setSecurityManager(before)
        }
        /**
         * Reached only when block returns normally; exceptions other than Exit pass through after
         * the restore.
         */
        return null
    }
}

/** The resources of a build whose flags ask for login and the privacy dialog (this build's own flags are off). */
@Implements(Resources::class)
class LoginBuildResources : ShadowResources() {
    @RealObject
    private lateinit var resources: Resources

    /**
     * The two login flags read true; any other id goes to the real Resources method through a
     * Direct reflector, bypassing this shadow.
     */
    @Implementation
    protected fun getBoolean(id: Int): Boolean =
        id == R.bool.need_login || id == R.bool.need_privacy_dialog || reflector(ResourcesDirect::class.java, resources).getBoolean(id)

    /**
     * Calls through this interface reach Resources' own getBoolean instead of the shadow, so the
     * fallback does not loop back into it.
     */
    @ForType(Resources::class)
    interface ResourcesDirect {
        @Direct
        fun getBoolean(id: Int): Boolean
    }
}
