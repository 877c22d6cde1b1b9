/*
 * Drives a template editor: it previews a template through OpenGL, lets the user fill its material
 * slots with photos, videos or text, and rebuilds the rendered scene whenever a slot, the music or
 * the filter changes. onCreate reads the template from the intent, derives the aspect ratio,
 * builds a DisplayScene that carries the template's music, attaches a SceneRenderer to the
 * GLSurfaceView and then observes the material list from MediaRenderViewModel. Results from the
 * picker, crop, text, music and filter screens arrive in onActivityResult, update
 * currentRenderInfo or the scene, and mostly end in refreshScene. refreshScene parses the
 * template's scene file, may run pose detection on the cover picture, and hands the scene to
 * renderScene. renderScene works through queueEvent on the GL thread, while view updates go back
 * to the main thread; displayScene and currentRenderInfo are the shared state that most methods
 * read.
 */
package com.talvavia.ninjiaslideshow.activity.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import app.slideshow.render.SceneRenderer
import com.ralvarex.video.decode.MediaCodecDecode
import com.ralvarex.video.nativejni.VideoNative
import app.analytics.EventTracker
import app.ui.binding.ActivityTemplateBinding
import app.ratio.AspectRatio
import app.ratio.SceneFactory
import app.preference.AppPreferences
import app.preference.getUseHardCodec2
import app.preference.isVip2
import app.media.MediaPathProvider
import app.media.MediaPathProvider.WorkPaths
import app.media.BitmapSaver
import app.media.MediaInfoReader
import app.time.TimeFormatter
import app.media.AppStorage
import app.music.MusicRepository
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.editor.panel.BackgroundMusicFragment
import app.editor.panel.FilterTabsFragment
import app.editor.panel.SwitchSettingFragment
import app.ui.mediaselect.MediaSelectMode
import app.slideshow.render2.MediaRenderViewModel
import app.edit.adapter.RenderListAdapter
import app.edit.adapter.TemplateListAdapter
import com.slideshow.app.util.ThrottleClickListener
import app.util.detectPose
import app.util.isLoginRequired
import app.util.popIn
import app.util.computeBodyCenter
import app.util.showShortToast
import app.util.shrinkAndHide
import app.util.shrinkRectToAspect
import app.widget.CenterSmoothScroller
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.activity.crop.CropImageActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.inputext.InputTextActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.templatemediaselect.TemplateMediaSelectActivity
import com.talvavia.ninjiaslideshow.enginemodel.BackgroundMusicInfo
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.enginemodel.Object3D
import com.talvavia.ninjiaslideshow.enginemodel.Scene
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene
import com.talvavia.ninjiaslideshow.models.FilterModel
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.talvavia.ninjiaslideshow.models.RenderInfo
import com.talvavia.ninjiaslideshow.models.RenderType
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.google.mlkit.vision.pose.Pose
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Screen that previews one template and edits its material slots; its view binding comes from
 * createBinding.
 */
