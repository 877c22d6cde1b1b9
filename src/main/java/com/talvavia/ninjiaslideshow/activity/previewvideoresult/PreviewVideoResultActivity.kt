/*
 * Plays back a finished video described by the WorkData passed in the launching intent, and offers
 * buttons to export it, reuse its template, pause or resume, or leave. onCreate obtains
 * MainViewModel, then resolveSelectedTemplate reads the WorkData and looks up its template in the
 * view model's template data, then initClickListeners wires the buttons and sizes the video
 * surface, and finally initPlayer starts ExoPlayer when a video path exists. That order matters
 * because the template lookup needs the view model, and the surface sizing needs workData. Player
 * events keep the play icon in step, onStop pauses playback and onDestroy releases the player.
 */
package com.talvavia.ninjiaslideshow.activity.previewvideoresult

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy

import app.ui.binding.PreviewVideoResultBinding
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.viewmodel.main.MainViewModel

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.database.entity.WorkData
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.wejoy.ninjiaslideshow.viart.oversea.R

class PreviewVideoResultActivity : BaseActivity<PreviewVideoResultBinding>() {
    /**
     * Stays null when workData has no workPath, so every use goes through a null-safe call.
     */
    var player: SimpleExoPlayer? = null
    var workData: WorkData? = null
    var transitionTemplate: TransitionTemplateModel? = null
    /**
     * Assigned in onCreate before resolveSelectedTemplate, which reads it.
     */
    lateinit var mainViewModel: MainViewModel

    override fun createBinding(): PreviewVideoResultBinding =
        PreviewVideoResultBinding.inflate(layoutInflater)

    fun resolveSelectedTemplate() {
        // The as? cast gives null instead of throwing when the extra is missing or of another
        // type.
        workData = intent.getSerializableExtra(getWorkDataKey()) as? WorkData
        // Flattens every category's template_list, treating a null list as empty, and takes the
        // first template whose id as a string equals sId, e.g. sId "12" matches id 12; a null
        // workData never matches.
        transitionTemplate = (mainViewModel.templateData.value)
            ?.cate_list?.flatMap {
                (it.template_list ?: mutableListOf<TransitionTemplateModel>())
            }
            ?.firstOrNull {
                workData?.sId == it.id.toString()
            }
    }

