/*
 * Restores clickability of a view that a click listener disabled, once the listener's delay has
 * passed.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.view.View

internal class ReenableClickRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }

}
