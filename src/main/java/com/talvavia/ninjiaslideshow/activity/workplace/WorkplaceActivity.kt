/*
 * Edits one slideshow project. A DisplayScene holds the clips (TransParticipateScene) and the
 * transitions between them, and SceneRenderer draws it on a GLSurfaceView only on request.
 * trackView holds one TrackLayoutClipWrapper per clip at the same index, so every insert or delete
 * touches both lists. onCreate loads or creates the scene, picks the catalogue for the ratio, then
 * wires renderer, track, listeners and observers in that order. Engine changes are queued onto the
 * GL thread with queueEvent and followed by requestRender. Panels signal through
 * SlideshowEditViewModel flags set to 1; most edits end in saveProjectFile, and back also saves
 * cover and project row.
 */
package com.talvavia.ninjiaslideshow.activity.workplace

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.analytics.EventTracker
import app.data.DatabaseHolder
import app.editor.panel.BackgroundMusicFragment
import app.editor.panel.CombinationListFragment
import app.editor.panel.DurationFragment
import app.editor.panel.FilterTabsFragment
import app.editor.panel.TransitionCategoryFragment
import app.editor.panel.WorkplaceToolbarFragment
import app.music.MusicRepository
import app.media.BitmapSaver
import app.media.MediaInfoReader
import app.media.MediaPathProvider
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.ratio.AspectRatio
import app.slideshow.render.SceneRenderer
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.time.TimeFormatter
import app.timeline.TimeSegment
import app.ui.binding.WorkplaceBinding
import app.ui.mediaselect.MediaSelectMode
import app.util.showShortToast
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.luck.picture.lib.entity.LocalMedia
import com.ralvarex.video.nativejni.VideoNative
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.activity.alltransition.AllTransitionActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.talvavia.ninjiaslideshow.enginemodel.BackgroundMusicInfo
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.enginemodel.FpsInfo
import com.talvavia.ninjiaslideshow.enginemodel.NullVideoInfo
import com.talvavia.ninjiaslideshow.enginemodel.TimeSource
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene
import com.talvavia.ninjiaslideshow.enginemodel.TransitionScene
import com.talvavia.ninjiaslideshow.models.CombinationModel
import com.talvavia.ninjiaslideshow.models.FilterModel
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.talvavia.ninjiaslideshow.views.TrackLayoutClipWrapper
import com.wejoy.ninjiaslideshow.viart.oversea.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * The free-form editor: the user's clips on a timeline (track view), transitions between them,
 * a global filter, combination packs, the default clip duration, background music and the
 * export resolution. The project (a [UserProject]) names a work directory; the scene is kept there
 * as [PROJECT_FILE] and the project row is saved through [SaveProjectTask] when the screen is left.
 */
class WorkplaceActivity : BaseActivity<WorkplaceBinding>() {

    /**
     * The request codes tell the results apart in onActivityResult; REQUEST_MUSIC arrives there
     * with a RemoteMusicModel under "musicPath".
     */
    companion object {
        private const val KEY_PROJECT = "key_user_project"
        const val PROJECT_FILE = "project.json"
        private const val REQUEST_ADD_MEDIA = 100021
        private const val REQUEST_ALL_FILTER = 100022
        private const val REQUEST_ALL_TRANSITION = 100023
        private const val REQUEST_REPLACE_MEDIA = 100024
        private const val REQUEST_MUSIC = 10003112

        /** Most clips a project may hold. */
        const val maxCount = 50
        /** Fewest clips a project keeps; the last clip cannot be deleted. */
        const val minCount = 1

        fun maxMediaCount(): Int = maxCount
        fun getMaxMediaCount(): Int = maxCount
        fun getRequestReplaceCount(): Int = REQUEST_ADD_MEDIA
        fun allFilterRequestCode(): Int = REQUEST_ALL_FILTER
        fun getKeyExtraId(): Int = REQUEST_ALL_TRANSITION

        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context. The project
         * travels as an extra that onCreate reads back with getSerializableExtra.
         */
        fun start2(context: Context, project: UserProject) {
            val intent = Intent(context, WorkplaceActivity::class.java)
            intent.putExtra(KEY_PROJECT, project)
            context.startActivity(intent)
        }
    }

    /**
     * Activity-scoped. onCreate gives it this activity and the scene, and onDestroy clears the
     * activity reference.
     */
    val viewModel: SlideshowEditViewModel by viewModels()

    /**
     * Assigned in createDisplayScene, which always leaves it non-null; later code still reads it
     * with safe calls.
     */
    var displayScene: DisplayScene? = null
        private set

    var aspectRatio: AspectRatio = AspectRatio.NINE_SIXTEEN
        private set

    /** 0 = 1080p, 1 = 720p, 2 = 480p, as ExportVideoActivity reads it. */
    var resolutionType: Int = 0

    /**
     * Divides the width unit given to new clip views: at 1f each view gets childDuration 2000, at
     * 2f it gets 1000.
     */
    var trackScale: Float = 1f

    private var userProject: UserProject? = null
    /**
     * Created in setupRenderer once the scene exists; its frameIndex sets which frame the next
     * render draws.
     */
    private var sceneRender: SceneRenderer? = null

    /** Where the next picked media goes: -1 appends, otherwise the scene index to insert at. */
    private var pendingInsertIndex = -1

    /**
     * Each panel fragment is created on first use and then reused; onBackPressed finds them by
     * type.
     */
    private val musicFragment by lazy { BackgroundMusicFragment(true) }
    private val filterFragment by lazy { FilterTabsFragment() }
    private val combinationFragment by lazy { CombinationListFragment() }
    private val durationFragment by lazy { DurationFragment() }
    private val toolbarFragment by lazy { WorkplaceToolbarFragment() }
    private val transitionFragment by lazy { TransitionCategoryFragment() }

    fun getUserProject(): UserProject? = userProject

