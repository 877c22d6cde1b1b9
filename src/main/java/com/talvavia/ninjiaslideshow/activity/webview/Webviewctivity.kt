package com.talvavia.ninjiaslideshow.activity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.ui.binding.ActivityWebviewBinding
import com.talvavia.ninjiaslideshow.activity.BaseActivity

/**
 * In-app page for the privacy policy, the terms and other web documents. The Disagree button is
 * shown only when the caller asks for it; it withdraws the stored consent to the terms and closes
 * the app, so the consent dialog is asked again on the next start.
 */
class Webviewctivity : BaseActivity<ActivityWebviewBinding>() {

    companion object {
        const val urlKey = "url"
        const val showDisagreeKey = "showDisagree"

        fun start(context: Context, url: String, showDisagree: Boolean = false) {
            val intent = Intent(context, Webviewctivity::class.java)
            intent.putExtra(urlKey, url)
            intent.putExtra(showDisagreeKey, showDisagree)
            // A non-activity context has no task to start the page in.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityWebviewBinding {
        return ActivityWebviewBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getWasRestored()) return
        val url = intent.getStringExtra(urlKey) ?: ""
        val showDisagree = intent.getBooleanExtra(showDisagreeKey, false)
        binding.btnDisagree.visibility = if (showDisagree) View.VISIBLE else View.GONE
        binding.btnDisagree.setOnClickListener {
            AppPreferences.putBoolean(PreferenceProperties.ALREADY_AGREE_TERMS, false)
            setResult(Activity.RESULT_CANCELED)
            finishAffinity()
        }
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Links stay inside this page instead of opening a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.tvTitle.text = title ?: ""
            }
        }
        binding.webView.loadUrl(url)
    }

    override fun onDestroy() {
        if (!getWasRestored()) {
            binding.webView.stopLoading()
            binding.webView.destroy()
        }
        super.onDestroy()
    }
}
