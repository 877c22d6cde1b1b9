/*
 * Hosts a template home and a project list in one container and switches between them from the
 * bottom navigation. onCreate clears the cache directory on a worker thread and builds
 * MainViewModel. It then calls loadMainContent either directly or after the privacy dialog is
 * accepted; the ViewModel must exist first because setupNavigation observes it. The ViewModel is
 * shared state: status picks the tab, selectedIndex moves the floating delete button, and the
 * delete button writes progress.
 */
package com.talvavia.ninjiaslideshow.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.analytics.EventTracker
import app.ui.binding.ActivityMainBinding
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.media.AppStorage
import app.viewmodel.main.MainViewModel
import app.home.project.HomeFragment
import app.home.project.ProjectListFragment
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.isLoginRequired
import app.util.showPrivacyDialog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.iaplib.BaseActivityWithPurchase
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.wejoy.ninjiaslideshow.viart.oversea.R
import kotlin.concurrent.thread

//主页面，包含底部导航栏
class MainActivity : BaseActivityWithPurchase<ActivityMainBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before loadMainContent; the observers and DebouncedClickListener reach
     * it through this field.
     */
    lateinit var viewModel: MainViewModel

    //Fragments
    private lateinit var homeFragment: HomeFragment
    private lateinit var editFragment: ProjectListFragment
    private val homeTag = "HomeTag"
    private val editTag = "EditTag"
    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    //创建Fragment，如果已存在则复用
    private fun setupFragments() {
        // Each fragment is looked up by its tag first, so an existing instance is reused rather
        // than added to fl_container a second time.
        val fm = supportFragmentManager
        var fragment = fm.findFragmentByTag(homeTag)
        if (fragment == null) {
            homeFragment = HomeFragment()
            addFragment(homeFragment, homeTag, R.id.fl_container)
        } else {
            this.homeFragment = fragment as HomeFragment
        }
        fragment = fm.findFragmentByTag(editTag)
        if (fragment == null) {
            editFragment = ProjectListFragment()
            addFragment(editFragment, editTag, R.id.fl_container)
        } else {
            this.editFragment = fragment as ProjectListFragment
        }
    }

    private fun setupNavigation() {
        binding.navBottom.inflateMenu(R.menu.bottom_nav_menu)

        //设置底部导航栏切换时Fragment显示
        binding.navBottom.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                // Both fragments were added in setupFragments, so each branch only swaps which one
                // fills the container; other ids change nothing, but the selection is still
                // accepted.
                R.id.item_template -> replaceFragment(R.id.fl_container, homeFragment)
                R.id.item_edit -> replaceFragment(R.id.fl_container, editFragment)
            }
            true
        }
        // A null tint list makes the menu draw its icons in their own colors instead of one shared
        // tint.
        binding.navBottom.itemIconTintList = null

        //当继续编辑菜单删除操作有选中项目时，向上移动浮动菜单
        viewModel.selectedIndex.observe(this) {
            // Any positive selection lifts the button by 49 dp, and 0 brings it back down; onStop
            // forces that reset.
            if (it > 0) {
                binding.flDelete.animate().translationY(-SizeUtils.dp2px(49f).toFloat())
            } else {
                binding.flDelete.animate().translationY(0f)
            }
        }

        //设置删除按钮的防重复点击回调
        binding.flDelete.setOnClickListener(DebouncedClickListener(binding.flDelete, 500, this))
        // A status of 0 selects the template tab and any other value the project tab; setting
        // selectedItemId fires the listener above, which swaps the fragment.
        viewModel.status.observe(this) {
            if (it == 0) {
                binding.navBottom.selectedItemId = R.id.item_template
            } else {
                binding.navBottom.selectedItemId = R.id.item_edit
            }
        }
    }

    //显示主页面，包括创建Fragment，实例化底部导航，初始化数据等
    private fun loadMainContent() {
        setupFragments()
        // The home fragment fills the container before the navigation listener exists, so the
        // template home is the first screen shown.
        replaceFragment(R.id.fl_container, homeFragment)
        setupNavigation()
        //获取模板配置信息
        TemplateManager.fetchConfig()
        //获取模板特效配置信息
        TemplateManager.fetchFilter()
        //触发打开app事件
        EventTracker.instance.trackOpenApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null state means the system rebuilt this screen; control goes back to the splash
        // screen instead of restoring fragments and the ViewModel.
        if (savedInstanceState != null) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        //在后台线程删除所有缓存
        thread(block = ClearCacheAction)
        // Reading value resolves the ViewModel at once, so viewModel is set before either branch
        // below reaches loadMainContent.
        this.viewModel = ViewModelLazy(MainViewModel::class, ViewModelStoreProducer(this), ViewModelFactoryProducer(this)).value

        //需要且尚未同意条款时，先显示隐私政策弹窗，确认后再显示主页面
        if (isLoginRequired() && !PreferenceProperties.getAlreadyAgreeTerms2(AppPreferences.instance)) {
            // On this branch nothing of the main screen is set up until the dialog's callback runs
            // loadMainContent.
            showPrivacyDialog(this) { loadMainContent() }
        } else {
            loadMainContent()
        }
    }


    override fun onStop() {
        super.onStop()
        // Clearing the selection when the screen stops lets the selectedIndex observer slide the
        // delete button back down.
        viewModel.selectedIndex.value = 0
    }

    //删除缓存目录下的所有文件
    private object ClearCacheAction : () -> Unit {
        override fun invoke() {
            clearCache()
        }

        private fun clearCache() {
            FileUtils.deleteAllInDir(AppStorage.instance.cacheDir())
        }
    }

    //点击后在延迟时间内禁止再次点击
    private class DebouncedClickListener(private val view: View, private val delay: Long, private val activity: MainActivity) : View.OnClickListener {
        /**
         * Clicks are switched off, progress is set to 1 for the ViewModel's observers, and clicks
         * are switched back on after delay ms (500 here), so taps inside that window are not
         * turned into clicks.
         */
        override fun onClick(v: View?) {
            view.isClickable = false
            activity.viewModel.progress.value = 1

            // 使用postDelayed来延迟设置isClickable为true
            view.postDelayed(ReenableClickRunnable(view), delay)
        }

        private class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
