/*
 * Checks the start sequence: after 2.5 s of main-looper time the splash starts MainActivity and
 * finishes, Main shows HomeFragment, and the item_edit tab switches to ProjectListFragment.
 * Leaving the splash early and destroying it must start nothing when the same time passes.
 */
package com.talvavia.ninjiaslideshow

import android.os.Looper
import app.home.project.HomeFragment
import app.home.project.ProjectListFragment
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensMainWhichShowsHomeAndSwitchesToEdit() {
        StubServer.start() // Main's fetches build ApiClient, which reads the server's address once per JVM
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(splash.isFinishing)
        // Advancing the main looper's clock 2500 ms runs the splash's delayed start of Main.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)

        // Main is built from the very intent the splash started.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Runs work Main posted during setup before the fragment is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is HomeFragment)

        tap(main.findViewById(R.id.item_edit))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is ProjectListFragment)
    }

    @Test
    fun leavingTheSplashScreenBeforeItsTimeOpensNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.get().onBackPressedDispatcher.onBackPressed()
        // Destroying the splash before its time is up must leave nothing started, checked below
        // after the same 2500 ms.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