class TemplateActivity : BaseActivity<ActivityTemplateBinding>() {
    companion object {
        /**
         * Extra key under which the media pickers return their list of LocalMedia;
         * onActivityResult reads it, and templateTagKey exposes it.
         */
        private const val TEMPLATE_KEY_TAG = "200001"
        const val REQUEST_CROP_IMAGE = 100010
        const val REQUEST_CROP_VIDEO = 100011
        /**
         * A cancelled result for REQUEST_MEDIA_SELECT or REQUEST_ADD_MEDIA finishes the activity;
         * other cancelled requests are ignored.
         */
        const val REQUEST_MEDIA_SELECT = 100012
        const val REQUEST_REPLACE_MEDIA = 100013
        const val REQUEST_ADD_MEDIA = 100014
        const val REQUEST_PICK_IMAGE = 100015
        /**
         * onCreate and onNewIntent read the template back under this key with
         * getSerializableExtra.
         */
        private const val KEY_TEMPLATE = "key_template"
        const val KEY_TEMPLATE_MATERIAL = "key_template_material"
        const val REQUEST_INPUT_TEXT = 100016
        /**
         * Resolves to REQUEST_INPUT_TEXT, so a result sent under this code is handled by the text
         * branch of onActivityResult.
         */
        val previewRequestCode: Int
            get() = REQUEST_INPUT_TEXT
        val templateTagKey get() = TEMPLATE_KEY_TAG
        val templateExtraKey get() = KEY_TEMPLATE
        /**
         * Launches the editor with no extra flags. onCreate casts the extra with `as?`, so a
         * missing or mismatched extra leaves transitionTemplate null.
         */
        fun start(context: Context, template: TransitionTemplateModel) {
            val starter = Intent().apply {
                setClass(context, TemplateActivity::class.java)
                putExtra(templateExtraKey, template)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Replaced by a new instance on each createDisplayScene call. The GL renderer is moved from
     * the old instance to the new one.
     */
    var displayScene: DisplayScene? = null
        private set

    /**
     * Set from the intent, from onNewIntent or by loadTemplate. refreshScene dereferences it with
     * `!!`, so it must be set before any scene refresh.
     */
    var transitionTemplate: TransitionTemplateModel? = null
        private set

    /**
     * Built once in setupRenderer and handed to the GLSurfaceView. Later scenes take it over
     * through createDisplayScene instead of creating a new one.
     */
    private var templateRender: SceneRenderer? = null

    /**
     * The material slot that the user last paged to or tapped. Crop, text and replace results are
     * written into this object.
     */
    var currentRenderInfo: RenderInfo? = null

    /**
     * True while preview mode hides the controls; onBackPressed leaves preview mode before it
     * closes the screen.
     */
    private var isPanelExpanded: Boolean = false

    /**
     * Starts from the template's isEffectType. onMediaLoaded forces it to true once picked media
     * is loaded for an effect template.
     */
    var isEffectMode: Boolean = false
        private set

    val templateViewModel: SlideshowEditViewModel by viewModels()
    val mediaViewModel: MediaRenderViewModel by viewModels()

    var aspectRatio: AspectRatio = AspectRatio.NINE_SIXTEEN
        private set

    /**
     * The three panels are created once and reused; showing and hiding add or remove the same
     * instances in fragment_container.
     */
    private var musicFragment = BackgroundMusicFragment(true)
    private var filterFragment = FilterTabsFragment()
    private var settingFragment = SwitchSettingFragment()

    val templateAdapter = TemplateListAdapter()

    /**
     * Kept as a field so that the same instance can be removed and posted again, which is how the
     * hide timer restarts.
     */
    private val hideTooltipRunnable = Runnable { hideTooltip() }

    fun initViews() {
        setupClickListeners()
        // Any touch on the material list hides the tooltip. Returning false lets the list still
        // receive the event and scroll.
        binding.rvMaterials.setOnTouchListener { v, event ->
            hideTooltip()
            false
        }
        binding.ivRemoveWatermark.setOnClickListener {
            PurchaseActivity.start(this@TemplateActivity, "RemoveMark")
        }
    }

    fun setupClickListeners() {
        // The adjust button opens the crop or trim screen for the current slot.
        binding.llAdjust1.setOnClickListener { onCropStoryClick(it) }
        // The replace button opens a single-media picker under REQUEST_REPLACE_MEDIA, so only the
        // current slot is replaced.
        binding.llReplace1.setOnClickListener {
            openMediaSelect()
            hideTooltip()
        }
    }

    /**
     * Publishes the template to the media view model and derives the mode and aspect ratio from
     * it.
     */
    fun updateTemplateState() {
        mediaViewModel.templateLiveData.value = transitionTemplate
        isEffectMode = transitionTemplate?.isEffectType ?: false
        // The template's size is written into the RANDOM entry. For example, a 720×1280 template
        // gives a 720:1280 ratio, and a missing template gives 1:1.
        val ratio = AspectRatio.RANDOM
        ratio.width = transitionTemplate?.width ?: 1
        ratio.height = transitionTemplate?.height ?: 1
        this.aspectRatio = ratio
    }

    /**
     * Builds a fresh scene at the preview size for the current aspectRatio, so updateTemplateState
     * must run first. A new work folder is created on each call.
     */
    fun createDisplayScene() {
        val workplaceFolder = MediaPathProvider.createWorkDir()
        val rander = displayScene?.templateRender
        val oldScene = displayScene
        displayScene = DisplayScene().apply {
            val previewSize = this@TemplateActivity.aspectRatio.getPreviewSize()
            width = previewSize.width
            height = previewSize.height
            // The crop size of the effect's user material and the effect flag carry over from the
            // previous scene. On the first call they default to 100×100 and false.
            effectUserMaterialCropHeight = oldScene?.effectUserMaterialCropHeight ?: 100
            effectUserMaterialCropWidth = oldScene?.effectUserMaterialCropWidth ?: 100
            isEffectType = oldScene?.isEffectType == true
            this.workplaceFolder = workplaceFolder
            transitionTemplate?.let { template ->
                needCrop = template.needCrop()
                // Template music is used only if its file exists on disk; otherwise the path is
                // empty.
                val musicPath = TemplateManager.getMusicPath(template).let { path ->
                    if (FileUtils.isFileExists(path)) path else ""
                }
                val remoteMusicModel = RemoteMusicModel(
                    id = musicPath.hashCode(),
                    pname_chs = musicPath,
                    music_url = musicPath,
                    duration = template.durationSecond,
                    type = MusicType.FROM_VIDEO.ordinal
                )
                // Converts the template's duration from seconds to milliseconds: 12.5 s becomes
                // 12500. A null duration counts as one second.
                val durationMs = (remoteMusicModel.duration ?: 1f) * 1000
                val backgroundMusicInfo: BackgroundMusicInfo? =
                    BackgroundMusicInfo(musicPath, 0, durationMs.toInt(), 100, remoteMusicModel)
                this.backgroundMusicInfo = backgroundMusicInfo
            }
        }

        // On reload, the existing renderer is pointed at the new scene, so the GLSurfaceView keeps
        // drawing with the renderer it already owns. On the first call there is no renderer yet,
        // and setupRenderer creates it.
        if (rander != null) {
            displayScene?.templateRender = rander
            rander.scene = displayScene!!
        }
        // The view model's scene is what setupVideoLayout observes and what loadTemplate stops, so
        // it has to be set here before those run.
        templateViewModel.displayScene = displayScene!!
        displayScene?.initEngine()
    }

    /**
     * GLSurfaceView accepts setRenderer only once, which is why reloads reuse this renderer.
     * setEGLContextClientVersion has to come before setRenderer.
     */
    fun setupRenderer() {
        templateRender = SceneRenderer(displayScene!!)
        binding.video.setEGLContextClientVersion(2)
        binding.video.setRenderer(templateRender)

        // Frames are drawn only when requested, so filter changes call requestRender after they
        // alter the scene.
        binding.video.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        displayScene?.templateRender = templateRender
    }

    /**
     * A new adapter is built on each call. It holds the view model's materials without
     * RECORD_VIDEO entries; renderInfos is null if the LiveData has no value yet.
     */
    fun setupTemplateList() {
        binding.rvMaterials.adapter = RenderListAdapter().apply {
            renderInfos = (mediaViewModel.renderInfoLiveData.value?.filter {
                it.type != RenderType.RECORD_VIDEO.value
            })
            // The index refers to the filtered list. getOrNull leaves currentRenderInfo null when
            // the index is past its end.
            pageChangeListener = { index ->
                binding.cslGuideReplaceText.visibility = View.GONE
                this@TemplateActivity.currentRenderInfo = this.renderInfos?.getOrNull(index)
                showTooltipAt(index)
                // Removing the pending hide callback restarts the 3-second hide timer.
                binding.rvMaterials.removeCallbacks(hideTooltipRunnable)
                binding.rvMaterials.postDelayed(hideTooltipRunnable, 3000)
            }
            // Selecting a material scrolls it toward the middle of the screen. The scroll distance
            // is the item's centre minus half the screen width: a centre at 900 px on a 1080 px
            // screen scrolls by 360. Text slots also open the text editor.
            itemClickListener = { material, position ->
                binding.cslGuideReplaceText.visibility = View.GONE
                this@TemplateActivity.currentRenderInfo = material
                mediaViewModel.countMediaItems()
                val childView = binding.rvMaterials.findViewHolderForLayoutPosition(position)?.itemView
                val rect = Rect()
                childView?.getGlobalVisibleRect(rect)
                val diff = rect.centerX() - ScreenUtils.getScreenWidth() / 2
                binding.rvMaterials.smoothScrollBy(diff, 0)
                if (this@TemplateActivity.currentRenderInfo?.type == RenderType.TEXT.value) {
                    // In onActivityResult, the REQUEST_INPUT_TEXT branch reads
                    // InputTextActivity.resultKey into currentRenderInfo.story.
                    InputTextActivity.start(
                        this@TemplateActivity,
                        material.maxSize,
                        material.maxLine,
                        material.story, material.chinesePlaceholder
                    )
                }
            }
        }
    }

    /**
     * Loads the template's materials and reacts to them. Old observers are removed and the list is
     * cleared first, so a repeat call after loadTemplate neither stacks observers nor shows the
     * old template's slots.
     */
    fun observeViewModels() {
        mediaViewModel.renderInfoLiveData.removeObservers(this@TemplateActivity)
        mediaViewModel.renderInfoLiveData.value?.clear()
        mediaViewModel.loadMaterials(transitionTemplate)
        mediaViewModel.renderInfoLiveData.observe(this) { list ->
            if (list.size == 0) {
                // An empty emission is ignored. This covers the clear() above.
                return@observe
            }
            if (isEffectMode) {
                // In effect mode, the first slot whose type is an effect origin becomes the
                // current slot.
                currentRenderInfo = mediaViewModel.renderInfoLiveData.value?.firstOrNull {
                    RenderType.VIDEO.isEffectOrigin(it.type)
                }
            }
            // If media is already present in effect mode, it is built straight into that slot.
            // Otherwise the picker opens and the material list is rebuilt.
            val initialMedia = mediaViewModel.media
            if (isEffectMode && initialMedia != null) {
                // The scene is refreshed only when media creation completes; an error hides the loader.
                mediaViewModel.createMediaObservable(initialMedia, currentRenderInfo!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { hideLoading() }, {
                        Log.e("TAG111", "initRenderModel10: " + System.currentTimeMillis())
                        refreshScene()
                    })
            } else {
                openReplaceMedia()
                setupTemplateList()
            }
        }
    }

    /**
     * Re-reads the template's scene from its single group file on every call, so each edit starts
     * from an unmodified scene.
     */
    fun refreshScene() {
        val scene = SceneFactory.create(VideoNative.stringFromFile(TemplateManager.getSingleGroupFile(transitionTemplate!!).absolutePath))
        // Pose detection runs only when the scene has aligned objects and the current slot is not
        // a video, or when there is no current slot. Any non-zero alignType counts here, but only
        // alignType 1 objects are moved later.
        if (hasAlignedObjects(scene) && (currentRenderInfo == null || !currentRenderInfo!!.storyIsVideo)) {
            // The cover bitmap is loaded from the slot's story path. Rendering waits for the
            // detectPose callback, which gets both the pose and this bitmap.
            val coverBitmap = BitmapSaver.loadBitmap(currentRenderInfo?.story ?: "", 2)
            detectPose(coverBitmap) { result -> renderScene(scene, result, coverBitmap) }
        } else {
            renderScene(scene, null, null)
        }
    }

    /**
     * Everything here runs in queueEvent on the GL thread that owns the renderer's context. It
     * returns early if no template is set.
     */
    fun renderScene(scene: TransParticipateScene, detection: Pose?, bitmap: Bitmap?) {
        binding.video.queueEvent {
            val template = transitionTemplate ?: return@queueEvent
            if (isEffectMode) {
                val story = currentRenderInfo?.story ?: ""
                // Only a story whose name ends in lowercase "mp4" takes the video branch.
                if (story.endsWith("mp4")) {
                    // A video story limits the scene to the video's own length at 25 fps
                    val mediaInfo = MediaInfoReader.read(story)
                    val fpsTotal = scene.timeSource?.nullVideoInfo?.fpsTotal ?: 0
                    // With min, the shorter of the template and the clip wins. A 4000 ms clip
                    // gives 4 × FRAME_RATE frames, and a template with fewer frames keeps its own
                    // count. If MediaInfoReader returns null, the duration counts as 0.
                    val totalFrame = min(fpsTotal, ((mediaInfo?.duration ?: 0L) / 1000f * DisplayScene.FRAME_RATE).toInt())
                    // The same frame count is written to the scene, the end frame and the
                    // null-video total, so the three stay equal.
                    scene.totalFrame = totalFrame
                    scene.timeSource?.fpsInfo?.endFps = totalFrame
                    scene.timeSource?.nullVideoInfo?.fpsTotal = totalFrame
                } else {
                    val alignedObjects = collectAlignedObjects(scene)
                    if (alignedObjects.size > 0 && detection != null && bitmap != null) {
                        // Moves the aligned objects so that they follow the detected point
                        val center = computeBodyCenter(bitmap, detection)
                        // The scene size is used as the container; a missing scene gives 1×1.
                        val container = Rect(0, 0, displayScene?.width ?: 1, displayScene?.height ?: 1)
                        val fittedWidth = container.shrinkRectToAspect(
                            Size(currentRenderInfo!!.width, currentRenderInfo!!.height)
                        ).width().toFloat()
                        // The scale converts material pixels to preview pixels. Example: a
                        // 720×1280 scene and a 1080×1920 slot fit to 720 wide, so the scale is
                        // 720/1080 ≈ 0.667.
                        val scale = fittedWidth / currentRenderInfo!!.width
                        // The offset is the detected centre's distance from the bitmap centre,
                        // scaled and doubled. A centre at x 300 in a 540-wide bitmap at scale
                        // 0.667 gives (300 − 270) × 0.667 × 2 = 40.
                        val offsetX = (center.x - bitmap.width / 2) * scale * 2
                        val offsetY = (center.y - bitmap.height / 2) * scale * 2
                        alignedObjects.forEach {
                            // The y offset is negated before it is applied, so a point below the
                            // bitmap centre gives a negative anchorY.
                            setObjectAnchor(offsetX.toInt(), -offsetY.toInt(), it)
                        }
                    }
                }
            }
            // Only the first installed scene gets the template's resource folder; a null or empty
            // list is skipped.
            scene.installScenes?.getOrNull(0)?.sceneResourceFolderPath =
                TemplateManager.getTemplateResourcePath(template)
            // Every material is tried against every top-level object; bindRenderModelToObject3D
            // handles the children itself.
            mediaViewModel.renderInfoLiveData.value?.forEach { renderInfo ->
                scene.object3D?.forEach { bindRenderModelToObject3D(renderInfo, it) }
            }
            // Order matters: the old render is released, the scene list is emptied and the engine
            // is re-initialised before the new scene is added and played.
            displayScene?.distoryRender()
            displayScene?.scenes?.clear()
            displayScene?.initEngine()
            addTransParticipateScene(scene)
            displayScene?.startPlayForThemeWithInitial(binding.video)
            // hideLoading touches views, so it is posted back to the UI thread.
            runOnUiThread { hideLoading() }
        }
    }

    /**
     * Looks only at top-level objects and their direct children, not deeper. alignType null or 0
     * means not aligned.
     */
    fun hasAlignedObjects(scene: Scene): Boolean {
        val list = ArrayList<Object3D>()
        list.addAll(scene.object3D?.filter { it.alignType != null && it.alignType != 0 } ?: ArrayList())
        scene.object3D?.forEach { obj ->
            list.addAll(obj.childNode?.filter { it.alignType != null && it.alignType != 0 } ?: ArrayList())
        }
        return list.size > 0
    }

    /**
     * Collects only alignType 1, over the same two levels as hasAlignedObjects.
     */
    fun collectAlignedObjects(scene: Scene): List<Object3D> {
        val list = ArrayList<Object3D>()
        list.addAll(scene.object3D?.filter { it.alignType == 1 } ?: ArrayList())
        scene.object3D?.forEach { obj ->
            list.addAll(obj.childNode?.filter { it.alignType == 1 } ?: ArrayList())
        }
        return list
    }

    /**
     * Drops the global filter on the GL thread and requests a frame, because the view renders only
     * when dirty.
     */
    fun resetGlSurface() {
        binding.video.queueEvent {
            displayScene?.removeGlobalFilter()
            binding.video.requestRender()
        }
    }

    /**
     * Picks one item, at most, and returns it under REQUEST_REPLACE_MEDIA. onActivityResult
     * applies it to the current slot only.
     */
    fun openMediaSelect() {
        TemplateMediaSelectActivity.start(
            this@TemplateActivity,
            MediaSelectMode.SINGLE_MEDIA,
            1,
            REQUEST_REPLACE_MEDIA
        )
    }

    /**
     * The parameter shadows the aspectRatio field, which is why the field is reached through
     * this@TemplateActivity. Without an argument, the preview size ratio is used.
     */
    fun updateLayoutHeight(aspectRatio: Float? = null) {
        val targetLayout = binding.topContainer
        // Waits for the next pre-draw so that the container has its measured size, including right
        // after a layout change.
        targetLayout.doOnPreDraw {
            // Fits the preview into the container, using the given ratio when there is one
            val previewSize = this@TemplateActivity.aspectRatio.getPreviewSize()
            val ratio = aspectRatio ?: (previewSize.width.toFloat() / previewSize.height)
            // The float ratio is encoded as an integer size scaled by 1000; 0.5625 becomes
            // 562×1000, because toInt drops the .5.
            val fitted = Rect(0, 0, targetLayout.width, targetLayout.height).shrinkRectToAspect(
                Size((ratio * 1000).toInt(), 1000)
            )
            binding.video.layoutParams = binding.video.layoutParams.apply {
                width = fitted.width()
                height = fitted.height()
            }
        }
    }

    /**
     * 特效模版列表
     */
    fun setupEffectList() {
        // The adapter and its observer are set up only on the first call. Later calls only update
        // the selection and scroll to it.
        if (binding.rvTemplates.adapter == null) {
            templateAdapter.onTemplateClick = { template ->
                if (transitionTemplate?.isEffectType == true) {
                    EventTracker.trackChooseEffect(template.pname_chs ?: "")
                }
                if (template.vip > 0 && !isVip2(AppPreferences)) {
                    PurchaseActivity.start(
                        this@TemplateActivity,
                        "UnlockContent",
                        transitionTemplate?.pname_chs ?: "",
                        if (transitionTemplate?.isEffectType == true) "effect" else "template"
                    )
                } else {
                    // Playback stops and a progress loader shows while the download runs.
                    displayScene?.stopPlay()
                    showProgressLoading()
                    System.currentTimeMillis()
                    // If the download fails, the current scene starts playing again and the loader
                    // is hidden, on the UI thread.
                    template.downloadTemplate { downloaded, _, _ ->
                        if (downloaded != null) {
                            loadTemplate(template)
                        } else {
                            runOnUiThread {
                                hideProgressLoading()
                                displayScene?.startPlayForTheme(binding.video)
                            }
                        }
                    }
                }
            }
            binding.rvTemplates.adapter = templateAdapter
            mediaViewModel.templateListLiveData.removeObservers(this@TemplateActivity)
            // Each new template list replaces the adapter's data with a mutable copy.
            mediaViewModel.templateListLiveData.observe(this) {
                templateAdapter.setDatas(it.toMutableList())
            }
        }
        // indexOfFirst gives -1 when the open template is not in the list, which skips the scroll.
        // A list that has not loaded yet gives 0, which scrolls to the first item.
        val destPosition = mediaViewModel.templateListLiveData.value?.indexOfFirst {
            it.id == transitionTemplate?.id
        } ?: 0
        templateAdapter.selectedTemplate = transitionTemplate
        if (destPosition >= 0) binding.rvTemplates.layoutManager?.apply {
            val scroller = CenterSmoothScroller(binding.rvTemplates.context)
            scroller.targetPosition = destPosition
            startSmoothScroll(scroller)
        }
    }

    /**
     * Sets up the views and observers for the current scene. loadTemplate calls it again, so each
     * observer is removed before it is added and handlers do not pile up.
     */
    fun setupVideoLayout() {
        updateLayoutHeight()
        if (transitionTemplate?.isEffectType == true) {
            // INVISIBLE rather than GONE keeps the hidden strip's space in the layout, so the two
            // strips can swap without moving the preview.
            binding.rvMaterials.visibility = View.INVISIBLE
            binding.rvTemplates.visibility = View.VISIBLE
            setupEffectList()
        } else {
            binding.rvMaterials.visibility = View.VISIBLE
            binding.rvTemplates.visibility = View.INVISIBLE
        }

        // These observers are bound to whichever scene templateViewModel holds now, which is why
        // they are rebound after each createDisplayScene.
        templateViewModel.displayScene.backgroundMusicInfoLiveData.removeObservers(this@TemplateActivity)
        templateViewModel.displayScene.backgroundMusicInfoLiveData.observe(this@TemplateActivity) {
            // Clearing the music info stops the music that is playing.
            if (it == null) {
                displayScene?.stopPlayMusic()
            }
        }

        templateViewModel.displayScene.filterModelLiveData.removeObservers(this@TemplateActivity)
        templateViewModel.displayScene.filterModelLiveData.observe(this@TemplateActivity) {
        }

        templateViewModel.closeMusicPanelEvent.removeObservers(this@TemplateActivity)
        templateViewModel.closeMusicPanelEvent.observe(this@TemplateActivity) {
            showMusicPanel(false)
        }

        templateViewModel.closeFilterPanelEvent.removeObservers(this@TemplateActivity)
        templateViewModel.closeFilterPanelEvent.observe(this@TemplateActivity) {
            showFilterPanel(false)
        }

        templateViewModel.refreshSceneEvent.removeObservers(this@TemplateActivity)
        templateViewModel.refreshSceneEvent.observe(this@TemplateActivity) {
            refreshScene()
        }

        templateViewModel.selectedFilterLiveData.removeObservers(this@TemplateActivity)
        templateViewModel.selectedFilterLiveData.observe(this@TemplateActivity) {
            applyFilter(it)
        }

        templateViewModel.removeFilterEvent.removeObservers(this@TemplateActivity)
        templateViewModel.removeFilterEvent.observe(this@TemplateActivity) {
            resetGlSurface()
        }

        displayScene?.isPlayingLiveData?.removeObservers(this@TemplateActivity)
        // The large play icon shows only while playback is paused.
        displayScene?.isPlayingLiveData?.observe(this@TemplateActivity) { playing ->
            binding.ivVideoControlLarger.visibility = if (!playing) View.VISIBLE else View.GONE
            binding.ivVideoControlLarger.isSelected = playing
        }

        templateViewModel.displayScene.needVipLiveData.removeObservers(this@TemplateActivity)
        templateViewModel.displayScene.needVipLiveData.observe(this@TemplateActivity) { needVip ->
            val showVip = needVip || (transitionTemplate?.vip ?: 0) > 0
            binding.ivVip.visibility = if (showVip) View.VISIBLE else View.GONE
            binding.tvVipLabel.visibility = if (showVip) View.VISIBLE else View.GONE
        }

        displayScene?.totalFrames?.removeObservers(this@TemplateActivity)
        // Frames are turned into whole seconds before the conversion to milliseconds. With a
        // FRAME_RATE of 25, 130 frames gives 5.2 s, which rounds to 5 and so 5000 ms.
        displayScene?.totalFrames?.observe(this@TemplateActivity) { frames ->
            val totalTime = TimeFormatter.formatDuration(
                ((frames.toFloat() / DisplayScene.FRAME_RATE).roundToInt() * 1000f).toInt()
            )
            binding.tvDuration.text = totalTime.toString()
        }

        displayScene?.currentFpsLiveData?.removeObservers(this@TemplateActivity)
        displayScene?.currentFpsLiveData?.observe(this@TemplateActivity) { fps ->
            val elapsed = ((fps + 1).toFloat() / DisplayScene.FRAME_RATE).roundToInt() * 1000f
            // Falls back to 1 when no total has been posted, and the progress is the frame index
            // over the total.
            val totalFrames = displayScene?.totalFrames?.value ?: 1
            val currentTime = TimeFormatter.formatDuration(elapsed.toInt())
            binding.tvCurrentPosition.text = currentTime.toString()
            Log.e("TAG", "initView: " + fps + "  " + totalFrames)
            binding.seekView.setProgress(fps.toFloat() / totalFrames)
        }

        // Tapping the video only stops playback; the confirm button toggles play and stop. All
        // these buttons pass 500 ms to ThrottleClickListener.
        binding.video.setOnClickListener(ThrottleClickListener({
            displayScene?.stopPlayForTheme()
        }, 500, this@TemplateActivity))

        binding.tvConfirm.setOnClickListener(ThrottleClickListener({
            if (displayScene?.isPlaying == true) {
                displayScene?.stopPlayForTheme()
            } else {
                displayScene?.startPlayForTheme(binding.video)
            }
        }, 500, this@TemplateActivity))

        binding.btnFilter.setOnClickListener(ThrottleClickListener({
            showFilterPanel(true)
        }, 500, this@TemplateActivity))

        binding.btnMusic.setOnClickListener(ThrottleClickListener({
            showMusicPanel(true)
        }, 500, this@TemplateActivity))

        binding.ivPreview.setOnClickListener(ThrottleClickListener({
            togglePreviewMode()
        }, 500, this@TemplateActivity))

        binding.ivSetting.setOnClickListener(ThrottleClickListener({
            showSettingPanel(true)
        }, 500, this@TemplateActivity))

        binding.llExport.setOnClickListener(FilterClickListener(binding.llExport, 500, this@TemplateActivity))

        // Goes through onBackPressed, so an open panel or preview mode closes before the screen
        // does.
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Enters or leaves full preview mode. Entering hides every control and the header; leaving
     * restores the strip that matches isEffectMode.
     */
    fun togglePreviewMode() {
        if (!isPanelExpanded) {
            isPanelExpanded = true
            binding.ivPreview.isSelected = true
            binding.llExport.visibility = View.GONE
            binding.btnFilter.visibility = View.GONE
            binding.btnMusic.visibility = View.GONE
            binding.ivSetting.visibility = View.GONE
            binding.rvMaterials.visibility = View.GONE
            binding.rvTemplates.visibility = View.GONE
            binding.clHeader.visibility = View.GONE

            // Preview mode grows the container to the screen less the duration bar and pins the bar
            // below it. Leaving preview gives back its free space (0: between its constraints) and
            // pins the bar to the container's bottom.
            binding.topContainer.layoutParams.height = binding.root.height - binding.llDurationAndPreview.height
            binding.topContainer.requestLayout()
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.clear(R.id.ll_duration_and_preview, ConstraintSet.BOTTOM)
            constraintSet.connect(
                R.id.ll_duration_and_preview,
                ConstraintSet.TOP,
                R.id.top_container,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.root)
            // Refits the video to the new container size once the relayout has happened.
            updateLayoutHeight()
        } else {
            binding.ivPreview.isSelected = false
            isPanelExpanded = false
            binding.clHeader.visibility = View.VISIBLE
            if (isEffectMode) {
                binding.rvTemplates.visibility = View.VISIBLE
            } else {
                binding.rvMaterials.visibility = View.VISIBLE
            }
            binding.ivSetting.visibility = View.VISIBLE
            binding.llExport.visibility = View.VISIBLE
            binding.btnFilter.visibility = View.VISIBLE
            binding.btnMusic.visibility = View.VISIBLE
            binding.topContainer.layoutParams.height = 0
            binding.topContainer.requestLayout()
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.clear(R.id.ll_duration_and_preview, ConstraintSet.TOP)
            constraintSet.connect(
                R.id.ll_duration_and_preview,
                ConstraintSet.BOTTOM,
                R.id.top_container,
                ConstraintSet.BOTTOM
            )
            constraintSet.applyTo(binding.root)
            updateLayoutHeight()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; for a cancelled result, see the last branch.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The picker results share one path. The picked list arrives under
                // TEMPLATE_KEY_TAG, and a missing list only hides the loader.
                REQUEST_MEDIA_SELECT, REQUEST_ADD_MEDIA, REQUEST_REPLACE_MEDIA, REQUEST_PICK_IMAGE -> {
                    val list = data?.getParcelableArrayListExtra<LocalMedia>(TEMPLATE_KEY_TAG)
                    if (list != null) {
                        // The progress loader is used when media needs preprocessing or in effect
                        // mode; the plain loader is used otherwise.
                        if (
                            mediaViewModel.hasPreProcess() ||
                            isEffectMode
                        ) {
                            showProgressLoading()
                        } else {
                            showLoading()
                        }

                        val job = when (requestCode) {
                            // Replacing or picking an image uses only the first picked item, for
                            // the current slot. Without a current slot, the job is null and the
                            // loader is hidden here.
                            REQUEST_REPLACE_MEDIA, REQUEST_PICK_IMAGE -> {
                                val firstObservable = currentRenderInfo?.let { render ->
                                    list.getOrNull(0)
                                        ?.let { mediaViewModel.createMediaObservable(it, render) }
                                }
                                if (currentRenderInfo == null) {
                                    hideLoading()
                                }
                                firstObservable
                            }

                            else -> mediaViewModel.createAllMediaObservable(list)
                        }
                        // A null job subscribes to nothing. An error hides the loader, and
                        // completion goes on to onMediaLoaded.
                        job?.subscribeOn(Schedulers.io())
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                { },
                                { hideLoading() }
                            ) {
                                onMediaLoaded(requestCode, list)
                            }
                    }
                    if (list == null) {
                        hideLoading()
                    }
                }

                CropImageActivity.requestCode -> {
                    // The cropped file's path from uCrop replaces the slot's story.
                    data?.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")?.let { uri ->
                        currentRenderInfo?.story = uri.path ?: ""
                    }
                    // When preProcessMode is 1, the cropped image is decoded, passed to c.o.b.a.a,
                    // and the first element of the result, if present, is saved over the same
                    // story file.
                    if (currentRenderInfo?.preProcessMode == 1) {
                        val bitmap = BitmapFactory.decodeFile(currentRenderInfo?.story ?: "")
                        c.o.b.a.a(bitmap).first?.let {
                            BitmapSaver.saveBitmap(it as Bitmap, File(currentRenderInfo?.story ?: ""))
                        }
                    }
                    // The matrix and origin path are kept so that onCropStoryClick can reopen the
                    // crop from the original file at its last matrix.
                    data?.getFloatArrayExtra(CropImageActivity.matrixKey)
                        ?.let { currentRenderInfo?.imageMatrix = it }
                    data?.getStringExtra(CropImageActivity.originPathKey)
                        ?.let { currentRenderInfo?.originStoryPath = it }
                    refreshScene()
                    binding.rvMaterials.adapter?.notifyDataSetChanged()
                }

                CropTrimVideoActivity.requestCodeCrop -> {
                    // The rect, origin path and start time are what onCropStoryClick passes back
                    // to the trim screen next time.
                    data?.getParcelableExtra<Rect>(CropTrimVideoActivity.keyRect)?.let {
                        currentRenderInfo?.videoCropRect = it
                    }
                    data?.getStringExtra(CropTrimVideoActivity.keyCutPath)?.let {
                        currentRenderInfo?.story = it
                    }
                    data?.getStringExtra(CropTrimVideoActivity.keyOriginPath)?.let {
                        currentRenderInfo?.originStoryPath = it
                    }
                    // getIntExtra returns its default when the extra is absent, so a result
                    // without these extras sets audioValue to 100 and originStarMs to 0.
                    data?.getIntExtra(CropTrimVideoActivity.keyAudio, 100)?.let {
                        currentRenderInfo?.audioValue = it
                    }
                    data?.getStringExtra(CropTrimVideoActivity.keyVideoInfo)?.let {
                        currentRenderInfo?.videoInfo = it
                    }
                    data?.getIntExtra(CropTrimVideoActivity.keyStartMs, 0)?.let {
                        currentRenderInfo?.originStarMs = it
                    }
                    refreshScene()
                    binding.rvMaterials.adapter?.notifyDataSetChanged()
                }

                10003112 -> {
                    // The chosen music model arrives under "musicPath" and is copied for the
                    // scene. On success, the copied path becomes the new background music with the
                    // same seconds-to-milliseconds duration.
                    val remoteMusicModel = data?.getSerializableExtra("musicPath") as RemoteMusicModel
                    EventTracker.trackAddMusic(remoteMusicModel.pname_chs ?: "")
                    val copy = MusicRepository.copyToScene(remoteMusicModel, displayScene!!)
                    showLoading()
                    // The copy must pass the media check, or the error path shows a toast.
                    copy
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideLoading()
                            val durationMs = (remoteMusicModel.duration ?: 1f) * 1000
                            templateViewModel.displayScene.backgroundMusicInfo = BackgroundMusicInfo(
                                it,
                                0,
                                durationMs.toInt(),
                                100,
                                remoteMusicModel
                            )
                            refreshScene()
                        }, {
                            showShortToast("Invalid file.")
                            hideLoading()
                        }, {
                        })
                }

                WorkplaceActivity.allFilterRequestCode() -> {
                    // The filter panel's "view all" comes back with the chosen filter's id.
                    data?.getIntExtra(AllFilterActivity.resultKey, -1)?.let { templateViewModel.selectFilter(it) }
                }

                // Writes the entered text into the current slot and refreshes the list before the
                // scene is rebuilt.
                REQUEST_INPUT_TEXT -> {
                    Log.e("TAG11TAG", "onActivityResult121: "+data?.getStringExtra(InputTextActivity.resultKey) + " ")
                    mediaViewModel.renderInfoLiveData.value?.forEach {
                        Log.e("TAG11TAG", "onActivityResult: "+it+" "+it.story+" " )
                    }
                    data?.getStringExtra(InputTextActivity.resultKey)?.let {
                        currentRenderInfo?.story = it
                    }

                    mediaViewModel.renderInfoLiveData.value?.forEach {
                        Log.e("TAG11TAG", "onActivityResult111: "+it+" "+it.story+" " )
                    }
                    binding.rvMaterials.adapter?.notifyDataSetChanged()
                    refreshScene()
                }
            }
        } else if (requestCode == REQUEST_MEDIA_SELECT || requestCode == REQUEST_ADD_MEDIA) {
            finish()
        }
    }

    /**
     * Runs after picked media has been built into the slots. An effect template takes its own path
     * unless the request was a replace.
     */
    private fun onMediaLoaded(requestCode: Int, list: List<LocalMedia>) {
        binding.rvMaterials.adapter?.notifyDataSetChanged()
        if (REQUEST_REPLACE_MEDIA != requestCode && transitionTemplate?.isEffectType == true) {
            // A video material can only be used by effects without user pictures
            if (currentRenderInfo?.storyIsVideo == true) {
                // user_pic null counts as 0, so such templates stay in the list.
                mediaViewModel.templateListLiveData.value =
                    mediaViewModel.templateListLiveData.value?.filter { (it.user_pic ?: 0) < 1 }
            }
            // The crop ratio is the slot's width over its height: a 1080×1920 slot gives 0.5625,
            // which resizes the preview when the template needs cropping.
            val cropRatio = (currentRenderInfo?.width?.toFloat() ?: 1f) /
                (currentRenderInfo?.height?.toFloat() ?: 1f)
            isEffectMode = true
            displayScene?.isEffectType = true
            displayScene?.effectUserMaterialCropWidth = currentRenderInfo?.width ?: 1
            displayScene?.effectUserMaterialCropHeight = currentRenderInfo?.height ?: 1
            if (transitionTemplate?.needCrop() == true) {
                updateLayoutHeight(cropRatio)
            }
            refreshScene()
            return
        }
        Log.e("TAG11TAG", "onActivityResult121: " + list + " ")
        mediaViewModel.renderInfoLiveData.value?.forEach {
            Log.e("TAG11TAG", "onActivityResult: " + it + " " + it.story + " ")
        }
        refreshScene()
    }

    /**
     * Matches a material to an object by renderMapKey, comparing it against the object's texture,
     * its text, or its first material's texture. Then it recurses into every child whether or not
     * the parent matched.
     */
    fun bindRenderModelToObject3D(renderModel: RenderInfo, object3D: Object3D) {
        Log.e("TAG11TAG", "bindRenderModelToObject3D: " + renderModel+" "+ renderModel.story+" ")
        val mapKey = renderModel.renderMapKey
        val textURL =
            mapKey == object3D.textureInfo?.texture || mapKey == object3D.textureInfo?.textString
        val rendURL = renderModel.renderMapKey == object3D.rendererInfo?.materialInfo?.getOrNull(0)
            ?.texture
        if (textURL || rendURL) {
            if (renderModel.type == RenderType.TEXT.value) {
                // An empty or null text story shows the app name instead.
                val text = if (renderModel.story.isNullOrEmpty()) {
                    getString(R.string.app_name)
                } else renderModel.story
                object3D.textureInfo?.textString = text
                object3D.rendererInfo?.materialInfo?.getOrNull(0)?.textString = text
            } else {
                if (isEffectMode) {
                    // In effect mode, the quad takes the slot's aspect ratio fitted inside the
                    // scene size; a missing scene counts as 1×1.
                    val matchingRect = Rect(0, 0, displayScene?.width ?: 1, displayScene?.height ?: 1).shrinkRectToAspect(
                        Size(renderModel.width, renderModel.height)
                    )
                    object3D.quadInfo?.modelWidth = matchingRect.width()
                    object3D.quadInfo?.modelHeight = matchingRect.height()
                    Log.e("TAG", "bindRenderModelToObject3D: "+matchingRect.width()+" "+matchingRect.height())
                }
                object3D.rendererInfo?.materialInfo?.getOrNull(0)?.videoInfo =
                    renderModel.videoInfo
                object3D.textureInfo?.videoInfo = renderModel.videoInfo
                // The story path and video info are written to both the first material and the
                // texture info, each with textureCacheDisable set to 1.
                object3D.rendererInfo?.materialInfo?.getOrNull(0)?.texturePath =
                    renderModel.story
                object3D.rendererInfo?.materialInfo?.getOrNull(0)?.textureCacheDisable = 1

                object3D.textureInfo?.texturePath =
                    renderModel.story
                object3D.textureInfo?.textureCacheDisable = 1
            }
        }

        object3D.childNode?.forEach { child ->
            bindRenderModelToObject3D(renderModel, child)
        }
    }

    /**
     * Writes the anchor to both the mesh parameters and the quad; whichever is null is skipped.
     */
    fun setObjectAnchor(anchorX: Int, anchorY: Int, object3D: Object3D) {
        object3D.meshInfo?.meshParam?.anchorX = anchorX
        object3D.meshInfo?.meshParam?.anchorY = anchorY
        object3D.quadInfo?.anchorX = anchorX
        object3D.quadInfo?.anchorY = anchorY
    }

    fun addTransParticipateScene(scene: TransParticipateScene) {
        displayScene?.addTransParticipateScene(scene)
    }

    /**
     * Opens the picker only when countMediaItems reports at least one slot. Effect mode picks one
     * item, a picture only for image slots; other templates pick up to that count. Cancelling this
     * picker finishes the activity.
     */
    fun openReplaceMedia() {
        val maxOpenCount = mediaViewModel.countMediaItems()
        if (maxOpenCount > 0) {
            val mode = if (isEffectMode) {
                if (currentRenderInfo?.type == RenderType.IMAGE.value) {
                    MediaSelectMode.SINGLE_PIC
                } else {
                    MediaSelectMode.SINGLE_MEDIA
                }
            } else {
                MediaSelectMode.MULTI_MEDIA
            }
            TemplateMediaSelectActivity.start(
                this@TemplateActivity,
                mode,
                maxOpenCount,
                REQUEST_MEDIA_SELECT
            )
        }
    }

    /**
     * The three panel methods share fragment_container. Hiding uses the animated removal.
     */
    fun showMusicPanel(isShow: Boolean) {
        if (isShow) {
            showFragment(R.id.fragment_container, musicFragment)
        } else {
            removeFragmentWithAnim(musicFragment)
        }
    }

    fun showFilterPanel(isShow: Boolean) {
        if (isShow) {
            showFragment(R.id.fragment_container, filterFragment)
        } else {
            removeFragmentWithAnim(filterFragment)
        }
    }

    fun showSettingPanel(isShow: Boolean) {
        if (isShow) {
            showFragment(R.id.fragment_container, settingFragment)
        } else {
            removeFragmentWithAnim(settingFragment)
        }
    }

    /**
     * Shows the size tooltip above the item at this index, keeping the tooltip on screen and
     * scrolling the list to match.
     */
    fun showTooltipAt(index: Int) {
        popIn(binding.cslTooltipSize1)
        val viewHolder = binding.rvMaterials.findViewHolderForLayoutPosition(index)
        val view = viewHolder?.itemView
        val rect = Rect()
        view?.getGlobalVisibleRect(rect)
        // An item clipped at either edge gets its full width back, so the centre is that of the
        // whole item. A missing view holder gives width 0.
        if (rect.left == 0) {
            rect.left = rect.right - (view?.width ?: 0)
        } else if (rect.right == binding.rvMaterials.width) {
            rect.right = rect.left + (view?.width ?: 0)
        }
        // Example: an item centred at 100 px with a 300 px tooltip gives left −50. The tooltip
        // sits at 0 and the list scrolls by −50.
        val left = rect.centerX() - (binding.cslTooltipSize1.width / 2)
        if (left < 0) {
            binding.cslTooltipSize1.translationX = 0f
            binding.rvMaterials.scrollBy(left, 0)
        } else if (left > ScreenUtils.getScreenWidth() - binding.cslTooltipSize1.width) {
            binding.cslTooltipSize1.translationX =
                (ScreenUtils.getScreenWidth() - binding.cslTooltipSize1.width).toFloat()
            binding.rvMaterials.scrollBy(
                left - (ScreenUtils.getScreenWidth() - binding.cslTooltipSize1.width),
                0
            )
        } else {
            binding.cslTooltipSize1.translationX = left.toFloat()
        }
    }

    fun hideTooltip() {
        // Both translations are reset once the hide animation ends, so the next showTooltipAt
        // starts from 0.
        shrinkAndHide(binding.cslTooltipSize1) {
            binding.cslTooltipSize1.translationX = 0f
            binding.rvMaterials.translationX = 0f
        }
    }

    /**
     * Downloads the filter and applies it on the GL thread, then requests a frame. The loader is
     * hidden whether or not the download returned a model.
     */
    fun applyFilter(filterModel: FilterModel) {
        showProgressLoading()
        filterModel.downloadFilter { model, _ ->
            if (model != null) {
                binding.video.queueEvent {
                    displayScene?.setGlobalFilter(model)
                    binding.video.requestRender()
                }
            }
            hideProgressLoading()
        }
    }

    /**
     * Opens the crop or trim screen for the current slot's original file. The slot's width and
     * height give the ratio, and it passes the slot's last crop state. Nothing opens while the
     * story is null, but the tooltip is hidden anyway.
     */
    private fun onCropStoryClick(view: View) {
        if (currentRenderInfo?.story != null) {
            val ratio = (currentRenderInfo?.width?.toFloat() ?: 1f) /
                (currentRenderInfo?.height?.toFloat() ?: 1f)
            if (currentRenderInfo?.storyIsVideo == true) {
                // The slot's time in seconds is passed as milliseconds, with 1.0 s (1000 ms) when
                // unset. An empty rect and start 0 are passed when there was no earlier trim.
                CropTrimVideoActivity.start(
                    this@TemplateActivity,
                    currentRenderInfo?.originStoryPath ?: "",
                    ratio,
                    ((currentRenderInfo?.time ?: 1.0) * 1000).toInt(),
                    currentRenderInfo?.videoCropRect ?: Rect(0, 0, 0, 0),
                    currentRenderInfo?.originStarMs ?: 0
                )
            } else {
                CropImageActivity.start(
                    this@TemplateActivity,
                    currentRenderInfo?.originStoryPath ?: "",
                    ratio,
                    currentRenderInfo?.imageMatrix ?: FloatArray(0)
                )
            }
        }
        hideTooltip()
    }

    /**
     * Rechecked on each resume, so returning from the purchase screen updates the watermark
     * button. It shows only for non-VIP users when isLoginRequired is false.
     */
    override fun onResume() {
        super.onResume()
        binding.ivRemoveWatermark.visibility =
            if (!isVip2(AppPreferences) && !isLoginRequired()) View.VISIBLE
            else View.GONE

    }

    override fun onBackPressed() {
        // Back first closes an open panel, then leaves preview mode, and only then closes the
        // screen.
        val panel = supportFragmentManager.fragments.firstOrNull { fragment ->
            fragment is BackgroundMusicFragment || fragment is FilterTabsFragment || fragment is SwitchSettingFragment
        }
        if (panel != null) {
            removeFragmentWithAnim(panel)
        } else if (isPanelExpanded) {
            togglePreviewMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The order matters. The aspect ratio must exist before the scene is built, and the scene
     * before the layout and renderer use it. setRenderer must come before observeViewModels, whose
     * callbacks queue work on binding.video's GL thread, which exists only after setRenderer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitionTemplate =
            intent.getSerializableExtra(KEY_TEMPLATE) as? TransitionTemplateModel
        updateTemplateState()
        createDisplayScene()
        setupVideoLayout()
        setupRenderer()
        observeViewModels()
        initViews()
    }

    /**
     * Reloads a new template into this activity. A missing extra sets transitionTemplate to null
     * and skips the reload.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        transitionTemplate =
            intent?.getSerializableExtra(KEY_TEMPLATE) as? TransitionTemplateModel
        transitionTemplate?.also {
            loadTemplate(it)
        }
    }

    fun loadTemplate(template: TransitionTemplateModel) {
        // The old scene stops and its render is dropped on the GL thread; createDisplayScene then
        // hands its renderer to the new scene.
        templateViewModel.displayScene.stopPlay()
        // The old scene is captured before createDisplayScene replaces it, so the queued release
        // targets the old one.
        val previousScene = templateViewModel.displayScene
        binding.video.queueEvent { previousScene.distoryRender() }
        transitionTemplate = template
        updateTemplateState()
        createDisplayScene()
        // runOnUiThread runs this at once on the UI thread and posts it otherwise; loadTemplate is
        // also reached from the template download callback.
        runOnUiThread {
            observeViewModels()
            setupVideoLayout()
        }
    }

    /**
     * The hardware-decoding flag is re-read from preferences on each start. If the scene's engine
     * is not initialised, the frame counters reset to 0 and it is initialised again; a null scene
     * skips this.
     */
    override fun onStart() {
        super.onStart()
        MediaCodecDecode.enabled = getUseHardCodec2(AppPreferences)
        if (displayScene?.isInited() == false) {
            displayScene?.templateRender?.frameIndex = 0
            displayScene?.currentFps = 0
            displayScene?.initEngine()
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the screen is no longer visible.
        displayScene?.stopPlayForTheme()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The render is released on the GL thread, through the view's event queue.
        binding.video.queueEvent {
            displayScene?.distoryRender()
        }
        Log.e("TAG", "onDestroy:call to OpenGL ES API ")
    }

    override fun createBinding(): ActivityTemplateBinding {
        return ActivityTemplateBinding.inflate(layoutInflater)
    }
}
