/*
 * Keeps an ordered list of slideshow scenes and mirrors every edit into a native video engine
 * reached through mNative and the handle jni_handler. Each structural edit serializes the affected
 * scene or transition with Gson, sends it to the engine by index, updates the local list, and then
 * calls updateSceneTimeSource to recompute the total frame count, which is published through
 * LiveData. Playback is an RxJava 40 ms tick that either advances currentFps itself or copies the
 * renderer's frameIndex, asks the GLSurfaceView to render, and keeps a MediaPlayer for background
 * music aligned to the current frame. Other methods convert template and user MP4 files into a YUV
 * cache under workplaceFolder and delete workplace media that no scene, transition or music entry
 * references. initEngine must run after width, height and workplaceFolder are set and before any
 * other native call, because every call passes jni_handler.
 */
package com.talvavia.ninjiaslideshow.enginemodel

import android.media.MediaPlayer
import android.opengl.GLSurfaceView
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.slideshow.render.SceneRenderer
import app.util.disposeIfActive
import c.p.a.filter.FilterManager
import app.media.MediaPathProvider
import app.timeline.TimeSegment

import com.blankj.utilcode.util.FileUtils
import com.ralvarex.video.nativejni.VideoNative
import com.talvavia.ninjiaslideshow.models.FilterModel
import com.talvavia.ninjiaslideshow.models.JsonIgnoreExclusionStrategy
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

data class DisplayScene(var scenes: MutableList<TransParticipateScene> = mutableListOf()) : Scene() {


    companion object {
        /**
         * One frame lasts 40 ms at this rate, which matches the 40 ms playback tick, and frame
         * counts are turned into milliseconds with it.
         */
        val FRAME_RATE = 25
    }


    /**
     * Setting this only records the filter and refreshes VIP state; the engine receives it only
     * through setGlobalFilter, which also assigns this property.
     */
    var filterModel: FilterModel? = null
        set(value) {
            field = value
            refreshVipState()
            filterModelLiveData.postValue(value)
        }


    /**
     * Both sizes go to initWorkplace, so they must be set before initEngine runs.
     */
    var height: Int = 0
    var width: Int = 0


    @Transient
    var templateRender: SceneRenderer? = null

    @Transient
    var initCallback: (() -> Unit)? = null

    @Transient
    var currentFpsLiveData = MutableLiveData<Int>()
    /**
     * Written from the main thread by startPlay and from the GL thread inside queueEvent by the
     * theme playback loops; postValue lets either thread publish the value.
     */
    @Volatile
    @Transient
    var currentFps: Int = 0
        set(value) {
            field = value
            currentFpsLiveData.postValue(field)
        }

    /**
     * -1 means no native instance exists, and every native call in this class passes this handle.
     */
    @Transient
    private var jni_handler: Long = -1L
    fun isInited() = jni_handler != -1L

    @Transient
    var playDispose: Disposable? = null

    /**
     * Root folder for scene media and the yuvCache subfolder; the cleanup methods delete files
     * inside it.
     */
    var workplaceFolder: String = ""

    /**
     * Stays null until the first updateSceneTimeSource; because it uses postValue, a tick that
     * runs right after an edit can still read the old count.
     */
    @Transient
    var totalFrames = MutableLiveData<Int>()

    var needCrop = false

    var effectUserMaterialCropWidth = 100
    var effectUserMaterialCropHeight = 100

    var isEffectType = false

    /**
     * A VIP2 user never needs VIP. Otherwise VIP is needed when any head transition's template has
     * vip above 0, or when the music or the filter reports needVip.
     */
    fun refreshVipState() {
        if (PreferenceProperties.isVip2(AppPreferences.instance)) {
            needVipLiveData.postValue(false)
            return
        }
        var isVip = scenes.any {
            it.headTransition != null && (it.headTransition?.transitionTemplateModel?.vip ?: 0) > 0
        }

        if (backgroundMusicInfo?.musicModel?.needVip() == true) {
            isVip = true
        }
        if ((filterModel?.needVip() == true)) {
            isVip = true
        }
        needVipLiveData.postValue(isVip)
    }


