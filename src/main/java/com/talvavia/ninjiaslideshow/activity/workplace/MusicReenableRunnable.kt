/*
 * Makes the music target clickable again once the posted delay ends.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.view.View

class MusicReenableRunnable(private val target: View) : Runnable {
    override fun run() {
        target.isClickable = true
    }
}