    fun initPlayer(videoUrl: String) {
        // INVISIBLE hides the image but keeps its layout space while the player view shows the
        // video.
        binding.image.visibility = View.INVISIBLE
        player = SimpleExoPlayer.Builder(this).build()
            .apply {
                // Playback starts by itself once prepare has buffered enough.
                playWhenReady = true
                val dataSourceFactory = DefaultDataSourceFactory(this@PreviewVideoResultActivity,
                    Util.getUserAgent(this@PreviewVideoResultActivity, "kePai"))

                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(videoUrl))

                prepare(videoSource)

                binding.playerView.player = this
                addListener(object : Player.EventListener {
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        super.onPlayerStateChanged(playWhenReady, playbackState)
                        // At the end, rewind and pause, and select the icon so that the next tap
                        // on it resumes playback.
                        if (playbackState == Player.STATE_ENDED) {
                            this@apply.seekTo(0)
                            this@apply.playWhenReady = false
                            binding.videoControlIcon.isSelected = true
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)
                        // The icon is selected and shown only while paused; the click handler uses
                        // that selected state as playWhenReady.
                        binding.videoControlIcon.isSelected = !isPlaying
                        binding.videoControlIcon.isVisible = !isPlaying
                    }
                })
            }
    }

    fun initClickListeners() {
        // Each button ignores further taps for 500 ms after a click
        binding.run {
            viewMoreButton.setOnClickListener {
                it.isClickable = false
                // Sets status to 0 on the view model before closing the screen.
                mainViewModel.status.value = 0
                finish()
                it.postDelayed({
                    it.isClickable = true
                }, 500L)
            }
            useAgainLayout.setOnClickListener {
                it.isClickable = false
                // A tap does nothing when no template matched the work.
                transitionTemplate?.let { template ->
                    TemplateActivity.start(this@PreviewVideoResultActivity,
                        template)
                }
                it.postDelayed({
                    it.isClickable = true
                }, 500L)
            }
            videoControlIcon.setOnClickListener {
                it.isClickable = false
                // Selected means paused, so a tap while paused starts playback.
                player?.playWhenReady = it.isSelected
                it.postDelayed({
                    it.isClickable = true
                }, 500L)
            }
            exportButton.setOnClickListener {
                it.isClickable = false
                // Export needs workData; a null template is passed on as it is.
                workData?.let { data ->
                    ExportVideoActivity.startWork(this@PreviewVideoResultActivity,
                        data, transitionTemplate)
                }
                it.postDelayed({
                    it.isClickable = true
                }, 500L)
            }
            backIcon.setOnClickListener {
                it.isClickable = false
                onBackPressed()
                it.postDelayed({
                    it.isClickable = true
                }, 500L)
            }
        }
        // Runs last so that workData, set by resolveSelectedTemplate, is available.
        adjustSurfaceAspectRatio()
    }

    fun adjustSurfaceAspectRatio() {
        workData?.run {
            // This is the same condition under which onCreate creates a player.
            if (workPath != null) {
                // Captured here because inside centerLayout.run, width and height refer to the
                // layout, not the video.
                val videoWidth = width
                val videoHeight = height
                binding.centerLayout.run centerLayout@{
                    // Waits for measurement so that the layout's width and height are real values.
                    doOnPreDraw {
                        // Fits the surface inside the layout: a 1920x1080 video (ratio 1.78) in a
                        // 1000x1500 layout (0.67) fills the width with a height of 1000/1.78 ≈
                        // 562, while a 1080x1920 video (0.5625) fills the height with a width of
                        // 1500*0.5625 ≈ 843.
                        val videoRatio = videoWidth.toFloat() / videoHeight
                        val centerRatio = width.toFloat() / height
                        ConstraintSet().run {
                            // Copies the layout's current constraints so that only the surface
                            // size changes.
                            clone(this@centerLayout)
                            if (videoRatio > centerRatio) {
                                constrainWidth(R.id.surface_view, ViewGroup.LayoutParams.MATCH_PARENT)
                                constrainHeight(R.id.surface_view, (width / videoRatio).toInt())
                            } else {
                                constrainHeight(R.id.surface_view, ViewGroup.LayoutParams.MATCH_PARENT)
                                constrainWidth(R.id.surface_view, (height * videoRatio).toInt())
                            }
                            applyTo(this@centerLayout)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factoryProducer = ViewModelFactoryProducer(this)
        // Reading value creates the view model, or fetches it from the store, at this point.
        mainViewModel = ViewModelLazy(MainViewModel::class, ViewModelStoreProducer(this), factoryProducer).value
        // Must run before initClickListeners, which reads workData and transitionTemplate.
        resolveSelectedTemplate()
        initClickListeners()
        workData?.workPath?.let {
            initPlayer(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's codecs and buffers when the activity is destroyed.
        player?.release()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; the icon stays hidden when no template matched.
        binding.vipIcon
            .isVisible = transitionTemplate?.needShowVipIcon() ?: false
    }

    override fun onStop() {
        super.onStop()
        // Pausing here makes the play icon show again, and playback resumes only when the user
        // taps it.
        player?.playWhenReady = false
    }

    companion object {
        private const val EXTRA_WORK_DATA = "key_work_data"

        /**
         * Shared by start and resolveSelectedTemplate, so the writer and reader of the extra use
         * the same key.
         */
        fun getWorkDataKey() = EXTRA_WORK_DATA
        fun start(context: Context, workData: WorkData) {
            val intent = Intent(context, PreviewVideoResultActivity::class.java)
            // WorkData is stored as a Serializable extra, which getSerializableExtra reads back.
            intent.putExtra(getWorkDataKey(), workData)
            context.startActivity(intent)
        }
    }
}