    /**
     * Each scene adds (endFps - startFps) / speed, truncated to Int. For example, clips of 100 and
     * 50 frames at speed 1 give 150, and a speed of 2 halves each clip.
     */
    fun updateSceneTimeSource() {
        var duration = scenes?.let {
            it.sumBy {
                (((it.timeSource?.fpsInfo?.endFps ?: 0) - (it.timeSource?.fpsInfo?.startFps ?: 0)) / speed).toInt()
            }
        } ?: 0

        // A head transition overlaps its two neighbouring scenes, so its frames are subtracted
        // once; a 20-frame transition into the second scene turns 150 into 130.
        scenes.forEach {
            if (it.headTransition != null) {
                duration -= it.headTransition?.totalFrame ?: 0
            }
        }
        // The total is written into this object's own time source, so endFps always equals the
        // playable length after an edit.
        this.timeSource?.nullVideoInfo?.fpsTotal = duration
        this.timeSource?.fpsInfo?.endFps = duration
        totalFrames.postValue(duration)
        Log.e("TAG", ": 2222 " + backgroundMusicInfoLiveData.value)

        // The music and filter are posted again so observers resync after every edit, even when
        // those values did not change.
        backgroundMusicInfoLiveData.postValue(backgroundMusicInfo)
        filterModelLiveData.postValue(filterModel)
        refreshVipState()
    }

    /**
     * An existing engine is destroyed first, so the next branch always runs and builds a new
     * instance. Every scene is added in list order before any transition, because a transition is
     * addressed by the index of the scene it follows.
     */
    fun initEngine(isVip: Boolean = false) {
        if (jni_handler != -1L) {
            distoryRender()
        }
        if (jni_handler == -1L) {
            jni_handler = mNative.getInstance()
            // The template watermark path is passed only when isVip is true; otherwise an empty
            // path is passed.
            val waterMaskPath = if (isVip)
                TemplateManager.waterMarkPath
            else ""
            mNative.initWorkplace(jni_handler, width, height, workplaceFolder, waterMaskPath)
            scenes?.forEach {
                // Every serialization sent to the engine uses a Gson built with
                // JsonIgnoreExclusionStrategy(false), so scene JSON keeps the same field set
                // across add, insert and replace.
                val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
                val sceneJson = gson.toJson(it)
                mNative.addTransParticipateScene(jni_handler, sceneJson)
            }

            scenes?.forEachIndexed { index: Int, scene: TransParticipateScene ->
                if (scene.trailTransition != null) {
                    val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
                    val sceneTransitionJson = gson.toJson(scene.trailTransition)
                    mNative.addTransitionScene(jni_handler, index, sceneTransitionJson)
                }
            }
            // The filter is applied after all scenes exist, because setFilterToAllScene reaches
            // only the scenes already in the engine.
            filterModel?.let {
                setGlobalFilter(it)
            }
            updateSceneTimeSource()
        }
    }

    /**
     * Like filterModel, changing the music refreshes VIP state and posts the new value.
     */
    var backgroundMusicInfo: BackgroundMusicInfo? = null
        set(value) {
            field = value
            refreshVipState()
            Log.e("TAG", ": 11111" + value)
            backgroundMusicInfoLiveData.postValue(value)
        }

    /**
     * Inside run, path, start, duration and volume belong to the music info, while currentFps and
     * backgroundMusicPlayer belong to this scene. Every failure is swallowed, so video playback
     * continues without sound when the music cannot load.
     */
    fun playMusic() {
        backgroundMusicInfo?.run {
            try {
                stopPlayMusic()
            } catch (e: Exception) {
            }
            try {
                Log.e("TAGMusic", "StartPlay: ")
                backgroundMusicPlayer = MediaPlayer()
                // Scaling comes before the division, so frame 37 at 25 fps gives 1480 ms.
                val currentMs = currentFps * 1000 / FRAME_RATE
                // Music that starts at 2000 ms, resumed at frame 37, seeks to 2000 + 1480 = 3480
                // ms.
                val adjestPlayMs = start + currentMs
                val totalMs = duration
                // Volume is stored on a 0–100 scale, so 60 becomes 0.6 for both channels.
                val volumn = this.volume / 100f

                backgroundMusicPlayer?.setDataSource(this.path)
                backgroundMusicPlayer?.prepare()
                backgroundMusicPlayer?.seekTo(adjestPlayMs)
                backgroundMusicPlayer?.setVolume(volumn, volumn)
                backgroundMusicPlayer?.start()
            } catch (e: Exception) {
            }
        }
    }

