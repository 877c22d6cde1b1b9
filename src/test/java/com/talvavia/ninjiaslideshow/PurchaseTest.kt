/*
 * Checks the paywall reached from settings and the start-up VIP check for a free user. Both run
 * against a BillingClient whose owned purchases and purchase-flow response code are static values
 * the tests set. Each test starts the server helper, forgets logged analytics events and turns VIP
 * off. Afterwards the store is put back to owning nothing, with a cancelled flow. One test covers
 * the tiles, an unpaid purchase, an empty restore and the terms link; the other shows that a
 * reported purchase never opens the VIP gate.
 */
package com.talvavia.ninjiaslideshow

import android.view.View
import app.preference.AppPreferences
import app.preference.isVip
import app.preference.isVip2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.settings.SettingActivity
import com.talvavia.ninjiaslideshow.activity.webview.Webviewctivity
import com.talvavia.ninjiaslideshow.views.PurchaseView
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    @Before
    fun notVip() {
        StubServer.start()
        forgetAnalytics()
        AppPreferences.isVip = false
    }

    /**
     * These store values are static and outlive the test, so each test leaves them as the next one
     * expects.
     */
    @After
    fun storeOwnsNothing() {
        BillingClient.ownedPurchases.clear()
        BillingClient.purchaseFlowResponseCode = BillingClient.BillingResponseCode.USER_CANCELED
    }

    @Test
    fun paywallShowsTheStoresPricesAPurchaseEndsUnpaidAndRestoreFindsNothing() {
        val settings = openSettings(startMain())
        assertEquals(View.VISIBLE, settings.binding.vipIcon.visibility)
        tap(settings.binding.vipIcon)
        val paywall = next<PurchaseActivity>(settings)
        assertEquals("SettingVIP", paywall.fromWhere)

        with(paywall.binding) {
            assertEquals(listOf("Weekly", "\$4.99"), tile(oneTimePurchase))
            assertEquals(listOf("Monthly", "\$9.99"), tile(twoMonthPurchase))
            assertEquals(listOf("Yearly", "\$49.99/year"), tile(threeMonthPurchase))
            assertTrue(threeMonthPurchase.beSelected && !oneTimePurchase.beSelected)
            assertEquals(listOf("Privacy Policy", "Terms of Use"), listOf(privacyText.text, termsText.text).map { it.toString() })

            // With no OK response set by this test, the purchase flow that follows must not grant
            // VIP.
            tap(oneTimePurchase)
            tap(continueButton)
        }
        waitUntil { "ClickPurchase" in events() }
        // The half-second idle gives the flow's answer time to arrive before the paywall and VIP
        // state are checked.
        idle(500)
        assertFalse(paywall.isFinishing)
        assertFalse(AppPreferences.isVip2())

        // Restore with no owned purchase shows the failure toast.
        tap(paywall.binding.restoreText)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(paywall.getString(R.string.toast_restore_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isVip2())

        tap(paywall.binding.termsText)
        val page = shadowOf(paywall).nextStartedActivity
        assertEquals(Webviewctivity::class.java.name, page.component?.className)
        // The terms link opens the web view activity with the page address in its urlKey extra.
        assertEquals("https://app.example/TermsofService.html", page.getStringExtra(Webviewctivity.urlKey))
    }

    @Test
    fun aPurchaseTheStoreReportsWithoutTheAppsSignatureOpensNoVipGate() {
        AppPreferences.isVip = true // left from an earlier run: the start checks the store again
        // The store lists one owned year_pro purchase and the flow is set to answer OK, yet VIP
        // must stay off throughout.
        BillingClient.ownedPurchases += Purchase(
            """{"orderId":"GPA.1","productId":"year_pro","purchaseToken":"t1","purchaseState":1,"acknowledged":true}""",
            "c2lnbmF0dXJl"
        )
        BillingClient.purchaseFlowResponseCode = BillingClient.BillingResponseCode.OK
        val main = startMain()
        // The start-up check replaces the leftover VIP flag with off.
        waitUntil { !AppPreferences.isVip2() }

        val settings = openSettings(main)
        assertEquals(View.VISIBLE, settings.binding.vipIcon.visibility)
        tap(settings.binding.vipIcon)
        val paywall = next<PurchaseActivity>(settings)
        tap(paywall.binding.continueButton)
        waitUntil { "ClickPurchase" in events() }
        idle(500)
        assertFalse(paywall.isFinishing)
        assertFalse(AppPreferences.isVip2())

        tap(paywall.binding.restoreText)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(paywall.getString(R.string.toast_restore_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isVip2())
    }

    /**
     * Name and price text of a paywall tile.
     */
    private fun tile(view: PurchaseView) = listOf(view.binding.tvName.text.toString(), view.binding.tvPrice.text.toString())

    /**
     * Reads under the list's own lock, since events may be logged from other threads while this
     * reads.
     */
    private fun events() = synchronized(FirebaseAnalytics.loggedEvents) { FirebaseAnalytics.loggedEvents.map { it.first } }
}

/** Main's Edit tab -> its settings button -> SettingActivity. */
fun openSettings(main: MainActivity): SettingActivity {
    tap(editTab(main).binding.ivSetting)
    return next(main)
}