    override fun createBinding(): WorkplaceBinding = WorkplaceBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When getWasRestored() is true, none of the setup below runs, and onStart, onStop and
        // onDestroy skip their work as well.
        if (getWasRestored()) return
        userProject = intent.getSerializableExtra(KEY_PROJECT) as? UserProject
        // The project's type is used as an AspectRatio ordinal: type 2 picks values()[2], while a
        // null project or an out-of-range type falls back to NINE_SIXTEEN.
        aspectRatio = AspectRatio.values().getOrNull(userProject?.type ?: -1) ?: AspectRatio.NINE_SIXTEEN
        viewModel.activity = this
        // The order matters: the renderer and the track both read displayScene, so the scene must
        // exist first.
        createDisplayScene()
        loadCatalogue()
        setupRenderer()
        setupTrack()
        setupClickListeners()
        observeScene()
        observePanels()
        // Posted to the container's queue so that it runs after onCreate returns rather than
        // during it.
        binding.topContainer.post(VideoLayoutRunnable(binding.topContainer, this))
        // A new project starts with the picker, as there is nothing to edit yet.
        if (displayScene?.scenes.isNullOrEmpty()) {
            // The listener is called directly, as if the add button had been tapped.
            MediaPickClickListener(binding.ivAdd, 500, this).onClick(binding.ivAdd)
        }
    }

    /**
     * Reads the project's saved scene from its work directory, or starts an empty scene sized by
     * the project's ratio. The engine is started with the scenes it holds.
     */
    private fun createDisplayScene() {
        // A project with no work directory gets a new one, and the directory is made to exist
        // before project.json is read or written there.
        var folder = userProject?.workDirectory ?: ""
        if (folder.isEmpty()) folder = MediaPathProvider.createWorkDir()
        FileUtils.createOrExistsDir(folder)
        val saved = File(folder, PROJECT_FILE)
        // A corrupt file is logged and replaced by an empty scene, which the next save then writes
        // over.
        val loaded = if (saved.isFile) {
            try {
                Gson().fromJson(saved.readText(), DisplayScene::class.java)
            } catch (e: Exception) {
                Log.e("Workplace", "project file unreadable", e)
                null
            }
        } else null
        displayScene = (loaded ?: DisplayScene()).apply {
            // The size always comes from the ratio, whatever a saved file holds.
            val previewSize = aspectRatio.getPreviewSize()
            width = previewSize.width
            height = previewSize.height
            workplaceFolder = folder
            // Links between scenes are not stored (JsonIgnore); rebuild them from the trail side.
            scenes.forEachIndexed { index, scene ->
                scenes.getOrNull(index + 1)?.headTransition = scene.trailTransition
            }
            // A scene with no timing gets an empty one: start and end frame 0 and no video frames.
            if (timeSource == null) {
                timeSource = TimeSource(FpsInfo(startFps = 0, endFps = 0), NullVideoInfo(0, DisplayScene.FRAME_RATE))
            }
        }
        // Non-null here, since it was just assigned.
        viewModel.displayScene = displayScene!!
        // The engine starts from the restored scene list before any renderer exists.
        displayScene?.initEngine()
        // Re-publish the restored music and filter so the panels and labels pick them up.
        displayScene?.backgroundMusicInfo = displayScene?.backgroundMusicInfo
        displayScene?.filterModel = displayScene?.filterModel
        // Photos default to 75 frames when the saved scene holds no length.
        displayScene?.defaultDuration = displayScene?.defaultDuration ?: 75
    }

    private fun loadCatalogue() {
        // Transitions and combination packs are kept per ratio; NINE_SIXTEEN and any ratio not
        // listed use the nine-by-sixteen catalogue.
        viewModel.transitionCategories.value = when (aspectRatio) {
            AspectRatio.ONE_ONE -> TemplateManager.oneoneCategoryViewModel
            AspectRatio.THREE_FOUR -> TemplateManager.threeFourCategoryViewModel
            AspectRatio.FOUR_THREE -> TemplateManager.fourThreeCategoryViewModel
            AspectRatio.SIXTEEN_NINE -> TemplateManager.sixteenNineCategoryViewModel
            else -> TemplateManager.nineSixteenCategoryViewModel
        }
        viewModel.combinations.value = when (aspectRatio) {
            AspectRatio.ONE_ONE -> TemplateManager.oneoneCombinationModel
            AspectRatio.THREE_FOUR -> TemplateManager.threeFourCombinationModel
            AspectRatio.FOUR_THREE -> TemplateManager.fourThreeCombinationModel
            AspectRatio.SIXTEEN_NINE -> TemplateManager.sixteenNineCombinationModel
            else -> TemplateManager.nineSixteenCombinationModel
        }
        // Filter categories are loaded once, with no dependence on the ratio.
        viewModel.loadFilterCategories()
    }

    private fun setupRenderer() {
        sceneRender = SceneRenderer(displayScene!!)
        // The EGL client version must be set before setRenderer; GLES 2 is requested.
        binding.video.setEGLContextClientVersion(2)
        binding.video.setRenderer(sceneRender)
        // RENDERMODE_WHEN_DIRTY draws only on requestRender, which is why every engine change in
        // this screen ends with one.
        binding.video.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        displayScene?.templateRender = sceneRender
    }

    private fun setupTrack() {
        // Child i of trackView mirrors scenes[i]. Selection, deletion, photo timing and transition
        // widths all depend on this pairing.
        displayScene?.scenes?.forEach { binding.trackView.addView(createClipView(it)) }
        refreshTrackTransitions()
        binding.trackView.onSceneSelected = { index -> selectTrackScene(index) }
        binding.trackView.onTransitionUIClick = { index -> selectTransitionScene(index) }
        // Changes to a clip window reach the engine on the GL thread; saving waits until the drag
        // stops.
        binding.trackView.onSceneClipInfoChange = { index, segment ->
            binding.video.queueEvent {
                displayScene?.updateTransParticipateSceneClipInfo(index, segment)
                binding.video.requestRender()
            }
        }
        binding.trackView.onSceneDragStop = {
            // Edge autoscroll moves the clip edge without MOVE events, so the final window is
            // sent once more when the finger lifts.
            val child = binding.trackView.selectedChildView
            val index = if (child != null) binding.trackView.indexOfChild(child) else -1
            if (child != null && index >= 0) {
                val segment = child.clipSegment
                binding.video.queueEvent {
                    displayScene?.updateTransParticipateSceneClipInfo(index, segment)
                    binding.video.requestRender()
                }
            }
            saveProjectFile()
        }
        // Only diffs whose first flag is false scroll the track, by the amount in their second
        // value.
        binding.trackView.scrollDiffLiveData.observe(this) { diff ->
            // Follow the edge autoscroll of a dragged clip edge.
            if (!diff.first) binding.hsvTrack.scrollBy(diff.second.toInt(), 0)
        }
        // Events with two pointers are consumed so the scroll view does not scroll as well;
        // single-pointer events fall through to normal scrolling.
        val scaleDetector = ScaleGestureDetector(this, WorkplaceScaleListener(this))
        binding.hsvTrack.setOnTouchListener { _, event: MotionEvent ->
            scaleDetector.onTouchEvent(event)
            // Two fingers zoom; one finger keeps scrolling the track.
            event.pointerCount > 1
        }
        binding.hsvTrack.viewTreeObserver.addOnScrollChangedListener {
            // While paused the frame under the centre line follows the scroll position.
            val scene = displayScene ?: return@addOnScrollChangedListener
            // During playback the currentFps observer scrolls the track itself, so this listener
            // must not seek back.
            if (scene.isPlaying) return@addOnScrollChangedListener
            val width = binding.trackView.width - binding.trackView.paddingLeft - binding.trackView.paddingRight
            val total = scene.totalFrames.value ?: 0
            if (width <= 0 || total <= 0) return@addOnScrollChangedListener
            // Scroll maps to frame: a content width of 2000, 300 frames and scrollX 500 give frame
            // 75, clamped to 0..total-1. A frame equal to the current one causes no render.
            val frame = (binding.hsvTrack.scrollX.toFloat() / width * total).toInt().coerceIn(0, total - 1)
            if (frame != scene.currentFps) {
                scene.currentFps = frame
                binding.video.queueEvent {
                    sceneRender?.frameIndex = (frame)
                    binding.video.requestRender()
                }
            }
        }
    }

    /**
     * Builds the track view for one clip. A video spans its own duration and a photo a 60,000 ms
     * strip. A saved window of positive length is kept; otherwise the window is the whole span
     * from 0. So a photo with no window gets 0..60,000, and one saved at 0..3,000 keeps that
     * window on a 60,000 ms strip.
     */
    private fun createClipView(scene: TransParticipateScene): TrackLayoutClipWrapper {
        val path = scene.object3D?.getOrNull(0)?.textureInfo?.texturePath ?: ""
        val isVideo = !scene.isImage()
        val full = if (isVideo) scene.duration else 60 * 1000L
        val clip = scene.getClipSegment()
        // Photos may stretch up to a minute; their window starts at 0.
        val segment = if (clip.length() > 0) TimeSegment(clip.start(), clip.end()) else TimeSegment(0, full)
        // The strip is at least as long as the window's end, so a window running past the media's
        // length still fits.
        return TrackLayoutClipWrapper(this, path, maxOf(full, segment.end()), if (isVideo) "video" else "image", segment).apply {
            childDuration = 2000 / trackScale
        }
    }

    /** Sets each clip's head/trail transition widths from the scene list. */
    private fun refreshTrackTransitions() {
        // Transition widths come from frame counts as totalFrame * 1000 / FRAME_RATE ms, so a
        // transition of FRAME_RATE frames shows as 1000 ms. Views with no matching scene get 0.
        val scenes = displayScene?.scenes ?: return
        for (i in 0 until binding.trackView.childCount) {
            val view = binding.trackView.getChildAt(i) as? TrackLayoutClipWrapper ?: continue
            val scene = scenes.getOrNull(i)
            view.headTransitionDuration = ((scene?.headTransition?.totalFrame ?: 0) * 1000L / DisplayScene.FRAME_RATE)
            view.trailTransitionDuration = ((scene?.trailTransition?.totalFrame ?: 0) * 1000L / DisplayScene.FRAME_RATE)
        }
        // viewModel.progress receives the clip count.
        viewModel.progress.value = scenes.size
        binding.trackView.invalidate()
    }

    private fun setupClickListeners() {
        binding.ivAdd.setOnClickListener(MediaPickClickListener(binding.ivAdd, 500, this))
        binding.btnMusic.setOnClickListener(MusicClickListener(binding.btnMusic, 500, this))
        binding.rlMusic.setOnClickListener(BackgroundMusicClickListener(binding.rlMusic, 500, this))
        binding.btnFilter.setOnClickListener(TrackFilterClickListener(binding.btnFilter, 500, this))
        binding.rlFilter.setOnClickListener(ToggleFilterClickListener(binding.rlFilter, 500, this))
        binding.btnCombination.setOnClickListener(AudioClickListener(binding.btnCombination, 500, this))
        binding.ivGuide.setOnClickListener(GuideClickListener(binding.ivGuide, 500, this))
        binding.btnCreateProject.setOnClickListener(ExportClickListener(binding.btnCreateProject, 500, this))
        binding.tvVipLabel.setOnClickListener(PurchaseClickListener(binding.tvVipLabel, 500, this))
        binding.ivPreview.setOnClickListener(PreviewClickListener(binding.ivPreview, 500, this))
        binding.ivSetting.setOnClickListener(RedrawClickListener(binding.ivSetting, 500, this))
        binding.ivBack.setOnClickListener { onBackPressed() }
        // ivControl toggles playback, while a tap on the video only ever stops it.
        binding.ivControl.setOnClickListener {
            val scene = displayScene ?: return@setOnClickListener
            scene.togglePlay(binding.video)
        }
        binding.video.setOnClickListener { displayScene?.stopPlay() }
        binding.llResolution.setOnClickListener {
            binding.includeResolution.root.visibility =
                if (binding.includeResolution.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.includeResolution.tv1080p.setOnClickListener { setResolution(0) }
        binding.includeResolution.tv720p.setOnClickListener { setResolution(1) }
        binding.includeResolution.tv480p.setOnClickListener { setResolution(2) }
        // Applies the starting type so the labels and selection match before any tap.
        setResolution(resolutionType)
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                val total = displayScene?.totalFrames?.value ?: 0
                // Thumb maps to frame: max 1000, progress 500 and 300 frames give frame 150. With
                // no frames the clamp keeps the frame at 0.
                val frame = (progress / seekBar.max.toFloat() * total).toInt().coerceIn(0, maxOf(total - 1, 0))
                displayScene?.currentFps = frame
                binding.video.queueEvent {
                    sceneRender?.frameIndex = (frame)
                    binding.video.requestRender()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Playback stops as the drag begins, so the currentFps observer does not pull the
                // thumb back.
                displayScene?.stopPlay()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun setResolution(type: Int) {
        resolutionType = type
        binding.includeResolution.tv1080p.isSelected = type == 0
        binding.includeResolution.tv720p.isSelected = type == 1
        binding.includeResolution.tv480p.isSelected = type == 2
        // Any type other than 1 or 2 is labelled 1080P, but the value is stored as given.
        binding.tvResolution.text = when (type) {
            1 -> "720P"
            2 -> "480P"
            else -> "1080P"
        }
        binding.includeResolution.root.visibility = View.GONE
    }

    private fun observeScene() {
        val scene = displayScene ?: return
        // The duration label rounds to whole seconds: frames / FRAME_RATE, rounded, times 1000 ms.
        scene.totalFrames.observe(this) { frames ->
            binding.tvDuration.text = TimeFormatter.formatDuration(
                ((frames.toFloat() / DisplayScene.FRAME_RATE).roundToInt() * 1000)
            )
            // The time ruler counts in microseconds, the music strip in milliseconds.
            binding.alTimeLine.duration = frames * 1_000_000L / DisplayScene.FRAME_RATE
            binding.muisView.duration = frames * 1000L / DisplayScene.FRAME_RATE
        }
        scene.currentFpsLiveData.observe(this) { fps ->
            val total = scene.totalFrames.value ?: 1
            // The position label counts frames up to and including the current one, rounded to
            // whole seconds.
            binding.tvCurrentPosition.text =
                TimeFormatter.formatDuration(((fps + 1).toFloat() / DisplayScene.FRAME_RATE).roundToInt() * 1000)
            if (total > 0) {
                // Frame maps to thumb, the reverse of the seek bar listener: frame 150 of 300 with
                // max 1000 gives 500.
                binding.seekbar.progress = (fps.toFloat() / total * binding.seekbar.max).toInt()
                if (scene.isPlaying) {
                    val width = binding.trackView.width - binding.trackView.paddingLeft - binding.trackView.paddingRight
                    // While playing, the track scrolls with the frame; the scroll listener ignores
                    // these moves because isPlaying is true.
                    binding.hsvTrack.scrollTo((width * fps.toFloat() / total).toInt(), 0)
                }
            }
        }
        scene.isPlayingLiveData.observe(this) { playing ->
            binding.ivControl.isSelected = playing
        }
        scene.needVipLiveData.observe(this) { needVip ->
            binding.tvVipLabel.visibility = if (needVip) View.VISIBLE else View.GONE
            // The two icons read the scene's current filter and music each time the need-VIP value
            // changes.
            binding.ivFilterVip.visibility =
                if (scene.filterModel?.needVip() == true) View.VISIBLE else View.GONE
            binding.ivMusicVip.visibility =
                if (scene.backgroundMusicInfo?.musicModel?.needVip() == true) View.VISIBLE else View.GONE
        }
        scene.backgroundMusicInfoLiveData.observe(this) { info ->
            binding.tvMusicName.text = info?.musicModel?.name ?: ""
            binding.rlMusic.visibility = if (info != null) View.VISIBLE else View.GONE
            // Removing the music also stops any audio that is playing.
            if (info == null) scene.stopPlayMusic()
        }
        var lastDefaultDuration = scene.defaultDuration
        scene.defaultDurationLiveData.observe(this) { frames ->
            // Only a change made on the duration panel re-times the photos; the value delivered
            // on registration keeps the clips as saved.
            if (frames != lastDefaultDuration) {
                lastDefaultDuration = frames
                applyImageDuration(frames)
            }
        }
        scene.filterModelLiveData.observe(this) { filter ->
            binding.tvFilterName.text = filter?.name ?: ""
            binding.rlFilter.visibility = if (filter != null) View.VISIBLE else View.GONE
        }
    }

    /** Gives every photo clip the default duration (in frames). */
    private fun applyImageDuration(frames: Int) {
        val scene = displayScene ?: return
        // The window runs from 0 to frames * 1000 / FRAME_RATE ms, so FRAME_RATE frames make 1000
        // ms.
        val segment = TimeSegment(0, frames * 1000L / DisplayScene.FRAME_RATE)
        // Each photo's view gets its own TimeSegment, while all the engine calls receive the one
        // segment; video clips are left as they are.
        scene.scenes.forEachIndexed { index, s ->
            if (!s.isImage()) return@forEachIndexed
            (binding.trackView.getChildAt(index) as? TrackLayoutClipWrapper)?.let { view ->
                view.clipSegment = TimeSegment(segment.start(), segment.end())
                view.requestLayout()
            }
            binding.video.queueEvent {
                scene.updateTransParticipateSceneClipInfo(index, segment)
                binding.video.requestRender()
            }
        }
        binding.trackView.requestLayout()
        // The project file is saved once for all photos.
        saveProjectFile()
    }

    /** The panels talk to the screen through the shared view model's events. */
    private fun observePanels() {
        viewModel.closeMusicPanelEvent.observe(this) { toggleMediaFragment(false) }
        // After a panel changes the scene, music restarts if playback is on, and the scene is
        // saved.
        viewModel.refreshSceneEvent.observe(this) {
            val scene = displayScene ?: return@observe
            if (scene.isPlaying) scene.playMusic()
            saveProjectFile()
        }
        viewModel.closeFilterPanelEvent.observe(this) { toggleFilterFragment(false) }
        viewModel.removeFilterEvent.observe(this) {
            binding.video.queueEvent {
                // The filter is removed on the GL thread.
                displayScene?.removeGlobalFilter()
                binding.video.requestRender()
            }
        }
        viewModel.selectedFilterLiveData.observe(this) { applyFilter(it) }
        // Clip toolbar
        viewModel.trimEnd.observe(this) { if (it == 1) { viewModel.trimEnd.value = 0; trimCurrentScene() } }
        // Each toolbar flag acts on the value 1 and is reset to 0 first; the 0 is delivered as
        // well and ignored, so one tap runs one action. fadeIn copies the selected clip and volume
        // replaces it.
        viewModel.fadeIn.observe(this) { if (it == 1) { viewModel.fadeIn.value = 0; copyCurrentScene() } }
        viewModel.volume.observe(this) { if (it == 1) { viewModel.volume.value = 0; openReplaceMedia() } }
        // speed opens the picker at the selected index, so picked items go before that clip; with
        // nothing selected, -1 appends them.
        viewModel.speed.observe(this) { if (it == 1) { viewModel.speed.value = 0; openAddMedia(viewModel.trackIndex.value ?: -1) } }
        viewModel.filter.observe(this) {
            if (it == 1) {
                viewModel.filter.value = 0
                // filter inserts after the selected clip, so index 2 gives 3; with nothing
                // selected, -2 + 1 = -1, which appends.
                openAddMedia((viewModel.trackIndex.value ?: -2) + 1)
            }
        }
        // brightness deletes the selected clip.
        viewModel.brightness.observe(this) { if (it == 1) { viewModel.brightness.value = 0; deleteCurrentScene() } }
        // Transition panel
        viewModel.speedLiveData.observe(this) {
            if (it == 1) {
                viewModel.speedLiveData.value = 0
                // speedLiveData applies the transition held in transitionTemplate, and trimStart
                // below removes the selected one.
                viewModel.transitionTemplate.value?.let { model -> applyTransition(model) }
            }
        }
        viewModel.trimStart.observe(this) {
            if (it == 1) {
                viewModel.trimStart.value = 0
                removeSelectedTransition()
            }
        }
    }

    private fun applyFilter(filterModel: FilterModel) {
        EventTracker.trackAddFilter(filterModel.pname_chs ?: "")
        // The loading indicator is hidden on the UI thread whether or not the filter downloaded;
        // only a downloaded model reaches the engine.
        showProgressLoading()
        filterModel.downloadFilter { model, _ ->
            if (model != null) {
                binding.video.queueEvent {
                    displayScene?.setGlobalFilter(model)
                    binding.video.requestRender()
                }
            }
            runOnUiThread { hideProgressLoading() }
        }
    }

    // ------------------------------------------------------------------ panels

    private fun togglePanel(fragment: Fragment, show: Boolean) {
        // Opening any panel stops playback first; hiding is skipped for a fragment that has not
        // been added.
        if (show) {
            displayScene?.stopPlay()
            showFragment(R.id.fragment_container, fragment)
        } else if (fragment.isAdded) {
            removeFragmentWithAnim(fragment)
        }
    }

    /** The combination-pack panel. */
    fun toggleAudioFragment(show: Boolean) = togglePanel(combinationFragment, show)

    /** The background-music panel. */
    fun toggleMediaFragment(show: Boolean) = togglePanel(musicFragment, show)

    fun toggleFilterFragment(show: Boolean) = togglePanel(filterFragment, show)

    /** The default clip duration panel. */
    fun toggleEffectFragment(show: Boolean) = togglePanel(durationFragment, show)

    /**
     * Refreshes the timeline and labels from the scene. With redraw the engine is rebuilt from
     * the scene list and the first frame drawn again.
     */
    fun updatePanelState(scene: DisplayScene, redraw: Boolean = false) {
        // Playback stops before any refresh.
        scene.stopPlay()
        if (redraw) {
            // With redraw, the engine is re-initialised on the GL thread and sent to frame 0,
            // while the track views are rebuilt on the UI thread from the same scene list.
            binding.video.queueEvent {
                scene.initEngine()
                sceneRender?.frameIndex = (0)
                scene.currentFps = 0
                binding.video.requestRender()
            }
            binding.trackView.removeAllViews()
            scene.scenes.forEach { binding.trackView.addView(createClipView(it)) }
        } else {
            // Without redraw, only the time source is recomputed before a new frame is drawn.
            scene.updateSceneTimeSource()
            binding.video.requestRender()
        }
        refreshTrackTransitions()
        binding.trackView.requestLayout()
    }

    // ------------------------------------------------------------------ clips

    fun selectTrackScene(index: Int) {
        val count = binding.trackView.childCount
        // An out-of-range index such as -1 clears the clip selection and closes the clip toolbar.
        if (index < 0 || index >= count) {
            binding.trackView.selectedChildView = null
            viewModel.trackIndex.value = -1
            togglePanel(toolbarFragment, false)
            return
        }
        // Clip and gap selections exclude each other, so the gap is cleared first.
        // selectTransitionScene(-1) returns through its range check, so the two calls do not
        // recurse.
        selectTransitionScene(-1)
        displayScene?.stopPlay()
        binding.trackView.selectedChildView = binding.trackView.getChildAt(index) as? TrackLayoutClipWrapper
        viewModel.trackIndex.value = index
        viewModel.progress.value = displayScene?.scenes?.size ?: 0
        togglePanel(toolbarFragment, true)
    }

    /** index is the clip whose head transition is meant, i.e. the gap before clip index. */
    fun selectTransitionScene(index: Int) {
        val count = displayScene?.scenes?.size ?: 0
        // Index 0 has no gap before it and index == count has no clip, so with 3 clips only gaps 1
        // and 2 are valid. Any other index clears the gap selection and closes the transition
        // panel.
        if (index <= 0 || index >= count) {
            binding.trackView.selectedTransitionIndex = -1
            viewModel.selectedIndex.value = -1
            togglePanel(transitionFragment, false)
            return
        }
        if (binding.trackView.selectedChildView != null) selectTrackScene(-1)
        displayScene?.stopPlay()
        binding.trackView.selectedTransitionIndex = index
        viewModel.selectedIndex.value = index
        // The panel opens with the gap's current template, or null when the gap is empty.
        viewModel.transitionTemplate.value = displayScene?.scenes?.getOrNull(index)?.headTransition?.transitionTemplateModel
        togglePanel(transitionFragment, true)
    }

    /**
     * Removes the selected clip from both the engine and the track at the same index. It does not
     * save; its callers do.
     */
    fun removeCurrentScene() {
        val index = viewModel.trackIndex.value ?: return
        if (index < 0 || index >= (displayScene?.scenes?.size ?: 0)) return
        displayScene?.removeTransParticipateScene(index)
        binding.trackView.selectedChildView = null
        if (index < binding.trackView.childCount) binding.trackView.removeViewAt(index)
        refreshTrackTransitions()
        binding.video.requestRender()
    }

    fun insertScene(scene: TransParticipateScene, index: Int) {
        val displayScene = displayScene ?: return
        // The index is clamped: 10 with 4 clips becomes 4 and appends, and -3 becomes 0.
        val at = index.coerceIn(0, displayScene.scenes.size)
        if (at == displayScene.scenes.size) {
            displayScene.addTransParticipateScene(scene)
        } else {
            displayScene.insertTransParticipateScene(at, scene)
        }
        binding.trackView.addView(createClipView(scene), at)
        refreshTrackTransitions()
        binding.video.requestRender()
    }

    private fun deleteCurrentScene() {
        // At minCount clips the last clip is kept and a toast is shown instead.
        if ((displayScene?.scenes?.size ?: 0) <= minCount) {
            showShortToast(getString(R.string.delete))
            return
        }
        removeCurrentScene()
        selectTrackScene(-1)
        saveProjectFile()
    }

    private fun copyCurrentScene() {
        val index = viewModel.trackIndex.value ?: return
        val scene = displayScene?.scenes?.getOrNull(index) ?: return
        // No copy is made once the project holds maxCount clips.
        if ((displayScene?.scenes?.size ?: 0) >= maxCount) return
        val copy = scene.copy()
        copy.trimMediaInfo = scene.trimMediaInfo
        // The copy starts without transitions; it is placed right after the original and then
        // selected.
        copy.headTransition = null
        copy.trailTransition = null
        insertScene(copy, index + 1)
        selectTrackScene(index + 1)
        saveProjectFile()
    }

    /**
     * A video clip is cut again (window and crop) in CropTrimVideoActivity, from the copy of the
     * picked video; for a photo the duration panel sets how long the photos last.
     */
    private fun trimCurrentScene() {
        val scene = displayScene?.scenes?.getOrNull(viewModel.trackIndex.value ?: -1)
        val trim = scene?.trimMediaInfo
        val origin = trim?.originMediaPath
        // A photo, a missing scene or a clip with no origin path opens the duration panel instead.
        if (scene == null || scene.isImage() || origin == null) {
            toggleEffectFragment(true)
            return
        }
        // The crop ratio is the preview's width over height (1080 by 1920 would give 0.5625).
        // Missing trim values fall back to the scene's duration, an empty rect and start 0.
        CropTrimVideoActivity.start(
            this, origin, aspectRatio.getPreviewSize().let { it.width / it.height.toFloat() },
            trim.duration ?: scene.duration.toInt(), trim.rect ?: Rect(0, 0, 0, 0), trim.start ?: 0
        )
    }

    private fun openAddMedia(index: Int) {
        // The index is stored before the limit check and is read by addMedias once the picker
        // returns.
        pendingInsertIndex = index
        // surplus caps the picker: with 47 clips the user may pick 3.
        val surplus = maxCount - (displayScene?.scenes?.size ?: 0)
        if (surplus <= 0) {
            showShortToast("Up to Limits.")
            return
        }
        MediaSelectActivity.start(this, MediaSelectMode.MULTI_MEDIA, surplus, REQUEST_ADD_MEDIA)
    }

    private fun openReplaceMedia() {
        // Replacing needs a selected clip and takes a single item.
        if ((viewModel.trackIndex.value ?: -1) < 0) return
        MediaSelectActivity.start(this, MediaSelectMode.SINGLE_MEDIA, 1, REQUEST_REPLACE_MEDIA)
    }

    private fun addMedias(list: List<LocalMedia>, replace: Boolean) {
        // An empty pick changes nothing and shows no dialog.
        if (list.isEmpty()) return
        showProgressDialog()
        // The start index is the selected clip when replacing; otherwise it is pendingInsertIndex,
        // or the end of the list when that is negative. The index is then reset so the next pick
        // starts fresh.
        val start = if (replace) viewModel.trackIndex.value ?: 0
        else if (pendingInsertIndex < 0) displayScene?.scenes?.size ?: 0 else pendingInsertIndex
        pendingInsertIndex = -1
        var offset = 0
        // Scenes are built on an IO thread and arrive one by one on the main thread; a replace
        // uses only the first pick.
        viewModel.sceneObservable(if (replace) list.take(1) else list)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ scene ->
                // New photos take the project's default clip duration.
                if (scene.isImage()) scene.timeSource?.fpsInfo?.endFps = displayScene?.defaultDuration ?: 75
                if (replace) {
                    // Setting trackIndex to start makes removeCurrentScene drop that clip before
                    // the new one takes its place.
                    viewModel.sceneId.value = start
                    viewModel.trackIndex.value = start
                    removeCurrentScene()
                    insertScene(scene, start)
                } else {
                    // offset keeps the picks in order: start 2 with three picks inserts at 2, 3
                    // and 4.
                    insertScene(scene, start + offset)
                    offset++
                }
            }, { error ->
                Log.e("Workplace", "media import failed", error)
                // A failed import closes the dialog; scenes already inserted stay but are not
                // saved here.
                dismissProgressDialog()
                showShortToast("Invalid file.")
            }, {
                // On completion the dialog closes, the selection clears and the project is saved
                // once for the whole batch.
                dismissProgressDialog()
                selectTrackScene(-1)
                saveProjectFile()
            })
    }

    // ------------------------------------------------------------------ transitions

    fun insertCustomTransition(index: Int, model: TransitionTemplateModel) {
        // A built-in engine transition: named by customize_name, lasting default_duration seconds.
        val frames = (model.default_duration * DisplayScene.FRAME_RATE).roundToInt().coerceAtLeast(1)
        val scene = TransitionScene(model).apply {
            product_name = model.customize_name
            totalFrame = frames
            timeSource = TimeSource(FpsInfo(startFps = 0, endFps = frames), NullVideoInfo(frames, DisplayScene.FRAME_RATE))
        }
        setTransitionAt(index, scene)
    }

    fun insertTemplateTransition(index: Int, model: TransitionTemplateModel) {
        // A downloaded transition template: its scene JSON describes the transition.
        val json = VideoNative.stringFromFile(TemplateManager.getSingleGroupFile(model).absolutePath)
        // Unreadable JSON is logged and nothing is inserted; a null parse result falls back to a
        // new TransitionScene.
        val scene = try {
            Gson().fromJson(json, TransitionScene::class.java)
        } catch (e: Exception) {
            Log.e("Workplace", "transition scene unreadable", e)
            return
        } ?: TransitionScene()
        scene.transitionTemplateModel = model
        // Only the first install scene gets the template's resource folder.
        scene.installScenes?.getOrNull(0)?.sceneResourceFolderPath = TemplateManager.getTemplateResourcePath(model)
        // The frame count comes from the model when the JSON lacks one.
        if (scene.totalFrame == null) scene.totalFrame = model.total_frames
        displayScene?.prepareYuvData(model)
        setTransitionAt(index, scene)
    }

    /** Puts the transition into the gap before scene index (the trail of scene index - 1). */
    private fun setTransitionAt(index: Int, scene: TransitionScene) {
        val displayScene = displayScene ?: return
        // Gaps run from 1 to size - 1; any other index is ignored.
        if (index <= 0 || index >= displayScene.scenes.size) return
        // A gap holds one transition: any existing one is removed before the new one is added at
        // index - 1.
        if (displayScene.scenes[index].headTransition != null) {
            displayScene.removeTransitionScene(index - 1)
        }
        displayScene.addTransitionScene(index - 1, scene)
        refreshTrackTransitions()
        binding.video.requestRender()
    }

    private fun removeSelectedTransition() {
        val index = viewModel.selectedIndex.value ?: return
        val displayScene = displayScene ?: return
        if (index <= 0 || index >= displayScene.scenes.size) return
        // The gap's transition is removed from the trail of the clip before it.
        displayScene.removeTransitionScene(index - 1)
        viewModel.transitionTemplate.value = null
        refreshTrackTransitions()
        saveProjectFile()
    }

    /**
     * Applies a transition to the selected gap, or to every gap when apply-all is on
     * (viewModel.loading). Templates are downloaded first.
     */
    fun applyTransition(model: TransitionTemplateModel) {
        // Apply-all takes every gap, so 4 clips give gaps 1, 2 and 3; otherwise only a selected
        // gap above 0 is used.
        val gaps = if (viewModel.loading.value == true) {
            (1 until (displayScene?.scenes?.size ?: 0)).toList()
        } else {
            listOfNotNull(viewModel.selectedIndex.value?.takeIf { it > 0 })
        }
        if (gaps.isEmpty()) return
        // apply also records the model as both current and selected, and saves once for all gaps.
        val apply = {
            gaps.forEach { gap ->
                if (model.customize == 1) insertCustomTransition(gap, model) else insertTemplateTransition(gap, model)
            }
            viewModel.transitionTemplate.value = model
            viewModel.selectedTransition.value = model
            saveProjectFile()
        }
        // Built-in transitions and templates already on disk apply at once. Others are downloaded
        // first and applied on the UI thread only if the download returned a model.
        if (model.customize == 1 || TemplateManager.isTemplateExist(model)) {
            apply()
        } else {
            showProgressLoading()
            model.downloadTemplate { downloaded, _, _ ->
                runOnUiThread {
                    hideProgressLoading()
                    if (downloaded != null) apply()
                }
            }
        }
    }

    /** A combination pack: its transitions fill the gaps in turn, and its first track becomes the music. */
    fun loadCombination(combination: CombinationModel) {
        val transitions = combination.transition_list ?: mutableListOf()
        val count = displayScene?.scenes?.size ?: 0
        if (transitions.isNotEmpty() && count > 1) {
            showProgressLoading()
            // Missing templates download one at a time in list order; built-in and existing ones
            // are skipped.
            Observable.fromIterable(transitions.filter { it.customize != 1 && !TemplateManager.isTemplateExist(it) })
                .concatMap { model ->
                    Observable.create<TransitionTemplateModel> { emitter ->
                        model.downloadTemplate { downloaded, _, _ ->
                            if (downloaded != null) emitter.onNext(downloaded)
                            // The stream completes whether or not the download succeeded, so one
                            // failure does not stall the rest.
                            emitter.onComplete()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {
                    // On error only the indicator is hidden; no transitions are laid out.
                    hideProgressLoading()
                }, {
                    // Only transitions that can be used (built-in, or downloaded) are laid out.
                    val usable = transitions.filter { it.customize == 1 || TemplateManager.isTemplateExist(it) }
                    // Gaps take the usable transitions in turn: 3 usable and 5 clips give gaps 1
                    // to 4 the models 0, 1, 2 and 0. Existing transitions are replaced through
                    // setTransitionAt.
                    for (gap in 1 until count) {
                        if (usable.isEmpty()) break
                        val model = usable[(gap - 1) % usable.size]
                        if (model.customize == 1) insertCustomTransition(gap, model) else insertTemplateTransition(gap, model)
                    }
                    hideProgressLoading()
                    saveProjectFile()
                })
        }
        // The pack's track is a library track: downloaded first, then copied into the project.
        combination.music_list?.firstOrNull()?.downloadMusic { music, _ ->
            music?.let { importMusic(it) }
        }
    }

    // ------------------------------------------------------------------ music

    private fun importMusic(remoteMusicModel: RemoteMusicModel) {
        // The track is copied for the scene on a new thread, then set as the background music and
        // saved.
        val scene = displayScene ?: return
        EventTracker.trackAddMusic(remoteMusicModel.pname_chs ?: "")
        val copy = MusicRepository.copyToScene(remoteMusicModel, scene)
        showLoading()
        copy
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ path ->
                val durationMs = MediaInfoReader.read(path)?.duration?.toInt()
                    ?: ((remoteMusicModel.duration ?: 1f) * 1000).toInt()
                // The duration is read from the copied file; failing that, it is the model's
                // seconds times 1000, or 1000 ms when the model has none.
                scene.backgroundMusicInfo = BackgroundMusicInfo(path, 0, durationMs, 100, remoteMusicModel)
                hideLoading()
                saveProjectFile()
            }, {
                hideLoading()
                // A failed copy leaves the previous music in place.
                showShortToast("Invalid file.")
            })
    }

    // ------------------------------------------------------------------ results

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            // Leaving the first picker with nothing chosen leaves an empty project: close it.
            if (requestCode == REQUEST_ADD_MEDIA && displayScene?.scenes.isNullOrEmpty()) finish()
            return
        }
        when (requestCode) {
            REQUEST_ADD_MEDIA, REQUEST_REPLACE_MEDIA -> {
                // Picked media come back under "extra_result_media", and the request code decides
                // between replace and add.
                val list = data?.getParcelableArrayListExtra<LocalMedia>("extra_result_media") ?: return
                addMedias(list, requestCode == REQUEST_REPLACE_MEDIA)
            }
            REQUEST_ALL_FILTER -> {
                // A missing id arrives as -1 and is passed to selectFilter unchanged.
                val id = data?.getIntExtra(AllFilterActivity.resultKey, -1) ?: return
                viewModel.selectFilter(id)
            }
            REQUEST_ALL_TRANSITION -> {
                val id = data?.getIntExtra(AllTransitionActivity.transitionIdKey, -1) ?: return
                // The id is looked up among every product of the ratio's categories; an unknown id
                // does nothing.
                viewModel.transitionCategories.value?.flatMap { it.products }?.firstOrNull { it.id == id }?.let {
                    applyTransition(it)
                }
            }
            CropTrimVideoActivity.requestCodeCrop -> {
                // The trimmed clip is the one still selected when the cropper returns.
                val index = viewModel.trackIndex.value ?: return
                val scene = displayScene?.scenes?.getOrNull(index) ?: return
                val cutPath = data?.getStringExtra(CropTrimVideoActivity.keyCutPath) ?: return
                val rect = data.getParcelableExtra<Rect>(CropTrimVideoActivity.keyRect)
                val start = data.getIntExtra(CropTrimVideoActivity.keyStartMs, 0)
                val videoInfo = data.getStringExtra(CropTrimVideoActivity.keyVideoInfo)
                showProgressDialog()
                // SceneExportTask runs on a background thread while the progress dialog is shown.
                thread { SceneExportTask(scene, cutPath, this, rect, start, videoInfo, index).invoke() }
            }
            REQUEST_MUSIC -> {
                val model = data?.getSerializableExtra("musicPath") as? RemoteMusicModel ?: return
                importMusic(model)
            }
        }
    }

    // ------------------------------------------------------------------ saving

    /** Writes the scene to the project's work directory (project.json). */
    private fun saveProjectFile() {
        val scene = displayScene ?: return
        try {
            // The whole scene is written as JSON over the previous file; failures are only logged.
            File(scene.workplaceFolder, PROJECT_FILE).writeText(Gson().toJson(scene))
        } catch (e: Exception) {
            Log.e("Workplace", "project not saved", e)
        }
    }

    /**
     * Saves the scene file, a cover image from the first clip and the project row. An empty
     * project is not kept.
     */
    private fun saveProject() {
        val scene = displayScene ?: return
        // An empty project writes nothing: no scene file, cover or project row.
        if (scene.scenes.isEmpty()) return
        saveProjectFile()
        // The length in ms comes from the frame count, with FRAME_RATE frames counting as 1000 ms.
        val durationMs = ((scene.totalFrames.value ?: 0) * 1000L / DisplayScene.FRAME_RATE).toInt()
        // The cover comes from the first clip's original media, or else from its first texture
        // path.
        val coverSource = scene.scenes[0].trimMediaInfo?.originMediaPath
            ?: scene.scenes[0].object3D?.getOrNull(0)?.textureInfo?.texturePath ?: ""
        val cover = File(scene.workplaceFolder, "cover.jpg")
        // The time is taken on the UI thread before the background work starts.
        val now = System.currentTimeMillis()
        thread {
            try {
                // Photos are decoded through BitmapSaver, and videos give their frame at time 0;
                // the retriever is released in finally even when decoding throws.
                val bitmap: Bitmap? = if (scene.scenes[0].isImage()) {
                    BitmapSaver.loadBitmap(coverSource, 2)
                } else {
                    MediaMetadataRetriever().run {
                        try {
                            setDataSource(coverSource)
                            getFrameAtTime(0)
                        } finally {
                            release()
                        }
                    }
                }
                bitmap?.let { BitmapSaver.saveBitmap(it, cover) }
            } catch (e: Exception) {
                Log.e("Workplace", "cover not saved", e)
            }
            // The project row is saved even when no cover could be made.
            SaveProjectTask(scene, this, cover.absolutePath, durationMs, now).invoke()
        }
    }

    override fun onBackPressed() {
        // Back first closes an open panel. The toolbar and transition panels close through their
        // select(-1) calls, so the selection clears as well.
        val panel = supportFragmentManager.fragments.firstOrNull {
            it is BackgroundMusicFragment || it is FilterTabsFragment || it is CombinationListFragment ||
                it is DurationFragment || it is WorkplaceToolbarFragment || it is TransitionCategoryFragment
        }
        if (panel != null) {
            if (panel is WorkplaceToolbarFragment) selectTrackScene(-1)
            else if (panel is TransitionCategoryFragment) selectTransitionScene(-1)
            else removeFragmentWithAnim(panel)
            return
        }
        // With no panel open, the project is saved before the screen closes.
        saveProject()
        super.onBackPressed()
    }

    override fun onStart() {
        super.onStart()
        if (getWasRestored()) return
        // An engine found uninitialised is started again at frame 0.
        if (displayScene?.isInited() == false) {
            sceneRender?.frameIndex = (0)
            displayScene?.currentFps = 0
            displayScene?.initEngine()
        }
    }

    override fun onStop() {
        super.onStop()
        if (getWasRestored()) return
        displayScene?.stopPlay()
        // Leaving the screen stops playback and saves the scene file.
        saveProjectFile()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (getWasRestored()) return
        // The view model's activity reference is dropped, and the renderer is torn down on the GL
        // thread.
        viewModel.activity = null
        binding.video.queueEvent {
            displayScene?.distoryRender()
        }
    }
}