    @Transient
    var backgroundMusicPlayer: MediaPlayer? = null
    /**
     * Releases the current player; playMusic creates a new MediaPlayer each time instead of
     * reusing it.
     */
    fun stopPlayMusic() {
        try {
            backgroundMusicPlayer?.release()
        } catch (e: Exception) {

        }
    }

    /**
     * The last scene has nothing after it, so with three scenes index 2 is ignored. The same
     * transition object becomes the trail of scene index and the head of scene index + 1, and
     * updateSceneTimeSource subtracts its frames once through the head link.
     */
    fun addTransitionScene(index: Int, transScene: TransitionScene) {
        if (index == scenes.size - 1) return
        val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
        val sceneTransitionJson = gson.toJson(transScene)
        mNative.addTransitionScene(jni_handler, index, sceneTransitionJson)
        scenes?.getOrNull(index)?.trailTransition = transScene
        scenes?.getOrNull(index + 1)?.headTransition = transScene
        updateSceneTimeSource()
    }

    /**
     * Clears both links that addTransitionScene set and removes the engine's transition at the
     * same index.
     */
    fun removeTransitionScene(index: Int) {
        if (index == scenes.size - 1) return
        mNative.removeTransitionScene(jni_handler, index)
        scenes?.getOrNull(index)?.trailTransition = null
        scenes?.getOrNull(index + 1)?.headTransition = null
        updateSceneTimeSource()
    }

    /**
     * The scene is appended in the engine and in the list, and the global filter is sent again so
     * the new scene receives it too.
     */
    fun addTransParticipateScene(transParticipateScene: TransParticipateScene) {
        val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
        val sceneJson = gson.toJson(transParticipateScene)
        mNative.addTransParticipateScene(jni_handler, sceneJson)
        scenes?.add(transParticipateScene)
        updateSceneTimeSource()


        filterModel?.let {
            setGlobalFilter(it)
        }

    }

    /**
     * The neighbours' links that pointed at the removed scene are cleared before removeAt shifts
     * the indices; the engine's scene is then removed at the same index.
     */
    fun removeTransParticipateScene(index: Int) {
        if (index >= scenes.size || index < 0) return
        scenes.getOrNull(index - 1)?.trailTransition = null
        scenes.getOrNull(index + 1)?.headTransition = null
        scenes.removeAt(index)
        Log.e("TAG", "removeTransParticipateScene: $mNative")
        mNative.removeTransitionParticipateScene(jni_handler, index)
        updateSceneTimeSource()
    }

    /**
     * The new scene sits between index - 1 and index, so the transition that joined them is
     * unlinked. index must be between 0 and scenes.size, the upper value meaning append, or the
     * list insert throws after the engine has already changed.
     */
    fun insertTransParticipateScene(index: Int, transParticipateScene: TransParticipateScene) {
        val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
        val sceneJson = gson.toJson(transParticipateScene)
        scenes?.getOrNull(index - 1)?.trailTransition = null
        scenes?.getOrNull(index)?.headTransition = null
        mNative.insertTransitionScene(jni_handler, index, sceneJson)
        scenes?.add(index, transParticipateScene)
        updateSceneTimeSource()

        filterModel?.let {
            setGlobalFilter(it)
        }
    }


