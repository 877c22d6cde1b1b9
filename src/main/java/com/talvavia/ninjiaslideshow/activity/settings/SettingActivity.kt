/*
 * Builds the settings screen: it sets which entries are visible from the VIP and login checks,
 * wires each entry to a screen, document, mail chooser or social profile, and keeps the export
 * switch matching VIP status. The nested click listeners all follow one pattern: make their view
 * non-clickable, do the action, then post a matching reenable task that makes it clickable again
 * after the given delay. Shared state is limited to the binding and the contactMailto field, which
 * ContactUsClickListener reads through its activity reference.
 */
package com.talvavia.ninjiaslideshow.activity.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.core.net.toUri
import app.analytics.EventTracker
import app.ui.binding.SettingBinding
import app.preference.AppPreferences
import app.preference.isVip2
import app.util.isLoginRequired
import app.util.openPrivacyPolicy
import app.util.openUserAgreement
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.favorite.FavoriteActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.webview.Webviewctivity

class SettingActivity : BaseActivity<SettingBinding>() {

    override fun createBinding(): SettingBinding {
        return SettingBinding.inflate(layoutInflater)
    }

    /**
     * Runs once from onCreate. Visibility is decided before listeners are attached, so hidden
     * views still get listeners but cannot be tapped while gone.
     */
    fun initViews() {

        // 开关状态与VIP入口显示
        val appPreference = AppPreferences
        // The switch starts out checked exactly when isVip2() is true.
        binding.waterMark.rightChecked = appPreference.isVip2()
        // The VIP entry shows only when both checks are false. For example, a non-VIP user with no
        // login requirement sees it, and a VIP user never does.
        if (appPreference.isVip2() || isLoginRequired()) {
            binding.vipIcon.visibility = View.GONE
        } else {
            binding.vipIcon.visibility = View.VISIBLE
        }
        // 需要登录时隐藏关注区域与开关，否则隐藏个人信息
        if (isLoginRequired()) {
            // When login is required, the follow area and the switch are hidden and personalInfo
            // stays visible. Otherwise only personalInfo is hidden, so the two groups never show
            // together.
            binding.followUsLayout.visibility = View.GONE
            binding.waterMark.visibility = View.GONE
        } else {
            binding.personalInfo.visibility = View.GONE
        }

        // Each debounced listener gets 500 ms, so a second tap within half a second of the first
        // is not handled as a click.
        binding.personalInfo.setOnClickListener(PersonalInfoClickListener(binding.personalInfo, 500, this))
        binding.backIcon.setOnClickListener { handleBackClick(it) }
        binding.favorite.setOnClickListener(FavoriteClickListener(binding.favorite, 500, this))
        binding.vipIcon.setOnClickListener(VipClickListener(binding.vipIcon, 500, this))
        // The switch has no state of its own; handleExportSwitch decides what it shows.
        binding.waterMark.checkChange = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked -> handleExportSwitch(compoundButton, isChecked) }
        // 设置法律与联系人以及关注点击事件
        binding.privacyPolicy.setOnClickListener(PrivacyPolicyClickListener(binding.privacyPolicy, 500, this))
        binding.termsService.setOnClickListener(TermsClickListener(binding.termsService, 500, this))
        binding.contactUs.setOnClickListener(ContactUsClickListener(binding.contactUs, 500, this))
        binding.insIcon.setOnClickListener { handleInstagramClick(it) }
        binding.tiktokIcon.setOnClickListener { handleTikTokClick(it) }
        binding.youtubeIcon.setOnClickListener { handleYouTubeClick(it) }
    }

    /**
     * Read by ContactUsClickListener through its activity reference to build the ACTION_SENDTO
     * URI.
     */
    val contactMailto: String = "mailto:feedback@support.example"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    /**
     * Blocks repeat taps while the purchase screen opens, then allows taps again after delay
     * milliseconds.
     */
    class VipClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            PurchaseActivity.start(activity, "SettingVIP")
            // The task runs on the view's message queue. With delay 500, a tap at time t makes the
            // view clickable again at about t+500 ms.
            view.postDelayed(VipReenableTask(view), delay)
        }

        class VipReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private fun handleBackClick(view: View) {
        onBackPressed()
    }

    class FavoriteClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            // The favorites screen is launched before the click is tracked, so tracking happens
            // even though navigation has already been requested.
            FavoriteActivity.start(activity)
            EventTracker.trackClickSettingFavorite()
            view.postDelayed(FavoriteReenableTask(view), delay)
        }

        class FavoriteReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    class PersonalInfoClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            // Opens the personal-information page in the app's web view screen, using a fixed
            // address.
            Webviewctivity.start(activity, "https://info.example/docs/personalinformation.html")
            view.postDelayed(PersonalInfoReenableTask(view), delay)
        }

        class PersonalInfoReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }


    /**
     * 处理导出开关点击事件
     */
    private fun handleExportSwitch(compoundButton: CompoundButton, isChecked: Boolean) {
        val appPreference = AppPreferences
        // Overrides whatever the user toggled: the switch is forced back to the VIP state. A
        // non-VIP user who turns it on sees it return to off.
        compoundButton.isChecked = appPreference.isVip2()
        // Only non-VIP users are sent to purchase, tagged with the "Export" source.
        if (!appPreference.isVip2()) {
            // 跳转购买界面
            PurchaseActivity.start(this, "Export")
        }
    }


    class PrivacyPolicyClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            openPrivacyPolicy(activity)
            view.postDelayed(PrivacyPolicyReenableTask(view), delay)
        }

        class PrivacyPolicyReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    class TermsClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            openUserAgreement(activity)
            view.postDelayed(TermsReenableTask(view), delay)
        }

        class TermsReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }


    class ContactUsClickListener(
        private val view: View,
        private val delay: Long,
        private val activity: SettingActivity
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            view.isClickable = false
            // Any failure in building or launching the mail chooser is caught, so nothing opens
            // and no error is shown.
            try {
                val emailUri = activity.contactMailto.toUri()
                val emailIntent = Intent(Intent.ACTION_SENDTO, emailUri)
                // Subject is fixed and the body is empty; ACTION_SENDTO with a mailto URI limits
                // the chooser to mail-capable apps.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from Viart Android")
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                // 尝试启动邮件客户端
                activity.startActivity(Intent.createChooser(emailIntent, "Select an app for sending Email"))
            } catch (_: Exception) {
            }
            // Sits outside the try, so the view becomes clickable again even when launching the
            // chooser failed.
            view.postDelayed(ContactUsReenableTask(view), delay)
        }

        class ContactUsReenableTask(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

    private fun handleInstagramClick(view: View){
        openInstagram()
    }

    private fun handleTikTokClick(view: View){
        openTikTokProfile()
    }

    private fun handleYouTubeClick(view: View){
        openYouTubeChannel()
    }

    fun openInstagram() {

        val instagramUsername = "sample_account"

        // The _u path, combined with setPackage below, asks the Instagram app itself to open the
        // profile.
        val uri: Uri = "http://instagram.com/_u/$instagramUsername".toUri()

        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")

        try {
            startActivity(likeIng)
        } catch (_: Exception) {
            // If the app is missing, the profile URL without _u is opened by any handler of
            // ACTION_VIEW, such as a browser. This call is not wrapped, so a failure here is not
            // caught.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "http://instagram.com/$instagramUsername".toUri()
                )
            )
        }
    }

    fun openTikTokProfile() {
        try {
            // FLAG_ACTIVITY_NEW_TASK opens the target in its own task rather than on top of this
            // activity's stack.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // 在新任务中打开
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // 设置Deep Link：snssdk1128://user/profile/用户ID
                data = "snssdk1128://user/profile/0000000000000000000".toUri()
            }
            // If no app handles the deep-link scheme, the exception is caught and the tap does
            // nothing.
            startActivity(intent)
        } catch (_: Exception) {
        }
    }

    fun openYouTubeChannel() {
        try {
            // 打开 YouTube 频道
            val ytIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Same pattern as TikTok: no package is set, so the system picks an app or browser
                // for the URL.
                data = "http://www.youtube.com/channel/YOUR_CHANNEL_ID".toUri()
            }
            startActivity(ytIntent)
        } catch (_: Exception) {
        }
    }
    companion object {
        /**
         * Works from any Context. No extras are passed because the screen reads all of its state
         * from AppPreferences.
         */
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
