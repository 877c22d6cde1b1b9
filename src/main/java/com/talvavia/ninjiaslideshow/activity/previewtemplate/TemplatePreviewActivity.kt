/*
 * Shows a vertical, snapping list of template preview videos taken from the shared MainViewModel,
 * opening at the index passed to start. Each snap writes the chosen item into the view model's
 * transition, and the transition observer then redraws the title, download button, duration,
 * material count and favourite heart. On every scroll step, only the child nearest the list's
 * vertical centre keeps playing. Players are released when items are recycled and when the
 * activity stops or is destroyed. The download button either opens the purchase screen for vip
 * content or downloads the template and, once its materials are in the database, opens
 * TemplateActivity.
 */
package com.talvavia.ninjiaslideshow.activity.previewtemplate

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.analytics.EventTracker
import app.data.DatabaseHolder
import app.ui.binding.ActivityTemplatePreviewBinding
import app.preference.AppPreferences
import app.preference.isShowSwipeUpGuide
import app.preference.isVip2
import app.preference.showSwipeUpGuide2
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.disposeIfActive
import app.util.showShortToast
import app.view.snap.BaseSnapHelper
import c.p.a.favorite.FavoriteViewModel
import c.p.a.favorite.adapter.TransitionPreviewAdapter
import app.viewmodel.main.MainViewModel
import app.widget.DownloadUiMode
import app.widget.SnapListener
import app.widget.SnapScrollListener
import com.google.android.exoplayer2.ui.PlayerView
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.templatemanager.DownloadState
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import java.lang.ref.WeakReference
import java.util.Timer
import kotlin.math.abs

class TemplatePreviewActivity : BaseActivity<ActivityTemplatePreviewBinding>() {

    companion object {
        /**
         * The extras "index" and "cate_name" are read back in initViewModel, which falls back to 0
         * and "unknown" when they are absent.
         */
        fun start(context: Context, index: Int, cateName: String) {
            context.startActivity(
                Intent(context, TemplatePreviewActivity::class.java).apply {
                    putExtra("index", index)
                    putExtra("cate_name", cateName)
                }
            )
        }
    }

    private val templateAdapter: TransitionPreviewAdapter by lazy {
        TransitionPreviewAdapter()
    }
    /**
     * Assigned only in initViewModel; the favourite button and the snap listener read it, so those
     * may only run after onCreate has called initViewModel.
     */
    lateinit var viewModel: MainViewModel
    private val favoriteViewModel: FavoriteViewModel by viewModels()

    private var coverAnimator: ObjectAnimator? = null
    private var iconAnimator: ObjectAnimator? = null
    private var guideAnimator: ObjectAnimator? = null

    /**
     * Holds the PlayerView last chosen by updateGuidePlayers, or null before the first scroll or
     * restart; pauseGuidePlayer and resumeGuidePlayer act only on it.
     */
    private var guidePlayerRef: WeakReference<PlayerView>? = null
    private var cateName: String = "unknown"
    /**
     * Starts from the intent extra and is overwritten on every snap, so a fresh emission of
     * transitions reselects and scrolls back to the item the user is on.
     */
    private var selectedIndex = 0


    private var timer = Timer()

    override fun createBinding(): ActivityTemplatePreviewBinding {
        return ActivityTemplatePreviewBinding.inflate(layoutInflater)
    }

    private fun initViewModel() {
        viewModel = ViewModelLazy(
            MainViewModel::class,
            ViewModelStoreProducer(this),
            ViewModelFactoryProducer(this)
        ).value
        cateName = intent.getStringExtra("cate_name") ?: "unknown"
        selectedIndex = intent.getIntExtra("index", 0)

        viewModel.transition.observe(this) { updateTemplateDisplay(it) }

        // On each new list, the item at selectedIndex becomes the current transition, which
        // triggers updateTemplateDisplay; if the index is past the end, getOrNull yields null and
        // the current transition stays unchanged.
        viewModel.transitions.observe(this) { list ->
            list.getOrNull(selectedIndex)?.let { template ->
                viewModel.transition.value = template
            }
            templateAdapter.items = list
            binding.rvTemplateVideo.scrollToPosition(selectedIndex)
        }

        // The heart is selected only when some favourite has the current transition's id; a null
        // list makes find return null, so the heart is cleared.
        favoriteViewModel.favorites.observe(this) {
            binding.ivFavorite.isSelected =
                it?.find { m -> m?.id == viewModel.transition.value?.id } != null
        }
    }