    /**
     * The replacement takes over the old scene's head and trail transitions, so the total length
     * changes only by the clip length. index must be a valid position, or removeAt throws.
     */
    fun replaceTransParticipateScene(scene: TransParticipateScene, index: Int) {
        scenes.getOrNull(index)?.run {
            scene.headTransition = headTransition
            scene.trailTransition = trailTransition
        }
        scenes.removeAt(index)
        scenes.add(index, scene)
        val gson = GsonBuilder().addSerializationExclusionStrategy(JsonIgnoreExclusionStrategy(false)).create()
        val sceneJson = gson.toJson(scene)
        mNative.replaceTransitionParticipateScene(jni_handler, index, sceneJson)
        updateSceneTimeSource()
    }

    /**
     * getClipInfo turns the segment into a start and end frame pair; the same pair goes to the
     * scene's fpsInfo and to the engine, and then the total is recomputed.
     */
    fun updateTransParticipateSceneClipInfo(index: Int, segment: TimeSegment) {
        scenes.getOrNull(index)?.let {
            val clipInfo = it.getClipInfo(segment)
            it.timeSource?.fpsInfo?.startFps = clipInfo.first
            it.timeSource?.fpsInfo?.endFps = clipInfo.second
            mNative.updateTransParticipateSceneClipInfo(jni_handler, index, clipInfo.first, clipInfo.second)
            updateSceneTimeSource()
        }
    }

    /**
     * Only the object held by the LiveData changes, and it is set again so observers fire;
     * setValue must run on the main thread. When that object is the same one as
     * backgroundMusicInfo, playMusic then seeks from the new start.
     */
    fun updateBackgroundMusicStartPosition(start: Int) {
        backgroundMusicInfoLiveData.value?.let {
            it.start = start
        }
        backgroundMusicInfoLiveData.setValue(backgroundMusicInfoLiveData.value)
    }

    /**
     * Assigning the property refreshes VIP state and posts the filter. The LUT shader map gains
     * the dark and light noise values only when the filter has a readable config, and the
     * resulting ShaderLabInfo goes to every scene in the engine.
     */
    fun setGlobalFilter(filterModel: FilterModel) {
        this.filterModel = filterModel
        val lutImgPath = FilterManager.findPreviewPath(filterModel)
        val config = FilterManager.readConfig(filterModel)
        val shaderProperty = if (config != null) {
            hashMapOf<String, Any>(
                    "intensity" to 1,
                    "shaderLabName" to "ZZ3DObjectLutFilterRender",
                    "lutImagePath" to lutImgPath,
                    "supportNoise" to 1,
                    "darkNoise" to config.noise.darkNoise,
                    "lightNoise" to config.noise.lightNoise
            )
        } else {
            hashMapOf<String, Any>(
                    "intensity" to 1,
                    "shaderLabName" to "ZZ3DObjectLutFilterRender",
                    "lutImagePath" to lutImgPath
            )
        }
        val filterInfo = ShaderLabInfo(
                shaderProperty = shaderProperty,
                shaderLabName = "ZZ3DObjectLutFilterRender"
        )

        val filterInfoJson = Gson().toJson(filterInfo)

        mNative.setFilterToAllScene(jni_handler, filterInfoJson)
    }

    /**
     * Clears the property, which posts null and refreshes VIP state, and removes the filter from
     * every engine scene.
     */
    fun removeGlobalFilter() {
        filterModel = null
        mNative.removeFilterFromAllScene(jni_handler)
    }


    /**
     * The time argument is a frame index, and the engine renders that frame; seek makes the same
     * call without logging.
     */
    fun updateRender(time: Int) {

        mNative.updateRender(jni_handler, time)
        Log.e("videoFps", "videoFps=== " + mNative + " " + jni_handler + " " + time)
    }

    fun seek(time: Int) {
        mNative.updateRender(jni_handler, time)

    }

    /**
     * Stops the tick and the music but keeps currentFps, so a later startPlay resumes from the
     * same frame.
     */
    fun stopPlay() {
        isPlaying = false
        playDispose?.disposeIfActive()
        stopPlayMusic()
    }

    /**
     * Does the same as stopPlay; the theme loops call it when they reach the end.
     */
    fun stopPlayForTheme() {
        isPlaying = false
        playDispose?.disposeIfActive()
        stopPlayMusic()


    }

