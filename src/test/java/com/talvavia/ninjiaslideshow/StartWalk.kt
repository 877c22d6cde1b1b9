/*
 * Walks from the splash to Main's Home tab and then its Edit tab with no assertions, printing each
 * screen's visible views as an indented tree. Its idle mixes looper time with short real sleeps,
 * so background results land before a screen is printed.
 */
package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The program's start: `mvn -q test -Dtest=StartWalk` starts the stand-in server, launches SplashActivity and prints
 * each screen it walks to.
 */
@RunWith(RobolectricTestRunner::class)
class StartWalk {

    @Test
    fun walk() {
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(splash)
        idle(2500)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle(3000)
        println("-- tab: Home")
        show(main)
        tap(main.findViewById(R.id.item_edit))
        idle(1000)
        println("-- tab: Edit")
        show(main)
    }

    private fun idle(ms: Long) {
        // lets the background threads (network, database) hand their results to the main thread
        repeat((ms / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun show(activity: Activity) {
        println("== screen: ${activity.javaClass.simpleName}")
        dump(activity.window.decorView, 1)
    }

    private fun dump(view: View, depth: Int) {
        // An invisible view is skipped with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Ids above 0 exclude View.NO_ID; runCatching leaves id null for ids with no resource
        // entry name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        val items = (view as? RecyclerView)?.adapter?.itemCount
        // Only views with a resource name or non-blank text are printed, but the children of
        // unprinted views are still walked.
        if (id != null || text != null) {
            println("  ".repeat(depth) + listOfNotNull(view.javaClass.simpleName, id?.let { "#$it" },
                text?.let { "\"$it\"" }, items?.let { "items=$it" }).joinToString(" "))
        }
        // Each level adds two spaces of indent.
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