    private fun updateTitle() {
        binding.tvTitle.text = cateName
    }

    private fun updateTemplateDisplay(template: TransitionTemplateModel) {
        updateTitle()
        updateUiMode(template)
        setupTemplateUI(template)
        // The heart is recomputed only when favorites emits, and this call follows every template
        // change.
        favoriteViewModel.notifyFavoritesChanged()
    }

    private fun updateUiMode(template: TransitionTemplateModel) {
        // Only two modes are set here: COMPLETE when TemplateManager already has the template,
        // otherwise IDLE.
        val isExist = TemplateManager.isTemplateExist(template)
        binding.downloadView.setUIMode(
            if (isExist) DownloadUiMode.COMPLETE else DownloadUiMode.IDLE
        )
    }

    private fun setupTemplateUI(template: TransitionTemplateModel) {
        // Effect templates hide the material row and bottom background with INVISIBLE, which keeps
        // their layout space so the rest of the screen does not shift.
        if (template.isEffectType) {
            binding.downloadView.showUseEffectText()
            binding.llMaterial.visibility = View.INVISIBLE
            binding.bgBottom.visibility = View.INVISIBLE
        } else {
            binding.bgBottom.visibility = View.VISIBLE
            binding.llMaterial.visibility = View.VISIBLE
            binding.downloadView.showUseTemplateText()
        }

        // This is the same rule handleTemplateClick uses to gate the download. For example, vip =
        // 1 with isVip2 false shows the icon and sends a click to the purchase screen.
        val isVip = template.vip > 0 && !AppPreferences.isVip2
        binding.downloadView.setVipIconVisible(isVip)
        binding.downloadView.tag = template.id
        template.bindProgressView(binding.downloadView)

        // The duration is truncated by toInt, so 14.9 seconds is shown as "14".
        binding.tvSecond.text = getString(R.string._15s, template.durationSecond.toInt().toString())
        binding.tvMaterialCount.text =
            getString(R.string._4_materials, template.useMediaCount.toString())
    }

    private fun bindClickListeners() {
        binding.ivBack.setOnClickListener(::onBackClick)
        binding.guideMask.setOnTouchListener(::onGuideTouched)
        binding.downloadView.setOnClickListener(::onDownloadClick)

        binding.ivFavorite.apply {
            setOnClickListener {
                // The button stays disabled for 500 ms, so rapid double taps cannot toggle the
                // favourite twice before the list updates.
                isClickable = false
                val template = viewModel.transition.value

                // The event is tracked before the null check, so it is logged with an empty name
                // even when no template is selected.
                EventTracker.trackAddFavorite(template?.pname_chs ?: "")
                if (template != null) {
                    // This toggles the favourite: a template already in favourites is removed;
                    // otherwise it is stamped with the current epoch millis and added.
                    if (favoriteViewModel.favorites.value?.firstOrNull { it?.id == viewModel.transition.value?.id } != null) {
                        favoriteViewModel.removeFavorite(template)
                    } else {
                        viewModel.transition.value?.also {
                            template.addToFavoriteTime = System.currentTimeMillis()
                            favoriteViewModel.addFavorite(template)
                        }
                    }
                }
                postDelayed({
                    isClickable = true
                }, 500)
            }
        }
    }

    /**
     * Any touch on the mask records in preferences that the guide was seen, hides it and stops the
     * animators. Returning true consumes the touch, so the list underneath does not receive it.
     */
    private fun onGuideTouched(v: View, event: MotionEvent): Boolean {
        AppPreferences.isShowSwipeUpGuide = true
        binding.groupGuide.visibility = View.INVISIBLE
        cancelAnimators()
        return true
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When BaseActivity reports isWasRestored, the activity closes at once and skips all
        // setup.
        if (isWasRestored) {
            finish()
            return
        }

        // The adapter and layout manager are attached before the observers, so the first list
        // emission can set items and scroll straight away.
        setupRecyclerView()
        initViewModel()
        bindClickListeners()

        binding.groupGuide.visibility = View.INVISIBLE
        binding.replaceMask.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        (guidePlayerRef?.get() as? SimpleExoPlayer)?.release()
        // The adapter's players are released here as well as in onStop.
        templateAdapter.releasePlayers()
    }