    /**
     * Ticks arrive every 40 ms, which is 25 per second, and are observed on the main thread. Each
     * tick advances currentFps by one and queues a render request on the GL thread. A total of 0
     * leaves the ticks idle, while a null total is treated as 1, so the first tick stops playback.
     */
    fun startPlay(surface: GLSurfaceView) {
        isPlaying = true
        playDispose?.disposeIfActive()
        playMusic()
        playDispose = Observable.interval(40, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (totalFrames.value == 0) {
                return@subscribe
            }
            val frame = currentFps + 1

            // Playback stops after the last frame. With 100 total frames, advancing to 100
            // stops instead, so 99 is the last frame shown.
            if (frame >= (totalFrames.value ?: 1)) {
                stopPlay()
                return@subscribe
            }
            // frame is already below the total here, so the modulo leaves it unchanged.
            currentFps = frame % (totalFrames.value ?: 1)
            surface.queueEvent {
                surface.requestRender()
            }
        }, { })
    }


    /**
     * Resets both the renderer's frameIndex and currentFps to 0 before playMusic, so the music
     * starts at its start offset. In this loop the renderer advances the frame, and each tick
     * copies frameIndex into currentFps on the GL thread.
     */
    fun startPlayForThemeWithInitial(surface: GLSurfaceView) {
        templateRender?.frameIndex = 0
        currentFps = 0
        isPlaying = true
        playDispose?.disposeIfActive()
        playMusic()

        playDispose = Observable.interval(40, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (totalFrames.value == 0) {
                return@subscribe
            }

            surface.queueEvent {
                surface.requestRender()
                templateRender?.let {
                    // No frame count (0 while a refresh rebuilds the scene, when a tick of the replaced
                    // playback runs late) is no end: only a known count ends the playback.
                    val total = totalFrames.value ?: 0
                    // With 100 frames, the playback stops once frameIndex reaches 99.
                    if (total > 0 && it.frameIndex >= total - 1) {
                        stopPlayForTheme()
                    }
                    currentFps = it.frameIndex
                }
            }
        }, { })
    }

    /**
     * Works like startPlayForThemeWithInitial but keeps the current frame, so the music resumes at
     * currentFps.
     */
    fun startPlayForTheme(surface: GLSurfaceView) {
        isPlaying = true
        playDispose?.disposeIfActive()
        playMusic()

        playDispose = Observable.interval(40, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (totalFrames.value == 0) {
                return@subscribe
            }

            surface.queueEvent {
                surface.requestRender()
                templateRender?.let {
                    // No frame count (0 while a refresh rebuilds the scene, when a tick of the replaced
                    // playback runs late) is no end: only a known count ends the playback.
                    val total = totalFrames.value ?: 0
                    if (total > 0 && it.frameIndex >= total - 1) {
                        stopPlayForTheme()
                    }
                    currentFps = it.frameIndex
                }
            }
        }, { })
    }

    /**
     * The end is currentFps >= total - 1, so with 100 frames, frame 99 counts as the end. A null
     * total gives -1, which treats every frame as the end and restarts from 0. Otherwise a running
     * playback pauses and a stopped one resumes.
     */
    fun togglePlay(surface: GLSurfaceView) {
        val isAtEnd = currentFps >= (totalFrames.value ?: 0) - 1
        if (isPlaying && !isAtEnd) {
            stopPlay()
        } else {
            if (isAtEnd) {
                currentFps = 0
            }
            startPlay(surface)
        }
    }


    fun togglePlayForTheme(surface: GLSurfaceView) {
        // The theme end compares the renderer's frameIndex with the total itself; with no total
        // the bound is -1, so every frameIndex of 0 or more counts as the end.
        val isAtEnd = (templateRender?.frameIndex ?: 0) >= (totalFrames.value ?: -1)
        if (isPlaying && !isAtEnd) {
            stopPlayForTheme()
        } else {
            if (isAtEnd) {
                templateRender?.frameIndex = 0
                currentFps = 0
                if (scenes.size > 0) {
                    //把第一个场景移到末尾后从头播放
                    surface.queueEvent {
                        val scene = scenes[0]
                        removeTransParticipateScene(0)
                        addTransParticipateScene(scene)
                        startPlayForThemeWithInitial(surface)
                    }
                }

            } else {
                startPlayForTheme(surface)
            }
        }
    }


    /**
     * Each DisplayScene owns its own native wrapper; it is transient, so it is rebuilt rather than
     * serialized.
     */
    @Transient
    var mNative: VideoNative = VideoNative()
    /**
     * The tick and the music stop before the engine stops and is deleted, and the handle then
     * returns to -1, so isInited reports false and initEngine builds a new instance.
     */
    fun distoryRender() {
        playDispose?.disposeIfActive()
        stopPlayMusic()
        if (jni_handler != -1L) {
            mNative.stopRender(jni_handler)
            mNative.deleteRender(jni_handler)
            jni_handler = -1L
        }


    }


    /**
     * Collects the paths still in use: each scene's first object texture and YUV texture paths,
     * its trimmed media's origin path, and the music path. A workplace file survives only when its
     * absolute path appears exactly in that list. Among the others, only files whose path contains
     * mp3, mp4, jpg, png or jpeg anywhere are deleted.
     */
    fun clearNoUseResource() {
        val deletePath = mutableListOf<String>()
        scenes?.forEach {
            it.object3D?.getOrNull(0)?.let { it.textureInfo?.texturePath ?: "" }?.let { deletePath.add(it) }
            it.object3D?.getOrNull(0)?.let { it.textureInfo?.yuvTexturePath ?: "" }?.let { deletePath.add(it) }
            it.trimMediaInfo?.originMediaPath?.let {
                deletePath.add(it)
            }

        }
        backgroundMusicInfo?.path?.let { deletePath.add(it) }
        //删除工作目录中未被引用的媒体文件
        FileUtils.listFilesInDir(workplaceFolder + "/")?.forEach {
            if (!deletePath.contains(it.absolutePath)) {
                val path = it.absolutePath
                if (path.contains("mp3")
                        || path.contains("mp4")
                        || path.contains("jpg")
                        || path.contains("png")
                        || path.contains("jpeg")
                ) {
                    FileUtils.delete(it)
                }
            }
        }

        clearNoUseYuvCache()
    }

    /**
     * Template YUV folders are named by transition uniqueId, and user YUV files are kept by their
     * full path. An unreferenced folder is emptied but stays in place, while an unreferenced file
     * is deleted. Every path here runs through yuvCache, so the yuv substring check passes for
     * every entry.
     */
    fun clearNoUseYuvCache() {
        val deletePath = mutableListOf<CharSequence>()
        val userDeletePath = mutableListOf<String>()

        scenes?.forEach {

            if ((it.trailTransition?.transitionTemplateModel?.uniqueId ?: "").isNotEmpty()) {
                deletePath.add(it.trailTransition?.transitionTemplateModel?.uniqueId ?: "")
            }
            it.object3D?.getOrNull(0)?.textureInfo?.yuvTexturePath?.let {
                userDeletePath.add(it)
            }
        }
        FileUtils.listFilesInDir(workplaceFolder + "/yuvCache/")?.forEach {
            if (it.isDirectory && !deletePath.contains(it.name)) {
                if (it.absolutePath.contains("yuv")) {
                    FileUtils.deleteAllInDir(it)
                }
            }
            if (!it.isDirectory && !userDeletePath.contains(it.absolutePath)) {
                if (it.absolutePath.contains("yuv")) {
                    FileUtils.delete(it)
                }
            }
        }
    }

    /**
     * Empties yuvCache, then deletes every top-level workplace entry whose path contains yuv,
     * which includes the yuvCache folder itself.
     */
    fun clearYuvCache() {
        FileUtils.deleteAllInDir("$workplaceFolder/yuvCache/")
        FileUtils.listFilesInDir(workplaceFolder + "/")?.forEach {
            val path = it.path
            if (path.contains("yuv")) {
                FileUtils.delete(it)
            }
        }
    }

    /**
     * Hands the path to the engine's MP3 encoder without any check.
     */
    fun encodeMusic(path: String?) {
        mNative.encodeMP3(path)
    }

    /**
     * Only transitions whose template has customize equal to 0 get their template videos
     * converted; each scene's own user video is then checked as well.
     */
    fun prepareData() {
        scenes.forEach {
            val isCustomize = it.trailTransition?.transitionTemplateModel?.customize
            val model = it.trailTransition?.transitionTemplateModel
            if (isCustomize != null && isCustomize == 0 && model != null) {
                prepareYuvData(model)
            }
            prepareUserYuvData(it)
        }
    }

    /**
     * Only the first object's texture is considered, and only when its path contains .mp4. An
     * existing YUV file at the target path skips the conversion, so the cache is reused between
     * calls.
     */
    fun prepareUserYuvData(scene: TransParticipateScene) {
       val userVideoPath =  scene.object3D?.getOrNull(0)?.textureInfo?.texturePath
       if (userVideoPath != null && userVideoPath.contains(".mp4")) {
                val yuvPath = getUserYuvFilePath(userVideoPath)
                if (!FileUtils.isFileExists(yuvPath)) {
                    VideoNative.mp4ToYuv(userVideoPath, yuvPath)
                }
        }
    }

    /**
     * Each MP4 in the template's resource folder is decoded and converted once; its YUV goes to
     * yuvCache/<uniqueId>/ under the video's file name.
     */
    fun prepareYuvData(model: TransitionTemplateModel) {
        val videoFiles = FileUtils.listFilesInDirWithFilter(TemplateManager.getTemplateResourcePath(model)) {
            it.name.contains(".mp4")   //匹配.mp4文件
        }
        videoFiles?.forEach {
            val videoPath = it.absolutePath
            val yuvPath = getYuvFilePath(model, videoPath)
            if (!FileUtils.isFileExists(yuvPath)) {
                VideoNative.fileDecode(it.absolutePath)
                VideoNative.mp4ToYuv(it.absolutePath, yuvPath)
            }
        }
    }

    /**
     * Creates the folder as a side effect before returning the path; with a null model the folder
     * name becomes the text null.
     */
    fun getYuvFilePath(model: TransitionTemplateModel?, videoFilePath: String): String {
        FileUtils.createOrExistsDir(File(workplaceFolder + "/yuvCache/" + model?.uniqueId))
        val videoFileName = MediaPathProvider.fileNameOf(videoFilePath)
        return workplaceFolder + "/yuvCache/" + model?.uniqueId + "/" + videoFileName
    }

    /**
     * User YUV files sit directly in yuvCache, named by the file name taken from the video path.
     */
    fun getUserYuvFilePath(videoFilePath: String): String {
        FileUtils.createOrExistsDir(File(workplaceFolder + "/yuvCache/"))
        val videoFileName =  MediaPathProvider.fileNameOf(videoFilePath)
        return workplaceFolder + "/yuvCache/" + videoFileName
    }


    /**
     * Every change is posted, so observers learn when playback stops at the end or is paused.
     */
    @Transient
    var isPlaying: Boolean = false
        set(value) {
            field = value
            isPlayingLiveData.postValue(value)
        }
    @Transient
    var isPlayingLiveData = MutableLiveData<Boolean>()

    @Transient
    var backgroundMusicInfoLiveData = MutableLiveData<BackgroundMusicInfo>()

    @Transient
    var filterModelLiveData = MutableLiveData<FilterModel>()

    @Transient
    var defaultDurationLiveData = MutableLiveData<Int>()
    /**
     * 75 frames at 25 fps is 3 seconds. setValue means this must be assigned on the main thread.
     */
    var defaultDuration: Int = 75
        set(value) {
            field = value
            defaultDurationLiveData.setValue(field)
        }

    //是否需要开通VIP
    @Transient
    var needVipLiveData = MutableLiveData<Boolean>()

    /**
     * The time source starts with zero frames at FRAME_RATE; updateSceneTimeSource later writes
     * the real total into endFps and fpsTotal.
     */
    init {
        timeSource = TimeSource(FpsInfo(startFps = 0, endFps = 0), NullVideoInfo(0, FRAME_RATE))
    }
}
