/*
 * Runs the export screen of a slideshow. Given a scene as JSON, it renders, encodes and muxes a
 * video, mixes in trimmed background music when the file exists, saves the result to the gallery
 * and plays it. Given saved work data, it skips rendering and plays the stored file.
 * loadIntentData picks the path. startGenerateVideo wires a SceneBridgeEngine to a decode worker
 * and an encode worker that share one EncodeBridge and one VideoCrossMuxer2. The engine's
 * onFinished callback tears those down, post-processes the audio and hands the final path to the
 * UI thread.
 */
package com.talvavia.ninjiaslideshow.activity.export

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.ralvarex.video.decode.MediaCodecDecode
import com.ralvarex.video.nativejni.VideoNative
import com.ralvarex.videoutils.code.Bridge
import com.ralvarex.videoutils.code.VideoConfig
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2
import com.ralvarex.videoutils.code.readpix.VideoCommonDecodeWorker
import com.ralvarex.videoutils.code.readpix.VideoCommonEncoderWorker
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.database.entity.WorkData
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.models.TemplateCategory
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import app.analytics.EventTracker
import app.data.DatabaseHolder
import app.ui.binding.ExportVideoBinding
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.runIfAlive
import app.util.saveVideoToGallery
import app.ratio.AspectRatio
import app.viewmodel.main.MainViewModel
import template.grid.TemplateAdapter
import app.media.AppStorage
import app.media.ShareHelper
import app.media.VideoTrimmer
import app.slideshow.render.bridge.RenderCallback
import app.slideshow.render.bridge.SceneBridgeEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class ExportVideoActivity : BaseActivity<ExportVideoBinding>() {
    /**
     * Set in onCreate before setupClickListeners, because both the suggestion click handler and
     * the templateData observer in loadIntentData read it.
     */
    lateinit var mainViewModel: MainViewModel
    /**
     * Output size selector read from the intent, with 0 as the default. 0 gives the full size, 1
     * the preview size and 2 the low-res size of ratio; any other value falls back to the full
     * size.
     */
    private var isHD = 0
    /**
     * Parsed from the JSON extra in loadIntentData; a non-null value with no workData starts
     * generation, and startGenerateVideo dereferences it with !!.
     */
    var displaySence: DisplayScene? = null
        private set
    /**
     * True only when a template model came with the intent; onResultReady inserts a WorkData row
     * only in that case.
     */
    var isTemplate = false
        private set
    var templateModel: TransitionTemplateModel? = null
        private set
    var workData: WorkData? = null
        private set
    /**
     * The two workers and the muxer are created together in startGenerateVideo, cleared by
     * releaseEncoderAndDecoder, and interrupted or stopped again in onDestroy in case generation
     * is still running.
     */
    private var mEncodeWorker: VideoCommonEncoderWorker? = null
    private var mCommonWorker: VideoCommonDecodeWorker? = null
    private var muxer: VideoCrossMuxer2? = null
    /**
     * Built by playVideo and released only in onDestroy.
     */
    var player: SimpleExoPlayer? = null
        private set
    /**
     * Drives the output size in startGenerateVideo and the default aspect in CenterLayoutRunnable;
     * stays 9:16 when the intent carries no ratio.
     */
    var ratio = AspectRatio.NINE_SIXTEEN
        private set
    val templateAdapter: TemplateAdapter = TemplateAdapter()
    /**
     * File handed to every share button, set from workData or from onFinished once the final path
     * is known.
     */
    var videoPath = ""
    /**
     * onBackPressed only proceeds while this is true; here it starts true and showVideo sets it
     * true again.
     */
    private var canBack = true

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaCodecDecode.enabled = false
        val viewModelFactory = ViewModelFactoryProducer(this)
        // Reading .value forces the view model to be created now, so mainViewModel is ready before
        // any listener or observer uses it.
        mainViewModel =
            ViewModelLazy(MainViewModel::class, ViewModelStoreProducer(this), viewModelFactory).value
        // This must run before loadIntentData. The pre-draw runnable it registers reads ratio,
        // displaySence and workData only at first draw, after loadIntentData has filled them.
        setupClickListeners()
        loadIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Workers are only interrupted here, not joined, so onDestroy does not block on them.
        mCommonWorker?.interrupt()
        mEncodeWorker?.interrupt()
        muxer?.stop()
        player?.release()
    }

    override fun onStop() {
        super.onStop()
        Log.e("TAG", "onStart:11110000 ")
        // Pausing sets the control to its paused state through onIsPlayingChanged; nothing here
        // resumes playback.
        player?.playWhenReady = false
    }

    override fun createBinding(): ExportVideoBinding = ExportVideoBinding.inflate(layoutInflater)

    /**
     * Swaps the progress group for the result group. It hides the saved label and the suggestion
     * list when no template was passed, because suggestions are looked up by the template's
     * category.
     */
    private fun showVideo(videoPath: String) {
        binding.groupGenerating.visibility = View.INVISIBLE
        binding.groupSuccess.visibility = View.VISIBLE
        binding.titleBar.visibility = View.VISIBLE
        if (templateModel == null) {
            binding.tvSaved.visibility = View.INVISIBLE
            binding.rvSuggest.visibility = View.INVISIBLE
            binding.tvMoreLikeThis.visibility = View.INVISIBLE
        }
        // The shown back icon and system back leave the finished export.
        canBack = true
        playVideo(videoPath)
        binding.ivBack.visibility = View.VISIBLE
    }

    fun playVideo(path: String) {
        binding.image.visibility = View.INVISIBLE
        val exoPlayer = SimpleExoPlayer.Builder(this).build()
        player = exoPlayer
        // Requesting play before prepare makes playback start as soon as the source is ready.
        exoPlayer?.playWhenReady = true
        // The data source factory reads the local file; Uri.parse is given the plain file path.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "kePai"))
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(path))
        player?.prepare(mediaSource)
        binding.surfaceView.player = player
        player?.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(playing: Boolean) {
                super.onIsPlayingChanged(playing)
                // Selected means paused: the control is shown only while not playing, and
                // ClickDebounceListener uses the same flag to decide whether to play.
                binding.ivVideoControl.isSelected = !playing
                binding.ivVideoControl.visibility = if (!playing) View.VISIBLE else View.GONE
            }

            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                // 播放结束后回到开头并暂停
                if (playbackState == 4) {
                    player?.seekTo(0)
                    player?.playWhenReady = false
                    binding.ivVideoControl.isSelected = true
                }
            }
        })
    }

    /**
     * Called from onFinished. It waits for the encoder, stops the muxer, then interrupts and joins
     * each worker, so the calling thread blocks until both threads exit.
     */
    private fun releaseEncoderAndDecoder() {
        val startStamp = System.currentTimeMillis()
        if (mCommonWorker != null) {
            //如果视频编码完成，关闭编码线程
            while (!mEncodeWorker!!.isEnd) {
                //5s未完成就投降释放资源吧
                if (System.currentTimeMillis() - startStamp >= 1000 * 5) {
                    break
                }
            }
        }
        try {
            // The muxer is stopped here, before the workers are interrupted, and the reference is
            // cleared.
            if (muxer != null) {
                muxer!!.stop()
                muxer = null
            }
            if (muxer != null) {
                muxer!!.finish()
                muxer!!.stop()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Each worker is interrupted and then joined; if the join itself is interrupted, it
        // interrupts again and still drops the reference.
        if (mCommonWorker != null) {
            mCommonWorker!!.interrupt()
            try {
                mCommonWorker!!.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                mCommonWorker!!.interrupt()
            }
            mCommonWorker = null
        }
        if (mEncodeWorker != null) {
            mEncodeWorker!!.interrupt()
            try {
                mEncodeWorker!!.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                mEncodeWorker!!.interrupt()
            }
            mEncodeWorker = null
        }
    }

    fun setupClickListeners() {
        binding.ivIns.setOnClickListener { onInstagramClick() }
        binding.ivTiktok.setOnClickListener { onTiktokClick() }
        binding.ivYoutube.setOnClickListener { onYoutubeClick() }
        binding.ivMore.setOnClickListener { onMoreClick() }
        binding.ivBack.setOnClickListener { onBackClick() }
        binding.tvMoreLikeThis.setOnClickListener { onTabHomeClick() }
        binding.ivHome.setOnClickListener { onHomeClick() }
        // Taps on the play control go through a listener that disables the view for 500 ms after
        // each click.
        binding.ivVideoControl.setOnClickListener(
            ClickDebounceListener(
                binding.ivVideoControl,
                500,
                this
            )
        )
        binding.rvSuggest.apply {
            // Copies the adapter's list into mainViewModel.transitions so that
            // TemplatePreviewActivity indexes the same list. The ?: 0 applies only when that value
            // is null; a missing item gives indexOf's -1. The category name is the one whose id
            // matches the current template's first cate_id as a string, or empty.
            templateAdapter.onItemClick = { it ->
                EventTracker.trackClickTemplate(it.pname_chs ?: "", it.vip, if (it.isEffectType) "effect" else "template")
                (mainViewModel.transitions).value = templateAdapter.models
                val position =
                    (mainViewModel.transitions).value?.indexOf(it) ?: 0
                TemplatePreviewActivity.start(
                    this@ExportVideoActivity,
                    position,
                    mainViewModel.templateData.value?.cate_list?.find { category ->
                        category.id == templateModel?.cate_ids?.getOrNull(0)?.toString()
                    }?.name ?: "",
                )
            }
            adapter = templateAdapter
            isNestedScrollingEnabled = false
        }
        setupCenterLayout()
    }

    fun setupCenterLayout() {
        // 监听 ConstraintLayout 尺寸确定后防止居中的中间图标过大设定宽高
        OneShotPreDrawListener.add(
            binding.cslCenter,
            CenterLayoutRunnable(
                binding.cslCenter,
                this
            )
        )
    }

    /**
     * Sizes both the placeholder image and the video card to the content's aspect ratio inside
     * cslCenter, letterboxing along whichever side has room left over.
     */
    class CenterLayoutRunnable(
        private val view: View,
        private val activity: ExportVideoActivity
    ) : Runnable {

        override fun run() {
            // Starts from the full-size width/height of ratio. An effect scene that needs cropping
            // overrides it with the crop size; otherwise saved workData overrides it with the
            // stored width and height.
            var ratio =
                activity.ratio.getFullSize().width.toFloat() / activity.ratio.getFullSize().height.toFloat()

            // effect类型检查
            if (activity.displaySence?.isEffectType == true && activity.displaySence?.needCrop == true) {
                ratio = activity.displaySence!!.effectUserMaterialCropWidth.toFloat() /
                        activity.displaySence!!.effectUserMaterialCropHeight.toFloat()
            } else if (activity.workData != null) {
                ratio = activity.workData?.width!!.toFloat() / activity.workData!!.height.toFloat()
            }

            val constraintSet = ConstraintSet().apply {
                clone(activity.binding.cslCenter)
                // 根据宽高比更新约束
                if (ratio > activity.binding.cslCenter.width.toFloat() / activity.binding.cslCenter.height) {
                    constrainWidth(
                        R.id.image,
                        -1
                    )
                    constrainHeight(
                        R.id.image,
                        (activity.binding.cslCenter.width / ratio).toInt()
                    )
                    constrainWidth(
                        com.wejoy.ninjiaslideshow.viart.oversea.R.id.surface_card,
                        -1
                    )
                    constrainHeight(
                        com.wejoy.ninjiaslideshow.viart.oversea.R.id.surface_card,
                        (activity.binding.cslCenter.width / ratio).toInt()
                    )
                } else {
                    // Otherwise the height fills and width = height × ratio. In the same 1080x1440
                    // container, 9:16 content (0.5625) gives width 1440 × 0.5625 = 810.
                    constrainHeight(R.id.image, -1)
                    constrainWidth(
                        R.id.image,
                        (activity.binding.cslCenter.height * ratio).toInt()
                    )
                    constrainHeight(
                        com.wejoy.ninjiaslideshow.viart.oversea.R.id.surface_card,
                        -1
                    )
                    constrainWidth(
                        com.wejoy.ninjiaslideshow.viart.oversea.R.id.surface_card,
                        (activity.binding.cslCenter.height * ratio).toInt()
                    )
                }
            }
            constraintSet.applyTo(activity.binding.cslCenter)
        }
    }

    private fun onHomeClick() {
        MainActivity.start(this)
        EventTracker.trackClickHome()
    }

    private fun onTabHomeClick() {
        // Unlike onHomeClick, this resets mainViewModel.status to 0 before opening MainActivity.
        mainViewModel.status.value = 0
        MainActivity.start(this)
        EventTracker.trackClickViewAll()
    }

    private fun onInstagramClick() {
        // The fourth argument names the target app's package; onMoreClick passes "more" in that
        // slot instead.
        ShareHelper.share(this, "", File(videoPath), "com.instagram.android", "")
        EventTracker.trackShareWork("ins")
    }

    private fun onTiktokClick() {
        ShareHelper.share(this, "", File(videoPath), "com.zhiliaoapp.musically", "")
        EventTracker.trackShareWork("tiktok")

    }

    private fun onYoutubeClick() {
        ShareHelper.share(this, "", File(videoPath), "com.google.android.youtube", "")
        EventTracker.trackShareWork("youtube")

    }

    private fun onMoreClick() {
        ShareHelper.share(this, "", File(videoPath), "more", "")
        EventTracker.trackShareWork("more")

    }

    override fun onBackPressed() {
        if (canBack)
            super.onBackPressed()
    }

    /**
     * Routes the icon through onBackPressed so that both back paths obey canBack.
     */
    private fun onBackClick() {
        onBackPressed()

    }

    /**
     * Requires displaySence to be non-null. It shows a thumbnail, builds the render engine, the
     * muxer and a config, then starts the decode worker before the encode worker. The two workers
     * share encodeBridge.
     */
    fun startGenerateVideo() {
        val configuration: VideoConfig
        //获取生成配置
        val encodeBridge = Bridge.EncodeBridge()
        runIfAlive(this) {
            // The thumbnail is the first scene's texture whose type is "userPolyType", looked up
            // first on top-level objects.
            val step1 = displaySence?.scenes?.getOrNull(0)?.object3D
                ?.firstOrNull { it.textureInfo?.textureType == "userPolyType" }
                ?.textureInfo?.texturePath

            // Fallback search over child nodes: the first match is loaded directly and the lambda
            // returns, so step2 is non-null only when step1 was.
            val step2 = step1 ?: run {
                displaySence?.scenes?.getOrNull(0)?.object3D?.forEach { object3d ->
                    val texturePath = object3d.childNode
                        ?.firstOrNull { childNode -> childNode.textureInfo?.textureType == "userPolyType" }
                        ?.textureInfo?.texturePath
                    Log.e("TAG", "generateVideo: $texturePath")
                    if (texturePath != null) {
                        Glide.with(this).load(texturePath).into(binding.image)
                        return@runIfAlive
                    }
                }
                null
            }
            step2?.let {
                Glide.with(this@ExportVideoActivity).load(it).into(binding.image)
            }
        }

        var renderBridgeEngine = SceneBridgeEngine(
            displaySence!!, object : RenderCallback {
                // Progress is a fraction; updateProgress multiplies it by 100 and truncates, so
                // 0.374 shows 37%. It runs through runOnUiThread because it touches views.
                override fun onProgress(progress: Float, current_frame: Int, total_frame: Int) {
                    runOnUiThread {
                        updateProgress(
                            this@ExportVideoActivity,
                            progress
                        )
                    }
                }

                override fun onFinished() {
                    // Releasing the workers first means the muxer has been stopped before
                    // result.mp4 is read below.
                    releaseEncoderAndDecoder()
                    displaySence?.distoryRender()

                    // 音频裁剪
                    val result = AppStorage.filePath("result.mp4")
                    var bgMusicPath = displaySence?.backgroundMusicInfo?.path
                    // The volume is stored as a percentage: 80 becomes 0.8, and a missing value
                    // gives 1.0.
                    val bgMusicVolume = (displaySence?.backgroundMusicInfo?.volume ?: 100) / 100f

                    var resultFile = AppStorage.tempFilePath()
                    // The temp file is deleted up front so that its existence afterwards shows the
                    // audio mux produced it.
                    FileUtils.delete(resultFile)

                    if (bgMusicPath != null) {
                        Log.e("Workplace22", bgMusicPath)
                        if (FileUtils.isFileExists(bgMusicPath)) {
                            Log.e("Workplace33", bgMusicPath)
                            // 截取 audio
                            val startTime =
                                VideoTrimmer.formatTime(((displaySence?.backgroundMusicInfo?.start?.toFloat() ?: 0f) / 1000f).toLong())
                            val audioFile =
                                "" + AppStorage.audioDir() + File.separator + "trimAudio.aac"
                            // Creating the file first makes the audio directory exist; deleting it
                            // then leaves a free path for cutMp3 to write.
                            FileUtils.createOrExistsFile(audioFile)
                            FileUtils.delete(audioFile)

                            // 裁剪音频并设置音量
                            VideoNative.cutMp3(
                                bgMusicPath,
                                audioFile,
                                "",
                                startTime,
                                "volume=$bgMusicVolume"
                            )

                            // 合并音频到视频中
                            VideoNative.VideoAudioMuxer(
                                result,
                                audioFile,
                                resultFile,
                                bgMusicVolume.toString()
                            )
                        }
                    }

                    // 确定最终视频路径
                    val finalPath = if (File(resultFile).exists()) resultFile else result

                    // 设置视频路径并更新 UI
                    videoPath = finalPath
                    runOnUiThread {
                        onResultReady(activity = this@ExportVideoActivity, result = finalPath)
                    }
                }
            })

        muxer = VideoCrossMuxer2(AppStorage.filePath("result.mp4"), true, false)
        // Mapping from isHD: 0 gives full, 1 gives preview and 2 gives low-res size; for example,
        // full-size 9:16 encodes at ratio.getFullSize().
        val size = when (isHD) {
            0 -> ratio.getFullSize()
            1 -> ratio.getPreviewSize()
            2 -> ratio.getLowResSize()
            else -> ratio.getFullSize()
        }
        // Effect scenes encode at the user material's crop size, using 100 for a missing
        // dimension, instead of the ratio-based size.
        configuration = if (displaySence?.isEffectType == true) {
            buildConfig(
                muxer!!,
                displaySence?.effectUserMaterialCropWidth
                    ?: 100,
                displaySence?.effectUserMaterialCropHeight
                    ?: 100
            )
        } else {
            buildConfig(muxer!!, size.width, size.height)
        }
        // Only the decode worker gets the render engine and only the encode worker gets the muxer;
        // encodeBridge is what links them.
        mCommonWorker = VideoCommonDecodeWorker(configuration, encodeBridge).apply {
            setRenderBridgeEngine(renderBridgeEngine)
        }
        this.mEncodeWorker = VideoCommonEncoderWorker(configuration, muxer, encodeBridge)
        mCommonWorker?.start()
        mEncodeWorker?.start()
    }


    fun buildConfig(
        muxer: VideoCrossMuxer2,
        width: Int,
        height: Int
    ): VideoConfig {
        // Fixed settings: software encoding, 25 fps, frame interval 8, and 32 × 1024 × 1024 =
        // 33554432 bits per second; only the dimensions vary per call.
        return VideoConfig.Builder()
            .filePath(muxer.outputPath)  // 链式调用：设置输出文件路径
            .softEncode(true)
            .frameRate(25)
            .frameInterval(8)
            .bitRate(32 * 1024 * 1024)
            .videoOutputWidth(width)
            .videoOutputHeight(height)
            .build()  // 链式调用：构建最终配置对象
    }


    @SuppressLint("SetTextI18n")
    private fun updateProgress(activity: ExportVideoActivity, progress: Float) {
        activity.binding.tvProgress.text = "${(progress * 100).toInt()}%"
        activity.binding.rpbProgress.setProgress(progress)
    }

    /**
     * Saves to the gallery and, for template exports, inserts a WorkData row on the IO dispatcher.
     * It shows the video at once without waiting for that insert.
     */
    private fun onResultReady(activity: ExportVideoActivity, result: String) {
        activity.saveVideoToGallery(result)
        //将作品数据保存到数据库
        if (activity.isTemplate) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                // Width and height follow the same effect/crop rule as the encoder size, falling
                // back to 1 when a value is missing; the id is the template id as a string, or
                // empty.
                val workData = WorkData(
                    templateModel?.id?.toString() ?: "",
                    "",
                    0,
                    displaySence?.duration?.toInt() ?: 0,
                    result,
                    if (activity.displaySence?.isEffectType == true) activity.displaySence?.effectUserMaterialCropWidth ?: 1 else activity.displaySence?.width ?: 1,
                    if (activity.displaySence?.isEffectType == true) activity.displaySence?.effectUserMaterialCropHeight ?: 1 else activity.displaySence?.height ?: 1,
                    System.currentTimeMillis()
                )

                DatabaseHolder.getInstance().workDataDao().insert(workData)
            }

        }
        activity.showVideo(result)
    }


    @SuppressLint("SetTextI18n")
    fun loadIntentData() {
        // Precedence: saved workData plays immediately, otherwise a parsed scene starts
        // generation, and with neither the activity finishes.
        with(intent) {
            templateModel = (getSerializableExtra(KEY_IS_TEMPLATE) as? TransitionTemplateModel)
            workData = getSerializableExtra(KEY_WORK_DATA) as? WorkData
            isTemplate = templateModel != null
            isHD = getIntExtra(KEY_IS_HD, 0)
            displaySence = Gson().fromJson(
                getStringExtra(KEY_DISPLAY_SCENE) ?: "",
                DisplayScene::class.java
            )
            ratio = (getSerializableExtra(KEY_RATIO) as? AspectRatio) ?: AspectRatio.NINE_SIXTEEN
            if (workData != null) {
                videoPath = workData?.workPath ?: ""
                showVideo( workData?.workPath ?: "")
            } else if (displaySence != null) {
                // The back icon stays hidden during generation until showVideo makes it visible.
                binding.ivBack.visibility = View.INVISIBLE
                startGenerateVideo()
            } else {
                finish()
                // Returning here skips registering the templateData observer for an activity that
                // is finishing.
                return
            }
        }
        mainViewModel?.run {
            // For a template export, this fills the suggestions with the templates of the category
            // matching the template's first cate_id. Without a template it hides the suggestion
            // views instead.
            templateData.observe(this@ExportVideoActivity) { data ->
                if (templateModel == null) {
                    binding.tvSaved.visibility = View.INVISIBLE
                    binding.rvSuggest.visibility = View.INVISIBLE
                    binding.tvMoreLikeThis.visibility = View.INVISIBLE
                    return@observe
                }
                val list: List<TransitionTemplateModel>? =
                    data.cate_list?.find { category: TemplateCategory ->
                        Log.e("TAG", "initData: ${category.id}  ${templateModel?.cate_ids?.getOrNull(0)?.toString()}")
                        category.id == templateModel?.cate_ids?.getOrNull(0)?.toString()
                    }?.template_list
                Log.e("TAG", "initData: ${list?.size} ")
                list?.let {
                    templateAdapter.apply {
                        // The template just exported is left out of its own suggestions.
                        setDatas(it.filter { it.id != templateModel?.id }.toMutableList())
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    class ClickDebounceListener(
        private val view: View,
        private val delayMillis: Long,
        private val activity: ExportVideoActivity
    ) : View.OnClickListener {

        /**
         * Disables the view, then sets playWhenReady from isSelected: selected means paused, so a
         * tap plays, otherwise it pauses. onIsPlayingChanged then flips the selection.
         */
        override fun onClick(v: View) {
            view.isClickable = false
            activity.player?.playWhenReady = activity.binding.ivVideoControl.isSelected

            // 使用 postDelayed 来延迟恢复点击
            view.postDelayed(ReenableClickRunnable(view), delayMillis)
        }

        /**
         * Posted with the listener's delay to make the view clickable again; taps arriving before
         * that are ignored.
         */
        class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }


    /**
     * Intent extra keys shared by the two starters and loadIntentData.
     */
    companion object {
        val KEY_IS_HD: String = "key_is_hd"
        val KEY_RATIO: String = "key_ratio"
        val KEY_DISPLAY_SCENE: String = "key_displaysence"
        val KEY_IS_TEMPLATE: String = "key_is_template"
        val KEY_WORK_DATA: String = "key_work_data"
        /**
         * Starts the generation path: the scene travels as a JSON string, and the template model
         * may be null, which makes isTemplate false.
         */
        fun start(
            context: Context, ratio: AspectRatio,
            isHD: Int,
            displayScene: String,
            templateModel: TransitionTemplateModel? = null
        ) {
            Intent().apply {
                setClass(context, ExportVideoActivity::class.java)
                putExtra(KEY_RATIO, ratio)
                putExtra(KEY_IS_HD, isHD)
                putExtra(KEY_DISPLAY_SCENE, displayScene)
                putExtra(KEY_IS_TEMPLATE, templateModel)
                context.startActivity(this)
            }
        }

        /**
         * Starts the playback path: no scene extra is set, so loadIntentData takes the workData
         * branch and nothing is rendered.
         */
        fun startWork(
            context: Context,
            workData: WorkData,
            templateModel: TransitionTemplateModel?
        ) {
            Intent().apply {
                setClass(context, ExportVideoActivity::class.java)
                putExtra(KEY_WORK_DATA, workData)
                putExtra(KEY_IS_TEMPLATE, templateModel)
                context.startActivity(this)
            }
        }
    }
}