    override fun onPause() {
        super.onPause()
        // Pausing only clears playWhenReady, so onResume can detect the paused player and restart
        // it from the beginning.
        pauseGuidePlayer()
    }

    override fun onRestart() {
        super.onRestart()
        // onStop released the players, so the items are rebound. The centre search is posted so
        // that it runs after layout, when the children have real positions.
        templateAdapter.notifyDataSetChanged()
        binding.rvTemplateVideo.post {
            updateGuidePlayers(binding.rvTemplateVideo)
        }
    }

    override fun onResume() {
        super.onResume()
        resumeGuidePlayer()

        if (AppPreferences.showSwipeUpGuide2) {
            binding.groupGuide.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The bundle is emptied after super writes it, so nothing from this screen is carried into
        // a recreation.
        outState.clear()
    }

    override fun onStop() {
        super.onStop()
        // Every item player is released on stop; onRestart rebuilds them.
        templateAdapter.releasePlayers()
    }


    private fun cancelAnimators() {
        iconAnimator?.cancel()
        coverAnimator?.cancel()
        guideAnimator?.cancel()

    }

    // Plays the item closest to the list's vertical centre and pauses the others.
    private fun updateGuidePlayers(rvVideos: RecyclerView) {
        // The start value of 100000 px makes the first child always the first candidate. Distance
        // is measured between the centres of the visible rects. For example, with a list centre at
        // 1000 and children centred at 400, 1000 and 1600, the distances are 600, 0 and 600. The
        // second child replaces and pauses the first, and the third is paused; on a tie the
        // earlier child wins.
        var minDistance = 100000
        var guidePlayer: FrameLayout? = null

        rvVideos.children.forEach {
            val guideLayout = it.findViewById<PlayerView>(R.id.pv_guide)
            val rvRect = Rect()
            rvVideos.getGlobalVisibleRect(rvRect)
            val itemRect = Rect()
            it.getGlobalVisibleRect(itemRect)
            val distance = abs(rvRect.centerY() - itemRect.centerY())

            if (distance < minDistance) {
                minDistance = distance
                (guidePlayer as? PlayerView)?.player?.setPlayWhenReady(false)
                guidePlayer = guideLayout
                val iconPlay = it.findViewById<ImageView>(R.id.iv_play)
            } else {
                guideLayout?.player?.setPlayWhenReady(false)
            }
        }

        // View.findViewById also matches the view itself, so this keeps the chosen PlayerView, or
        // null when the list has no children.
        guidePlayerRef = WeakReference(guidePlayer?.findViewById<PlayerView>(R.id.pv_guide))
        resumeGuidePlayer()

        // All play icons are hidden after the choice, including the one on the playing item.
        rvVideos.children.forEach {
            val iconPlay = it.findViewById<ImageView>(R.id.iv_play)
            iconPlay?.visibility = View.INVISIBLE
        }
    }

    /**
     * Called from the recycler listener, so a holder's player is released before its view is
     * reused.
     */
    private fun releaseItemPlayer(it: RecyclerView.ViewHolder) {
        val guideLayout = it.itemView.findViewById<PlayerView>(R.id.pv_guide)
        guideLayout?.player?.release()
    }

    private fun setupRecyclerView() {
        binding.rvTemplateVideo.apply {
            adapter = templateAdapter
            layoutManager =
                LinearLayoutManager(this@TemplatePreviewActivity, RecyclerView.VERTICAL, false)
        }

        val snapHelper = object : BaseSnapHelper() {
            override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
                val rv = binding.rvTemplateVideo
                // Snaps are animated with SpeedScroller instead of the default scroller speed.
                return SpeedScroller(rv.context)
            }
        }
        snapHelper.attachToRecyclerView(binding.rvTemplateVideo)

        val snapScrollListener = SnapScrollListener(snapHelper, object : SnapListener {
            override fun onSnapStart(position: Int) = Unit
            // Positions past the end of the list, or a list that has not loaded yet, set the
            // transition to null.
            override fun onSnap(position: Int) = run {
                viewModel.transition.value = viewModel.transitions.value?.getOrNull(position)
                selectedIndex = position
            }

            override fun onSnapEnd() {
            }
        })
        binding.rvTemplateVideo.addOnScrollListener(snapScrollListener)


        binding.rvTemplateVideo.setRecyclerListener {
            releaseItemPlayer(it)
        }

        // The search runs on every scroll step, so playback moves to another item as soon as that
        // child is nearer the centre.
        binding.rvTemplateVideo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateGuidePlayers(recyclerView)
            }
        })
        binding.rvTemplateVideo.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // A detached child is only paused; its player is released later, when the holder is
            // recycled.
            override fun onChildViewDetachedFromWindow(view: View) {
                val guideLayout = view.findViewById<PlayerView>(R.id.pv_guide)
                guideLayout?.player?.setPlayWhenReady(false)
            }
        })

        templateAdapter.touchEnabledProvider = { false }
    }

    private fun pauseGuidePlayer() {
        guidePlayerRef?.get()?.apply {
            player?.setPlayWhenReady(false)
        }
    }

    private fun resumeGuidePlayer() {
        guidePlayerRef?.get()?.apply {
            // Only a paused player is restarted, from position 0, so repeated calls during
            // scrolling do not rewind the item that is already playing.
            if (player?.getPlayWhenReady() == false) {
                player?.seekTo(0)
                player?.setPlayWhenReady(true)
            }
        }
    }

    private fun handleTemplateClick(template: TransitionTemplateModel) {
        // Vip content for users without isVip2 opens the purchase screen with "UnlockContent", the
        // template name, and "effect" or "template".
        if (template.vip > 0 && !AppPreferences.isVip2) {
            val defaultImage = if (template.gif.isNullOrEmpty()) template.cover else template.gif
            PurchaseActivity.start(
                this,
                "UnlockContent",
                template.pname_chs ?: "",
                if (template.isEffectType) "effect" else "template"
            )
        } else {
            startTemplateDownload(template)
        }
    }

    private fun startTemplateDownload(template: TransitionTemplateModel) {
        // A null template in the callback means failure: the toast shows the throwable's message
        // or, when there is none, the version-check text. On success, materials are queried once
        // on the io scheduler and delivered on the main thread. TemplateActivity opens only if the
        // query returned something, the activity is not finishing, and the same template is still
        // selected.
        val state = template.downloadTemplate { template, _, throwable ->
            if (template == null) {
                if (throwable != null) {
                    showShortToast(throwable.localizedMessage)
                } else {
                    showShortToast(
                        CommonApplication.getContext().getString(R.string.template_version_check_failed)
                    )
                }
                return@downloadTemplate
            }
            // A download that finishes after the user has snapped to another item is ignored.
            viewModel.transition.value?.let {
                if (it.id == template.id) {
                    var disposable: Disposable? = null
                    disposable = DatabaseHolder.getDatabase()
                        .templateMaterialsDao()
                        .queryMaterials(template.id.toString())
                        .take(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it != null && !isFinishing && viewModel.transition.value?.id == template.id) {
                                TemplateActivity.start(this, template)
                            }
                            disposable?.disposeIfActive()
                        }, {
                            showShortToast(it.localizedMessage)
                        }, { })
                }
            }
        }
        when (state) {
            DownloadState.IDLE, DownloadState.DOWNLOADING, DownloadState.DOWNLOADED -> Unit
        }
    }

    private fun onDownloadClick(v: View) {
        viewModel.transition.value?.let { handleTemplateClick(it) }
    }

    private class SpeedScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // This speed is milliseconds per pixel: at 480 dpi it gives 0.0625 ms/px, so snapping
            // 1000 px takes about 62.5 ms. That is slower than LinearSmoothScroller's default of
            // 25f per densityDpi.
            return 30f / displayMetrics.densityDpi
        }
    }
}
