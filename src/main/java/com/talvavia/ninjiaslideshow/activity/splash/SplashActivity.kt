/*
 * Shows the splash layout, stores the device country code upper-cased (or "US" when none is
 * found), then opens the main screen after 2.5 seconds and finishes. The delayed launch is posted
 * on the root view and removed in onDestroy, so leaving the splash early cancels it.
 */
package com.talvavia.ninjiaslideshow.activity.splash

import android.os.Bundle
import app.ui.binding.ActivitySplashBinding
import app.preference.AppPreferences
import app.preference.setCountryCode
import app.util.CountryUtils
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity

/**
 * 用来做初始化工作
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * Held in one field so the same instance can be posted and later removed, since
     * removeCallbacks matches by identity.
     */
    private val openMainRunnable = Runnable { openMainActivity() }

    override fun createBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppPreferences.setCountryCode(
            CountryUtils.getCountryCode(this)?.uppercase() ?: "US"
        )
        binding.root.postDelayed(openMainRunnable, 2500)
    }

    override fun onDestroy() {
        binding.root.removeCallbacks(openMainRunnable)
        super.onDestroy()
    }

    private fun openMainActivity() {
        MainActivity.start(this)
        finish()
    }
}
