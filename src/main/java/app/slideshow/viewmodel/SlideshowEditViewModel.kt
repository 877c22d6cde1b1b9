/*
 * Turns picked media into scenes for a DisplayScene and holds the editing panels' state as
 * LiveData. sceneObservable sends each LocalMedia through createSceneForMedia, which picks a video
 * or an image Observable. The video path copies the file into the cache, then trims at most its
 * first 15 seconds or reuses an earlier trim. The image path decodes a scaled copy, crops it to
 * the scene's aspect and saves both. Both paths read sizes and cache paths from displayScene, so
 * it must be assigned before they run.
 */
package app.slideshow.viewmodel

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.util.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTracker
import app.media.AppStorage
import app.media.BitmapSaver
import app.media.MediaInfoReader
import app.media.MimeTypes
import app.media.TrimListener
import app.media.VideoTrimmer
import app.ratio.SceneFactory
import app.media.MediaPathProvider.WorkPaths
import app.util.centerCropToAspect
import app.util.letterboxRectToAspect
import com.luck.picture.lib.entity.LocalMedia
import com.blankj.utilcode.util.FileUtils
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.enginemodel.TransParticipateScene
import com.talvavia.ninjiaslideshow.enginemodel.TrimMediaInfo
import com.talvavia.ninjiaslideshow.models.CategoryFilterModel
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel
import com.talvavia.ninjiaslideshow.models.CombinationModel
import com.talvavia.ninjiaslideshow.models.FilterModel
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import java.io.File
import kotlin.concurrent.thread

class SlideshowEditViewModel : ViewModel() {
    var activity: WorkplaceActivity? = null
    /**
     * Must be assigned before state(), removeCurrentScene or any scene Observable is used; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var displayScene: DisplayScene
    var loading = MutableLiveData<Boolean>()
    var progress = MutableLiveData<Int>()
    var sceneId = MutableLiveData<Int?>()
    var selectedIndex = MutableLiveData<Int>()
    var transitionCategories = MutableLiveData<List<CategoryTransitionModel>>()
    var filterCategories = MutableLiveData<List<CategoryFilterModel>>()
    var combinations = MutableLiveData<MutableList<CombinationModel>>()
    var transitionTemplate = MutableLiveData<TransitionTemplateModel?>()
    val brightness = MutableLiveData<Int?>()
    val trimStart = MutableLiveData<Int?>()
    val trimEnd = MutableLiveData<Int?>()
    val volume = MutableLiveData<Int?>()
    val speed = MutableLiveData<Int?>()
    val rotation = MutableLiveData<Int?>()
    val fadeIn = MutableLiveData<Int?>()
    val fadeOut = MutableLiveData<Int?>()
    val duration = MutableLiveData<Int?>()
    val zoom = MutableLiveData<Int?>()
    val filter = MutableLiveData<Int?>()
    val layer = MutableLiveData<Int?>()
    val offset = MutableLiveData<Int?>()
    /** Apply-all on the transition panel. */
    val speedLiveData = MutableLiveData<Int?>()
    /** The filter picked on the filter panel or the all-filters screen. */
    val selectedFilterLiveData = MutableLiveData<FilterModel>()
    /**
     * These six getters return the same LiveData objects as the fields they name. A value set on
     * closeMusicPanelEvent therefore also reaches observers of duration, and likewise trackIndex
     * with sceneId, selectedTransition with transitionTemplate, refreshSceneEvent with offset,
     * closeFilterPanelEvent with zoom and removeFilterEvent with layer.
     */
    val trackIndex get() = sceneId
    val selectedTransition get() = transitionTemplate
    val closeMusicPanelEvent get() = duration
    val refreshSceneEvent get() = offset
    val closeFilterPanelEvent get() = zoom
    val removeFilterEvent get() = layer

    fun state(): DisplayScene = displayScene

    /**
     * Starts with no template, not loading, progress 0 and -1 for both sceneId and selectedIndex.
     * These are set with setValue, which LiveData allows only on the main thread, so the ViewModel
     * must be built there. The filter list is read once here.
     */
    init {
        transitionTemplate.value = null
        loading.value = false
        sceneId.value = -1
        selectedIndex.value = -1
        progress.value = 0
        loadFilterCategories()
    }

    /**
     * Chooses by MIME type only, so anything MimeTypes.isVideo rejects, including unknown types,
     * is handled as an image.
     */
    fun createSceneForMedia(viewModel: SlideshowEditViewModel, media: LocalMedia): ObservableSource<TransParticipateScene> {
        return if (MimeTypes.isVideo(media.mimeType)) {
            viewModel.videoSceneObservable(media)
        } else {
            viewModel.imageSceneObservable(media)
        }
    }

