/*
 * Runs one template export under Robolectric and checks what the analytics libraries received. It
 * checks the ClickTemplate and ExportTemplate events in Firebase's recorded list and in the
 * ThinkingData SDK's `trackedEvents`, and the ThinkingData distinct id handed to AppsFlyer. These
 * records last for the whole JVM, so `forgetAnalytics` clears them before each test.
 */
package com.talvavia.ninjiaslideshow

import app.analytics.EventTracker
import app.preference.AppPreferences
import app.preference.appsflyerId
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Before
    fun noEventsYet() {
        MediaStoreProvider.fill()
        forgetAnalytics()
    }

    @Test
    fun templateTapAndTemplateExportReachFirebaseThinkingDataAndAppsFlyer() {
        val editor = templateEditorWithPicks()
        val name = editor.transitionTemplate!!.pname_chs!!
        val thinking = EventTracker.getThinkingSdk()!!

        tap(editor.binding.llExport)
        // The export event arrives asynchronously, so the test polls until it appears.
        waitUntil { FirebaseAnalytics.loggedEvents.any { it.first == "ExportTemplate" } }

        // The copy is taken under the list's own lock, so appends from other threads cannot
        // interleave with the read.
        val firebase = synchronized(FirebaseAnalytics.loggedEvents) { FirebaseAnalytics.loggedEvents.toList() }
        val tap = firebase.first { it.first == "ClickTemplate" }.second
        assertEquals(listOf(name, "0", "template"), listOf("template_name", "is_vip", "template_type").map { tap.getString(it) })
        val export = firebase.first { it.first == "ExportTemplate" }.second
        // The values are read back as strings. For example, `has_video` is "1" and `has_filter` is
        // "0".
        assertEquals(listOf(name, "1", "0"), listOf("template_name", "has_video", "has_filter").map { export.getString(it) })
        assertFalse(export.containsKey("filter_name")) // empty strings stay out of Firebase
        assertTrue(export.getString("Version")!!.isNotEmpty())

        val events = synchronized(thinking.trackedEvents) { thinking.trackedEvents.toList() }
        // Only these two names are kept, so other events do not matter, but ClickTemplate must
        // come before ExportTemplate.
        assertEquals(listOf("ClickTemplate", "ExportTemplate"), events.map { it.first }.filter { it == "ClickTemplate" || it == "ExportTemplate" })
        val properties = events.first { it.first == "ExportTemplate" }.second
        assertEquals(name, properties.getString("template_name"))
        assertEquals("", properties.getString("filter_name"))
        assertEquals("official", properties.getString("Channel"))
        assertEquals(AppPreferences.appsflyerId, properties.getString("appsflyer_id"))

        // AppsFlyer's additional data must carry the same distinct id, which ties the two event
        // streams together.
        assertEquals(thinking.distinctId, AppsFlyerLib.getInstance().additionalData["ta_distinct_id"])
    }
}

/** Empties what the analytics stand-ins hold: they live as long as the test JVM, as in one app process. */
fun forgetAnalytics() {
    // Each list is cleared under the lock that the reads use.
    synchronized(FirebaseAnalytics.loggedEvents) { FirebaseAnalytics.loggedEvents.clear() }
    EventTracker.getThinkingSdk()!!.trackedEvents.let { synchronized(it) { it.clear() } }
}
