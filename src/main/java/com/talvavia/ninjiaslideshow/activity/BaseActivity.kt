/*
 * Base class for the app's view-binding activities. In onCreate it inflates the subclass binding,
 * scales resources with AutoSize to a 778 dp tall design, and offers short helpers for two loading
 * dialogs and for fragment transactions. An activity recreated from saved state is not rebuilt: it
 * starts SplashActivity, finishes and sets wasRestored, leaving binding uninitialized. Subclasses
 * must therefore check getWasRestored right after super.onCreate, before touching binding. Each
 * dialog kind is created lazily once and reused, and the show/hide helpers just forward to those
 * dialog methods.
 */
package com.talvavia.ninjiaslideshow.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.os.PersistableBundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.luck.picture.lib.dialog.PictureLoadingDialog
import app.widget.AppProgressDialog
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity(),
    CustomAdapt {
    /**
     * Assigned only on a fresh create; reading it in a restored instance throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : T
    var loadingDialog: PictureLoadingDialog? = null
    var progressDialog: AppProgressDialog? = null
    private var wasRestored = false

    /**
     * getWasRestored, the isWasRestored property and isWasRestoredFun all return the same flag.
     */
    fun getWasRestored(): Boolean {
        return wasRestored
    }

    /** Both call forms of getWasRestored: the property isWasRestored and isWasRestored(). */
    val isWasRestored: Boolean
        get() = wasRestored

    @JvmName("isWasRestoredFun")
    fun isWasRestored(): Boolean {
        return wasRestored
    }

    fun showLoading() {
        showLoadingDialog()
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    fun hideLoadingDialog() {
        dismissLoadingDialog()
    }

    fun showProgressLoading() {
        showProgressDialog()
    }

    fun hideProgressLoading() {
        dismissProgressDialog()
    }

    /**
     * Puts the panel fragment into the container, sliding in from the bottom; removeFragmentWithAnim
     * takes it out again.
     */
    fun showFragment(id: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_bottom_menu, R.anim.exit_bottom_menu)
            .replace(id, fragment).commit()
    }

    /**
     * Unlike showFragment, this adds rather than replaces, so fragments already in the container
     * stay. The tag lets it be found later.
     */
    fun addFragment(fragment: Fragment, tag: String, id: Int) {
        supportFragmentManager.beginTransaction().add(id, fragment, tag).show(fragment).commit()
    }

    /**
     * Does nothing once the activity is finishing. If dismiss throws, the reference is dropped so
     * the next showProgressDialog builds a fresh dialog.
     */
    fun dismissProgressDialog() {
        if (!isFinishing) {
            try {
                if (progressDialog != null){
                    if (progressDialog!!.isShowing()) {
                        progressDialog!!.dismiss()
                    }
                }
            }catch (e: Exception){
                progressDialog = null
                e.printStackTrace()
            }
        }
    }

    fun dismissLoadingDialog() {
        if(!isFinishing) {
            try {
                if(loadingDialog!=null){
                    if (loadingDialog!!.isShowing()) {
                        loadingDialog!!.dismiss()
                    }
                }

            }catch (e: Exception){
                loadingDialog = null
                e.printStackTrace()
            }
            // Closing the loading dialog also closes the progress dialog, so hideLoading and
            // hideLoadingDialog close both.
            dismissProgressDialog()
        }

    }

    fun removeFragmentWithAnim(fragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_bottom_menu, R.anim.exit_bottom_menu)
            ?.remove(fragment)?.commit()
    }

    fun replaceFragment(id: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(id, fragment).commit()
    }

    /**
     * Same as showFragment, but also passes the pop enter and exit animations.
     */
    fun replaceFragmentWithAnim(id: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_bottom_menu,
            R.anim.exit_bottom_menu,
            R.anim.enter_bottom_menu,
            R.anim.exit_bottom_menu
        )
            .replace(id, fragment).commit()
    }

    /**
     * A dialog that is already showing is dismissed and shown again, not stacked. Exceptions are
     * printed and swallowed, so callers never see a failure.
     */
    fun showProgressDialog() {
        try {
            if (!isFinishing) {
                if (progressDialog == null) {
                    progressDialog = AppProgressDialog(this)
                }
                if (progressDialog!!.isShowing()) {
                    progressDialog !!.dismiss()
                }
                progressDialog!!.show()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Follows the same pattern as showProgressDialog, but for the picture library's loading
     * dialog.
     */
    fun showLoadingDialog() {
        try {
            if (!isFinishing) {
                if(loadingDialog == null)
                    loadingDialog = PictureLoadingDialog(this)
                if (loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
                loadingDialog!!.show()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    abstract fun createBinding(): T

    /**
     * Conversion runs only on the main thread; calls from other threads get unconverted resources.
     * Because isBaseOnWidth is false, the screen height maps to 778 dp. For example, a 1556 px
     * tall screen gets a density of 1556 / 778 = 2.0.
     */
    override fun getResources(): Resources {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources())
            AutoSizeCompat.autoConvertDensity(super.getResources(), 778f, isBaseOnWidth())
        }
        return super.getResources()
    }

    /**
     * false means AutoSize scales by screen height, not width.
     */
    override fun isBaseOnWidth(): Boolean {
        return false
    }

    /**
     * getResources passes its own 778f literal instead of calling this, so the two values must be
     * changed together.
     */
    override fun getSizeInDp(): Float {
        return 778f;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        m.a.a.a(this, true)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // A restored activity goes back to the splash screen instead
            startActivity(Intent(this,SplashActivity::class.java))
            finish()
            wasRestored = true
            // Returning here skips both the binding setup and the onCreate log line.
            return
        }else{
            binding = createBinding()
            setContentView(binding.root)
        }
        // Every lifecycle override below logs the class name at error level as a trace, after
        // calling super.
        Log.e("app", javaClass.simpleName + "------onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("app", javaClass.simpleName + "------onDestroy")
    }

    override fun onPause() {
        super.onPause()
        Log.e("app", javaClass.simpleName + "------onPause")
    }

    override fun onRestart() {
        super.onRestart()
        Log.e("app", javaClass.simpleName + "------onRestart")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.e("app", javaClass.simpleName + "------onRestoreInstanceState")
    }

    override fun onResume() {
        super.onResume()
        Log.e("app", javaClass.simpleName + "------onResume")
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Log.e("app", javaClass.simpleName + "------onSaveInstanceState")
    }

    override fun onStart() {
        super.onStart()
        Log.e("app", javaClass.simpleName + "------onStart")
    }

    override fun onStop() {
        super.onStop()
        Log.e("app", javaClass.simpleName + "------onStop")
    }
}