    fun sceneObservable(allMedias: List<LocalMedia>): Observable<TransParticipateScene> {
        // concatMap subscribes to one media's Observable at a time and waits for it to complete,
        // so scenes come out in input order. A media that completes without a scene is just absent
        // from the output, while an onError from the image path ends the whole stream.
        return Observable.fromIterable(allMedias).concatMap { media: LocalMedia -> createSceneForMedia(this, media) }
    }

    fun videoSceneObservable(media: LocalMedia): Observable<TransParticipateScene> {
        // Observable.create defers the copy and trim until subscription, so nothing runs for a
        // media until concatMap reaches it.
        return Observable.create<TransParticipateScene> { emitter: ObservableEmitter<TransParticipateScene> -> emitVideoScene(media, this, emitter) }
    }


    private fun emitVideoScene(media: LocalMedia, viewModel: SlideshowEditViewModel, emitter: ObservableEmitter<TransParticipateScene>) {
        val realVideoPath = WorkPaths.videoCachePath(media.path, this.displayScene)
        val t1 = System.currentTimeMillis()
        // The source may be a content URI, so it is first copied to a file path derived from it
        // and the display scene; the checks and trimming below read only that copy.
        AppStorage.copyUriToFile(Uri.parse(media.path), realVideoPath)
        val t2 = System.currentTimeMillis()
        if (MediaInfoReader.isValidVideo(realVideoPath)) {
            val videoInfo = MediaInfoReader.getVideoSize(realVideoPath ?: "")
            // A file that passes the validity check but yields no size ends with no scene.
            if (videoInfo == null) {
                emitter.onComplete()
                return
            }
            val originRect = Rect(0, 0, videoInfo.width, videoInfo.height)
            // The region of the original frame fitted to the scene's aspect, as
            // letterboxRectToAspect computes it; with the frame size it is packed as
            // width:height:left:top:right:bottom, so a 1920x1080 video gives a string starting
            // "1920:1080:".
            val originRegion = letterboxRectToAspect(originRect, Size(this.displayScene.width, this.displayScene.height))
            val videoInfoStr = "${videoInfo.width}:${videoInfo.height}:${originRegion.left}:${originRegion.top}:${originRegion.right}:${originRegion.bottom}"
            // At most the first 15 seconds of the video are used
            val duration = minOf(15000L, media.duration)
            // For example, a 9000 ms clip keeps 9000 and a 40000 ms clip is cut to 15000. The
            // duration is part of the cache key, so the same source trimmed to another length gets
            // its own file.
            val cutVideoPath = WorkPaths.videoCachePath("${media.path}0$duration", this.displayScene)
            // Reuse an already trimmed clip, otherwise trim it first
            if (FileUtils.isFileExists(cutVideoPath) && MediaInfoReader.isValidVideo(cutVideoPath)) {
                val scene = SceneFactory.createVideoScene(cutVideoPath ?: "", "", this.displayScene.width, this.displayScene.height)
                val t3 = System.currentTimeMillis()
                this.displayScene.prepareUserYuvData(scene)
                val t4 = System.currentTimeMillis()
                // The trim info records the full copied file and 0..duration, while the first
                // object's texture points at the YUV data for the trimmed file and carries
                // videoInfoStr; a scene with no objects gets neither.
                scene.trimMediaInfo = TrimMediaInfo(0, realVideoPath, null, 0, duration.toInt())
                val textureInfo = scene.object3D?.getOrNull(0)?.textureInfo
                textureInfo?.yuvTexturePath = this.displayScene.getUserYuvFilePath(cutVideoPath ?: "")
                val textureInfo2 = scene.object3D?.getOrNull(0)?.textureInfo
                textureInfo2?.videoInfo = videoInfoStr
                emitter.onNext(scene)
                emitter.onComplete()
            } else {
                // A stale or invalid trim output is deleted before trimming again into the same
                // path.
                FileUtils.delete(cutVideoPath)
                Log.e("TAG","onStartTrim111")
                // The emitter completes only in onTrimFinished, on whatever thread VideoTrimmer
                // calls back from; until then concatMap keeps waiting and later media are not
                // processed.
                VideoTrimmer.trimVideo(CommonApplication.appContext, realVideoPath, cutVideoPath, 0L, duration
                    ,
                    object : TrimListener {
                        override fun onTrimFinished(str: String?, s: String?) {
                            Log.e("TAG","onFinishTrim")
                            val scene = SceneFactory.createVideoScene(cutVideoPath ?: "", "", this@SlideshowEditViewModel.displayScene.width, this@SlideshowEditViewModel.displayScene.height)

                            val t1 = System.currentTimeMillis()
                            this@SlideshowEditViewModel.displayScene.prepareUserYuvData(scene)
                            val t2 = System.currentTimeMillis()
                            scene.trimMediaInfo = TrimMediaInfo(0, realVideoPath, null, 0, duration.toInt())
                            val textureInfo = scene.object3D?.getOrNull(0)?.textureInfo
                            // Here the YUV path is looked up from the path the trimmer reports
                            // instead of cutVideoPath.
                            textureInfo?.yuvTexturePath = this@SlideshowEditViewModel.displayScene.getUserYuvFilePath(str ?: "")
                            val textureInfo2 = scene.object3D?.getOrNull(0)?.textureInfo
                            textureInfo2?.videoInfo = videoInfoStr
                            emitter.onNext(scene)
                            emitter.onComplete()
                        }

                        override fun onStartTrim() {
                            Log.e("TAG","onStartTrim")
                        }

                    },originRect,videoInfoStr)
            }
        } else {
            emitter.onComplete()
        }
    }

