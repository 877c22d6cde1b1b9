/*
 * Sets the target view clickable again when run, for example after a postDelayed wait.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class LayoutReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