    fun imageSceneObservable(media: LocalMedia): Observable<TransParticipateScene> {
        return Observable.create<TransParticipateScene> { emitter: ObservableEmitter<TransParticipateScene> ->
            emitImageScene(media, this, emitter)
        }
    }

    private fun emitImageScene(media: LocalMedia, viewModel: SlideshowEditViewModel, emitter: ObservableEmitter<TransParticipateScene>) {
        // The decoded copy is written to this cache path, derived from the source path and the
        // display scene.
        val compressedImgPath = WorkPaths.imageCachePath(media.path, this.displayScene)
        val imageMaxSize = 1280
        // Paths starting with "/" are treated as files and wrapped with Uri.fromFile, and anything
        // else is parsed as a URI string. The decode is requested at no more than 1280 by 1280.
        BitmapLoadUtils.decodeBitmapInBackground(CommonApplication.appContext, if (media.path.startsWith("/")) Uri.fromFile(File(media.path)) else Uri.parse(media.path), Uri.fromFile(File(compressedImgPath)),
            imageMaxSize, imageMaxSize, object : BitmapLoadCallback {
                override fun onFailure(bitmapWorkerException: Exception) {
                    // A decode failure is passed on as onError, which ends the stream built by
                    // sceneObservable.
                    emitter.onError(bitmapWorkerException)
                }

                override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
                    // Save the loaded bitmap and a copy cropped to the scene's aspect ratio off the callback thread
                    thread {
                        // The crop rectangle comes from centerCropToAspect with the scene size as
                        // target, and createBitmap takes that region out of the decoded bitmap.
                        val croppedSize = centerCropToAspect(Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), Size(viewModel.displayScene.width, viewModel.displayScene.height))
                        val cropped = Bitmap.createBitmap(bitmap, croppedSize.left, croppedSize.top, croppedSize.width(), croppedSize.height())
                        val croppedPath = WorkPaths.imageCachePath(media.path + "null", viewModel.displayScene)
                        val saver = BitmapSaver
                        // Assumes the loader passed an output path. Both the full decode and the
                        // crop are written before the scene is built, since the scene refers to
                        // the cropped file and its trim info to the full one.
                        saver.saveBitmap(bitmap, File(imageOutputPath!!))
                        saver.saveBitmap(cropped, File(croppedPath))
                        val scene = SceneFactory.createImageScene(croppedPath, viewModel.displayScene.width, viewModel.displayScene.height, cropped.getWidth(), cropped.getHeight())
                        scene.trimMediaInfo = TrimMediaInfo(1, imageOutputPath, null)
                        emitter.onNext(scene)
                        emitter.onComplete()
                    }
                }
            })
    }



    fun removeCurrentScene() {
        // Nothing happens while sceneId is null, and the initial -1 is passed through unchanged.
        sceneId.value?.let { displayScene.removeTransParticipateScene(it) }
    }

    fun applyCombination(combinationModel: CombinationModel) {
        // The event is tracked even when no activity is attached, in which case the combination
        // itself is not loaded.
        EventTracker.trackAddTransitionsGroup(combinationModel.pname_chs ?: "")
        activity?.loadCombination(combinationModel)
    }

    fun applyTransition(transitionTemplateModel: TransitionTemplateModel) {
        // Does nothing when no activity is attached.
        activity?.applyTransition(transitionTemplateModel)
    }

    /** Selects the catalogue's filter with [id], as the all-filters screen returns it; an unknown id selects none. */
    fun selectFilter(id: Int) {
        // Flattens every category's filter_list in order, so with duplicate ids the first match
        // wins.
        TemplateManager.filterCategoryModel.flatMap { it.filter_list }.firstOrNull { it.id == id }
            ?.let { selectedFilterLiveData.value = it }
    }

    fun loadFilterCategories() {
        // Holds the list TemplateManager exposes at call time. It runs from init, so a catalogue
        // loaded later needs another call to show up.
        filterCategories.value = TemplateManager.filterCategoryModel
    }
}
