/*
 * Loads a template's material list into RenderInfo slots and turns the user's picked photos and
 * videos into files those slots point at, publishing results through LiveData. loadMaterials reads
 * the database and fills materialsLiveData and renderInfoLiveData through toRenderInfos.
 * createAllMediaObservable then pairs each media slot with a picked item by position and runs
 * createMediaObservable, which trims videos through VideoTrimmer or decodes images and hands them
 * to processOnBackground. Each path writes story, originStoryPath and storyIsVideo into the slot's
 * RenderInfo and completes its emitter without emitting items. For effect templates, outputPath,
 * maskPath and storyPath persist between calls, so later media reuse files made for the first one.
 */
package app.slideshow.render2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.util.Log
import android.util.Pair
import android.util.Size

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.data.DatabaseHolder
import app.media.AppStorage
import app.media.BitmapSaver
import app.media.FileCopier
import app.media.MediaInfoReader
import app.media.MimeTypes
import app.media.TrimListener
import app.media.VideoTrimmer
import app.network.ApiClient
import app.util.applyMorphology
import app.util.blurBitmap
import app.util.centerCropToAspect
import app.util.detectFace
import app.util.letterboxRectToAspect
import app.util.shrinkRectToAspect

import com.luck.picture.lib.entity.LocalMedia

import com.blankj.utilcode.util.FileUtils
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.models.ApiResponse
import com.talvavia.ninjiaslideshow.models.RenderInfo
import com.talvavia.ninjiaslideshow.models.RenderType
import com.talvavia.ninjiaslideshow.models.TemplateTypeResponse
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TemplateMaterials
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.wejoy.ninjiaslideshow.viart.oversea.R

import org.opencv.android.OpenCVLoader

import java.io.File

import kotlin.concurrent.thread
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * 负责模板加载、渲染素材同步，以及视频裁剪、图片抠图与渲染结果保存等工作。
 */
class MediaRenderViewModel : ViewModel() {

    /**
     * Latest database row for the template passed to loadMaterials; set on the main thread just
     * before renderInfoLiveData.
     */
    val materialsLiveData = MutableLiveData<TemplateMaterials>()
    /**
     * Read but never set in this class; effect checks and the template resource lookup in
     * processOnBackground depend on it holding the current template.
     */
    val templateLiveData = MutableLiveData<TransitionTemplateModel>()
    /**
     * The processing methods change the RenderInfo objects inside this list in place and never
     * post a new list, so observers are not notified of those changes.
     */
    val renderInfoLiveData = MutableLiveData<MutableList<RenderInfo>>()
    /**
     * Filled by loadTemplateTypes; an empty list when the response has no template_list.
     */
    val templateListLiveData = MutableLiveData<List<TransitionTemplateModel>>()

    /**
     * Result file of the first processed media under an effect template; once non-empty, later
     * effect-template calls skip copying or decoding and reuse this file.
     */
    var outputPath: String = ""
    /**
     * Path of the copied source video; passed as originStoryPath when outputPath is reused.
     */
    var videoPath: String = ""
    /**
     * Set together with outputPath to the media that produced it.
     */
    var media: LocalMedia? = null
    /**
     * Shared by onFinishTrim, applyMask and applyDilate; whichever runs first while it is empty
     * creates the file, and the others then reuse it.
     */
    var maskPath: String = ""
    /**
     * Overwritten by each DILATE slot in applyDilate, so it ends as the last slot's dilated file.
     */
    var cutoutPath: String = ""
    /**
     * Blurred output of applyD3dCutout, created once and reused for later bitmaps.
     */
    var storyPath: String = ""

    init {
        // Starts the network fetch as soon as the ViewModel is constructed.
        loadTemplateTypes()
    }

    // ── 素材加载 ──────────────────────────────────────────────────────────────

    /** 拉取模板类型列表 */
    @SuppressLint("CheckResult")
    fun loadTemplateTypes() {
        // The request runs on the io scheduler and the result arrives on the main thread, where
        // setValue is allowed; the error and completion handlers are empty, so a failed request
        // leaves templateListLiveData unchanged.
        ApiClient.getService()
            .getTemplateTypes(mapOf("template_type" to 3))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response: ApiResponse<TemplateTypeResponse> ->
                    val result = response.data as TemplateTypeResponse
                    templateListLiveData.setValue(result.template_list ?: ArrayList())
                },
                { },
                { }
            )
    }

    /** 按模板加载渲染素材 */
    @SuppressLint("CheckResult")
    fun loadMaterials(model: TransitionTemplateModel?) {
        // A null model does nothing, leaving the previous materials and slots in place.
        if (model == null) return
        // take(1L) keeps only the first emission of the query and then ends the subscription, so
        // later emissions cannot replace slots that are already being filled.
        DatabaseHolder.getDatabase().templateMaterialsDao()
            .queryMaterials(model.id.toString())
            .take(1L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { materials ->
                if (materials != null) {
                    // setValue dispatches to active observers synchronously, so the materials are
                    // already set when renderInfoLiveData observers fire on the next line.
                    materialsLiveData.setValue(materials)
                    // A fresh list is built here, discarding any paths written into earlier
                    // RenderInfo objects.
                    renderInfoLiveData.setValue(toRenderInfos(materials))
                }
            }
    }

    // ── 转码与渲染 ────────────────────────────────────────────────────────────

    /** 为每个媒体位构建处理 Observable */
    fun createAllMediaObservable(allMedias: List<LocalMedia>): Observable<Any> {
        // Indices count media slots only, not their position in the full list; with slots TEXT,
        // IMAGE, MASK, VIDEO the IMAGE slot gets index 0 and the VIDEO slot index 1. RECORD_VIDEO
        // slots are not included.
        val mediaInfos = renderInfoLiveData.value
            ?.filter {
                it.type == RenderType.VIDEO.value ||
                        it.type == RenderType.VIDEO_OR_IMAGE.value ||
                        it.type == RenderType.IMAGE.value
            }
            ?.mapIndexed { index, info -> kotlin.Pair(index, info) }

        // flatMap merges the per-slot observables, and each subscribes on its own new thread, so
        // slots are processed concurrently. Because they only complete, the merged observable
        // completes once every slot is done, or errors on the first failure.
        return Observable.fromIterable(mediaInfos)
            .flatMap { pair ->
                val media = allMedias.getOrNull(pair.first) ?: return@flatMap null
                // Slot at index i receives allMedias[i].
                createMediaObservable(media, pair.second)
            }
    }

    /**
     * 为单个媒体构建处理 Observable。
     * 视频：Trim → onFinishTrim → emit；图片：加载 Bitmap → processOnBackground → emit
     */
    @SuppressLint("CheckResult")
    fun createMediaObservable(media: LocalMedia, info: RenderInfo): Observable<Any> {
        // Runs on a new thread because of subscribeOn at the end, so the blocking copy and file
        // reads below stay off the main thread.
        return Observable.create<Any> { emitter: ObservableEmitter<Any> ->
            val mimeType = MimeTypes.isVideo(media.mimeType)

            // The branch follows the media's mime type, not the slot type, so an image picked for
            // a VIDEO slot takes the image path.
            if (mimeType) {
                // ── 视频路径 ────────────────────────────────────────────────
                val isEffect = templateLiveData.value?.isEffectType == true

                // For an effect template with an earlier result, every later media slot is given
                // that same outputPath file rather than its own media.
                if (isEffect && outputPath.isNotEmpty()) {
                    // If the size cannot be read, the slot completes with its RenderInfo
                    // untouched.
                    val size = MediaInfoReader.getVideoSize(outputPath) ?: run { emitter.onComplete(); return@create }
                    val vRect = Rect(0, 0, size.width, size.height)
                    val vsRect = vRect.centerCropToAspect(Size(info.width, info.height))
                    // Packs the source size and the crop rectangle as
                    // width:height:left:top:right:bottom, for example "1920:1080:" followed by the
                    // four crop edges.
                    val vsInfo = "${size.width}:${size.height}:${vsRect.left}:${vsRect.top}:${vsRect.right}:${vsRect.bottom}"
                    onFinishTrim(media, info, vRect, outputPath, size, vsInfo, videoPath, emitter)
                } else {
                    // Copies from the content URI into a new app file so the trimmer and
                    // MediaInfoReader can work with a plain path.
                    val path = TemplateManager.getTemplateMaterialVideoPath()
                    AppStorage.copyUriToFile(
                        Uri.parse(media.path),
                        path
                    )
                    // Recorded before the validity check, so it holds the copy even when that copy
                    // turns out to be unusable.
                    videoPath = path
                    // An invalid or unsized video completes the slot with no story change.
                    if (MediaInfoReader.isValidVideo(path)) {
                        val size = MediaInfoReader.getVideoSize(path)
                        if (size != null) {
                            val vRect = Rect(0, 0, size.width, size.height)
                            val vsRect = vRect.centerCropToAspect(Size(info.width, info.height))
                            val vsInfo = "${size.width}:${size.height}:${vsRect.left}:${vsRect.top}:${vsRect.right}:${vsRect.bottom}"
                            val outputPathTmp = TemplateManager.getTemplateMaterialVideoPath()
                            Log.e("TAG", "onStartTrim ${media.duration} $outputPathTmp $path")
                            // 特效模板最多截取 20 秒
                            val duration = if (templateLiveData.value?.isEffectType == true) {
                                // Clips longer than the cap are shortened and shorter ones keep
                                // their length: 45000 becomes 20000, while 8000 stays 8000.
                                minOf(media.duration, 20_000L)
                            } else {
                                media.duration
                            }
                            // Trims from 0 to duration, passing the full-frame vRect and the crop
                            // string; the emitter is completed only from onTrimFinished.
                            VideoTrimmer.trimVideo(
                                CommonApplication.getContext(), path, outputPathTmp,
                                0L, duration,
                                object : TrimListener {
                                    override fun onStartTrim() {
                                        Log.e("TAG", "onStartTrim")
                                    }

                                    override fun onTrimFinished(outputPathTrimmed: String?, inputPathTrimmed: String?) {
                                        // A null trimmed path reaches onFinishTrim and ends up as
                                        // an empty story.
                                        onFinishTrim(media, info, vRect, outputPathTrimmed ?: "", size, vsInfo, path, emitter)
                                    }
                                }, vRect, vsInfo
                            )
                        } else emitter.onComplete()
                    } else {
                        emitter.onComplete()
                    }
                }
            } else {
                // ── 图片路径 ──────────────────────────────────────────────────
                Log.e("TAG111", "initRenderModel2: ${System.currentTimeMillis()}")
                val isEffect = templateLiveData.value?.isEffectType == true

                if (isEffect && outputPath.isNotEmpty()) {
                    // Reloads the earlier result and processes it again, using the same file as
                    // output.
                    val bitmap = BitmapSaver.loadBitmap(outputPath)
                    Log.e("TAG111", "initRenderModel3: ${System.currentTimeMillis()}")
                    processOnBackground(info, emitter, bitmap, File(outputPath), media, emitter)
                } else {
                    // A new file for this slot's saved image.
                    val file = TemplateManager.getTemplateMaterialFile()
                    Log.e("TAG", "bindMedia: ${media.path} $media")
                    // Decodes the picked image off the calling thread; on success
                    // processOnBackground starts its own thread for the heavier work.
                    BitmapLoadUtils.decodeBitmapInBackground(
                        CommonApplication.getContext(),
                        Uri.parse(media.path),
                        Uri.fromFile(file),
                        3000, 3000,
                        object : BitmapLoadCallback {
                            override fun onBitmapLoaded(
                                bitmap: Bitmap, exifInfo: ExifInfo,
                                imageInputPath: String, imageOutputPath: String?
                            ) {
                                processOnBackground(info, emitter, bitmap, file, media, emitter)
                            }

                            override fun onFailure(bitmapWorkerException: Exception) {
                                // A decode failure becomes this slot's error and, through flatMap,
                                // the error of the whole merged observable.
                                emitter.onError(bitmapWorkerException)
                            }
                        })
                }
            }
        }.subscribeOn(Schedulers.newThread())
    }

    /** 视频 Trim 完成后的统一回调：更新 RenderInfo 及遮罩视频 */
    private fun onFinishTrim(
        h1: LocalMedia, info: RenderInfo,
        vRect: Rect, outputPathTmp: String?, size: Size,
        vsInfo: String?, path: String, emitter: ObservableEmitter<Any>
    ) {
        // Fills the slot from a finished trim. For effect templates the slot takes the full frame
        // size, outputPath and media remember this result for reuse, and a MASK slot gets its own
        // copy of the video, made only while maskPath is empty.
        Log.e("TAG", "onFinishTrim ${h1.width} ${h1.height}")
        if (templateLiveData.value?.isEffectType == true) {
            val maskInfo = findMaskInfo()
            // With the slot now sized to the frame itself, the crop recomputed at 258 uses the
            // frame's own aspect, unlike the vsInfo passed in, which used the template's.
            info.width = vRect.width()
            info.height = vRect.height()
            outputPath = outputPathTmp.orEmpty()
            media = h1
            if (maskInfo != null) {
                if (maskPath.isEmpty()) {
                    val file = TemplateManager.getTemplateMaterialVideoPath()
                    // Copies the video so the MASK slot has its own file, separate from
                    // outputPath.
                    FileCopier().copy(File(outputPathTmp), File(file))
                    maskPath = file
                }
                maskInfo.story = maskPath
                maskInfo.width = vRect.width()
                maskInfo.height = vRect.height()
                Log.e("TAG", "onFinishTrim: ${h1.width} ${h1.height} ")
            }
            val vsRect = vRect.centerCropToAspect(Size(info.width, info.height))
            info.videoInfo = "${size.width}:${size.height}:${vsRect.left}:${vsRect.top}:${vsRect.right}:${vsRect.bottom}"
        } else {
            // Non-effect templates keep the crop string computed against the template's aspect
            // before trimming.
            info.videoInfo = vsInfo
        }
        info.storyIsVideo = true
        info.story = if (outputPathTmp != null) outputPathTmp else ""
        // Points back to the copied source (videoPath on the reuse path), not to the trimmed
        // output.
        info.originStoryPath = path
        // Completes without onNext; callers learn only that the slot is done.
        emitter.onComplete()
    }

    /** 在新线程中处理图片：按预处理模式抠图、对齐后保存 */
    private fun processOnBackground(
        info: RenderInfo, emitter: ObservableEmitter<Any>,
        bitmap: Bitmap, outputFile: File, h1: LocalMedia,
        source: ObservableEmitter<Any>
    ) {
        // Work moves to a plain thread, so the caller returns at once; any exception inside is
        // passed on as onError through source, which every call site supplies as the same emitter.
        thread {
            try {
                // Any mode other than 1 saves the decoded bitmap as it is.
                if (info.preProcessMode == 1) {
                    Rect(0, 0, bitmap.width, bitmap.height)
                    // The returned pair is used as follows: first is the bitmap that is aligned or
                    // saved below, and second is a rectangle whose width is checked at 289 and
                    // which cropAndSave crops by.
                    val cutoutResult = c.o.b.a.a(bitmap)
                    val cutoutBitmap = cutoutResult.first
                    // Looks for the template image named after renderMapKey, trying .jpg first and
                    // then .png; a null templateLiveData makes the !! throw, which ends up as
                    // onError.
                    var templateResPath = TemplateManager
                        .getTemplateResPath("${info.renderMapKey}.jpg", templateLiveData.value!!)
                    if (!FileUtils.isFileExists(templateResPath)) {
                        templateResPath = TemplateManager
                            .getTemplateResPath("${info.renderMapKey}.png", templateLiveData.value!!)
                    }
                    val bitmapLocal = BitmapFactory.decodeFile(templateResPath)
                    // 抠出的主体过小时不做对齐
                    val tooSmall = cutoutResult.second.width().toFloat() / bitmap.width < 0.2
                    // A missing or undecodable template image also falls back to saving the
                    // original bitmap.
                    if (bitmapLocal == null || tooSmall) {
                        saveRenderResult(info, outputFile, h1, source, bitmap)
                    } else if (info.cutoutAlignMode == 1) { // 人脸对齐
                        applyCutout(bitmapLocal, info, outputFile, h1, source, cutoutBitmap)
                    } else if (info.cutoutAlignMode == 2) { // 矩形对齐
                        cropAndSave(bitmapLocal, cutoutResult, cutoutBitmap, outputFile, info, h1, source)
                    } else {
                        // Any other align mode saves the first bitmap of the pair without aligning
                        // it.
                        saveRenderResult(info, outputFile, h1, source, cutoutBitmap)
                    }
                } else {
                    Log.e("TAG111", "initRenderModel:4 ${System.currentTimeMillis()}")
                    saveRenderResult(info, outputFile, h1, source, bitmap)
                    Log.e("TAG111", "initRenderModel:5 ${System.currentTimeMillis()}")
                }
            } catch (e: Exception) {
                source.onError(e)
            }
        }
    }

    // ── 坐标 & 特效工具 ──────────────────────────────────────────────────────

    /** 人脸对齐抠图 */
    private fun applyCutout(
        bitmap: Bitmap?, info: RenderInfo,
        outputFile: File, h1: LocalMedia,
        source: ObservableEmitter<Any>, bitmap1: Bitmap
    ) {
        if (bitmap == null) return
        // Aligns bitmap1 onto the template image by matching face landmarks: the scale comes from
        // the ratio of eye distances, the rotation from the angle between the eye lines, and the
        // shift from lining up the scaled nose points. detectFace results are used only when the
        // callback hands back the same bitmap instance.
        detectFace(CommonApplication.getContext(), bitmap) { resultBitmap, templateFace ->
            if (resultBitmap != bitmap) return@detectFace
            // No face in the template means bitmap1 is saved unaligned.
            if (templateFace == null) {
                saveRenderResult(info, outputFile, h1, source, bitmap1)
                return@detectFace
            }
            detectFace(CommonApplication.getContext(), bitmap1) { localBitmap, cutoutFace ->
                if (localBitmap != bitmap1) return@detectFace
                // 关键点：4 左眼，10 右眼，6 鼻底
                val first = templateFace.getLandmark(4)?.position
                val second = templateFace.getLandmark(10)?.position
                val p1 = cutoutFace?.getLandmark(4)?.position
                val p2 = cutoutFace?.getLandmark(10)?.position
                val third = templateFace.getLandmark(6)?.position
                val face4 = cutoutFace?.getLandmark(6)?.position
                if (cutoutFace == null || first == null || second == null ||
                    p1 == null || p2 == null || third == null || face4 == null
                ) {
                    // If any landmark is missing in either face, the bitmap is saved unaligned.
                    saveRenderResult(info, outputFile, h1, source, localBitmap)
                    return@detectFace
                }
                val dist1 = distance(first, second)
                val dist2 = distance(p1, p2)
                // Template eyes 120 apart and cutout eyes 80 apart give a ratio of 1.5, so the
                // cutout is drawn at 1.5 times its size.
                val ratio = dist1 / dist2
                val angle = angleBetween(
                    second.x - first.x, second.y - first.y,
                    p2.x - p1.x, p2.y - p1.y
                )
                // Scaled cutout nose minus template nose: face4 (100,200) at ratio 1.5 gives
                // (150,300), and with third at (160,280) the offset is (-10,20); translating by
                // the negated offset moves (150,300) onto (160,280).
                val offset = Size((face4.x * ratio - third.x).toInt(), (face4.y * ratio - third.y).toInt())
                // The output has the template's size, but only bitmap1 is drawn into it, so
                // everything outside the drawn cutout stays transparent.
                val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(out).apply { save() }
                canvas.translate(-offset.width.toFloat(), -offset.height.toFloat())
                // Rotates about the scaled nose point, so the nose stays fixed while the eye line
                // turns back by the angle from the template's eye line to the cutout's.
                canvas.rotate(-angle, face4.x * ratio, face4.y * ratio)
                val matrix = Matrix().apply { postScale(ratio, ratio) }
                canvas.drawBitmap(bitmap1, matrix, Paint())
                canvas.restore()
                // On this path the slot is filled directly and saveRenderResult is not called, so
                // effect-template mask slots are not updated.
                BitmapSaver.saveBitmap(out, outputFile)
                info.storyIsVideo = false
                info.story = outputFile.path
                info.originStoryPath = h1.path
                source.onComplete()
            }
        }
    }

    /** RECT 对齐抠图：缩放后贴图并保存 */
    private fun cropAndSave(
        bitmap: Bitmap, second: Pair<Bitmap, Rect>,
        cutout: Bitmap, outputFile: File, info: RenderInfo,
        h1: LocalMedia, source: ObservableEmitter<Any>
    ) {
        // Only the bottom of the template's rectangle is used; the target area spans the full
        // template width from the top down to that bottom edge.
        val templateRect = c.o.b.a.a(bitmap).second
        val fitMaskRect = Rect(0, 0, bitmap.width, templateRect.bottom).letterboxRectToAspect(
            Size(second.second.width(), second.second.height())
        )
        // Cuts the first bitmap of the pair down to its rectangle before scaling.
        val cutBit = Bitmap.createBitmap(
            cutout, second.second.left, second.second.top,
            second.second.width(), second.second.height()
        )
        val out = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        // A single scale taken from the widths keeps the piece's proportions: a fitMaskRect 600
        // wide and a rectangle 300 wide give 2.0, doubling the height as well.
        val ratio = fitMaskRect.width().toFloat() / second.second.width()
        val canvas = Canvas(out)
        // Draws the scaled piece with its top-left corner at fitMaskRect's top-left corner.
        canvas.translate(fitMaskRect.left.toFloat(), fitMaskRect.top.toFloat())
        val matrix = Matrix().apply { postScale(ratio, ratio) }
        canvas.drawBitmap(cutBit, matrix, Paint())
        BitmapSaver.saveBitmap(out, outputFile)
        info.storyIsVideo = false
        info.story = outputFile.path
        info.originStoryPath = h1.path
        source.onComplete()
    }

    /** 计算两点间欧氏距离 */
    fun distance(startPoint: PointF, endpoint: PointF): Float {
        // Squares are summed in double precision and the result is narrowed to Float; for example,
        // (0,0) to (3,4) gives 5.
        return Math.abs(Math.sqrt(
            ((endpoint.x - startPoint.x).toDouble() * (endpoint.x - startPoint.x) +
                    (endpoint.y - startPoint.y) * (endpoint.y - startPoint.y))
        )).toFloat()
    }

    /** 计算两向量夹角（角度制） */
    fun angleBetween(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // The dot product acts as the cosine part and x1*y2 - y1*x2 as the sine part; both carry
        // the same length factors, so atan2 of the pair gives the angle directly. For example,
        // (1,0) and (1,1) give cross 1 and dot 1, so the result is 45.
        val dot = x1 * x2 + y1 * y2
        val len1 = sqrt(x1.toDouble() * x1 + y1 * y1)
        val len2 = sqrt(x2.toDouble() * x2 + y2 * y2)
        // atan2 gives a signed angle from -180 to 180 degrees, so which way the second vector turns
        // is encoded in the sign. Example: (1,0) and (0,1) give 90.
        return Math.toDegrees(atan2((x1 * y2 - y1 * x2).toDouble(), dot.toDouble())).toFloat()
    }

    /** 保存渲染结果：不同模板类型走不同裁剪逻辑 */
    fun saveRenderResult(
        renderInfo: RenderInfo, outputFile: File,
        media: LocalMedia, emiter: ObservableEmitter<Any>,
        bitmap: Bitmap
    ) {
        // The bitmap is written only while outputPath is empty; on reuse, outputFile already is
        // that file. Afterwards outputPath points at outputFile.
        if (templateLiveData.value?.isEffectType == true) {
            if (outputPath.isEmpty()) {
                BitmapSaver.saveBitmap(bitmap, outputFile)
            }
            renderInfo.width = bitmap.width
            renderInfo.height = bitmap.height
            outputPath = outputFile.absolutePath.orEmpty()
            this.media = media
            // applyMask runs first, so when a MASK slot exists maskPath is set and applyDilate
            // loads that saved file instead of computing a new mask.
            applyMask(bitmap)
            applyD3dCutout(bitmap)
            applyDilate(bitmap)
            renderInfo.storyIsVideo = false
            renderInfo.story = outputFile.path
            renderInfo.originStoryPath = media.path
            emiter.onComplete()
        } else {
            // Non-effect templates crop the bitmap to the slot's aspect with shrinkRectToAspect
            // and save only that crop.
            val cropRect = Rect(0, 0, bitmap.width, bitmap.height).shrinkRectToAspect(
                Size(renderInfo.width, renderInfo.height)
            )
            val initBit = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
            BitmapSaver.saveBitmap(initBit, outputFile)
            renderInfo.storyIsVideo = false
            renderInfo.story = outputFile.path
            renderInfo.originStoryPath = media.path
            emiter.onComplete()
        }
    }

    // ── 特效模板辅助 ──────────────────────────────────────────────────────────

    fun countMediaItems(): Int {
        // Uses the same slot types as createAllMediaObservable, so it tells callers how many media
        // items that method will pair; returns 0 when no slots are loaded.
        return renderInfoLiveData.value?.count {
            it.type == RenderType.VIDEO.value ||
                    it.type == RenderType.VIDEO_OR_IMAGE.value ||
                    it.type == RenderType.IMAGE.value
        } ?: 0
    }

    fun findMaskInfo(): RenderInfo? {
        // Returns only the first MASK slot; any others are left untouched.
        return renderInfoLiveData.value?.find { it.type == RenderType.MASK.value }
    }

    fun hasPreProcess(): Boolean {
        // Checks every slot type, not only media slots; returns false when no slots are loaded.
        return renderInfoLiveData.value?.any { it.preProcessMode != 0 } ?: false
    }

    fun applyMask(bitmap: Bitmap) {
        // Without a MASK slot nothing happens. The first call saves the mask of this bitmap, and
        // later calls reuse maskPath even for a different bitmap, including a video copy made by
        // onFinishTrim.
        val info = findMaskInfo() ?: return
        if (maskPath.isEmpty()) {
            val file = TemplateManager.getTemplateMaterialFile()
            val bit = c.o.b.a.b(bitmap)
            BitmapSaver.saveBitmap(bit, file)
            maskPath = file.absolutePath
            info.story = file.absolutePath
        } else {
            info.story = maskPath
        }
        info.width = bitmap.width
        info.height = bitmap.height
    }

    fun applyD3dCutout(bitmap: Bitmap) {
        val info = findD3dInfo() ?: return
        if (storyPath.isEmpty()) {
            val file = TemplateManager.getTemplateMaterialFile()
            val mask = c.o.b.a.b(bitmap)
            // The calling thread waits here, polling every 30 ms, until the blurBitmap callback
            // has saved the file. That keeps storyPath and info.story set before saveRenderResult
            // completes the emitter.
            var run = true
            blurBitmap(bitmap, mask) { bit: Bitmap ->
                BitmapSaver.saveBitmap(bit, file)
                storyPath = file.absolutePath
                info.story = file.absolutePath
                run = false
            }
            // 等待异步处理完成
            while (run) { Thread.sleep(30L) }
        } else {
            info.story = storyPath
        }
        info.width = bitmap.width
        info.height = bitmap.height
    }

    fun applyDilate(bitmap: Bitmap) {
        // Each DILATE slot gets its own dilated file using its own dilateIntensity; the loop is
        // skipped only when no slots are loaded.
        val infos = findDilateInfos() ?: return
        for (info in infos) {
            if (maskPath.isEmpty()) {
                val file = TemplateManager.getTemplateMaterialFile()
                val mask = c.o.b.a.b(bitmap)
                BitmapSaver.saveBitmap(mask, file)
                // OpenCVLoader.initDebug loads OpenCV's native library in-process before
                // applyMorphology is called.
                OpenCVLoader.initDebug()
                // The return value is not used; the dilated result is read back from mask itself
                // when it is saved on the next lines.
                applyMorphology("dilate", mask, info.dilateIntensity)
                val cutoutFile = TemplateManager.getTemplateMaterialFile()
                BitmapSaver.saveBitmap(mask, cutoutFile)
                cutoutPath = cutoutFile.absolutePath
                info.story = cutoutPath
            } else {
                // Reuses the shared mask file, so dilation starts from whatever applyMask or
                // onFinishTrim stored there.
                val mask = BitmapSaver.loadBitmap(maskPath)
                val file = TemplateManager.getTemplateMaterialFile()
                OpenCVLoader.initDebug()
                applyMorphology("dilate", mask, info.dilateIntensity)
                BitmapSaver.saveBitmap(mask, file)
                cutoutPath = file.absolutePath
                info.story = cutoutPath
            }
            info.width = bitmap.width
            info.height = bitmap.height
        }
    }

    fun findD3dInfo(): RenderInfo? {
        return renderInfoLiveData.value?.find { it.type == RenderType.D3D.value }
    }

    fun findDilateInfos(): List<RenderInfo>? {
        // Returns an empty list when there are no DILATE slots, and null only when no slots are
        // loaded.
        return renderInfoLiveData.value?.filter { it.type == RenderType.DILATE.value }?.toList()
    }

    companion object {
        /**
         * Maps each material's userInputType to a slot type: 0 TEXT, 1 IMAGE, 2 VIDEO, 100
         * VIDEO_OR_IMAGE, 1000 RECORD_VIDEO, 1100 MASK, 1200 D3D and 1300 DILATE. Other codes are
         * dropped. Material order is kept, which the index pairing in createAllMediaObservable
         * relies on, and null materials give an empty list.
         */
        fun toRenderInfos(materials: TemplateMaterials?): MutableList<RenderInfo> {
            val renderInfos = mutableListOf<RenderInfo>()
            materials?.materials?.forEach { mat ->
                when (mat.userInputType) {
                    0 -> {
                        // A null or empty placeholder falls back to the app name, which also
                        // becomes the slot's initial text.
                        val placeHolder = mat.placeHolder.takeUnless { it.isNullOrEmpty() }
                            ?: CommonApplication.getContext().getString(R.string.app_name)
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = placeHolder,
                                type = RenderType.TEXT.value,
                                story = placeHolder,
                                maxSize = mat.maxSize,
                                maxLine = mat.maxLine
                            )
                        )
                    }
                    // Only here are preProcessMode and cutoutAlignMode copied from the material;
                    // other slot types keep RenderInfo's defaults for them.
                    1 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Image",
                                type = RenderType.IMAGE.value,
                                story = mat.inputPath,
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                aspectRatioAdjustment = mat.isPositionAdjustment,
                                isCutout = mat.isCutout,
                                cutoutMask = mat.qjPath,
                                cutoutImage = mat.bgPath,
                                preProcessMode = mat.preProcessMode,
                                cutoutAlignMode = mat.cutoutAlignMode
                            )
                        )
                    // Video slots carry the material's duration as a Double length, plus the
                    // volume key and value.
                    2 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Video/Image",
                                type = RenderType.VIDEO.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue
                            )
                        )
                    // Same fields as the VIDEO slot; only the type differs.
                    100 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Video/Image",
                                type = RenderType.VIDEO_OR_IMAGE.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue
                            )
                        )
                    // RECORD_VIDEO slots are not in the media filter, so createAllMediaObservable
                    // never pairs media with them.
                    1000 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Video/Image",
                                type = RenderType.RECORD_VIDEO.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue
                            )
                        )
                    // Filled later by applyMask or onFinishTrim, not by a picked media item.
                    1100 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Video/Image",
                                type = RenderType.MASK.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue
                            )
                        )
                    // Filled later by applyD3dCutout with the blurred file.
                    1200 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Video/Image",
                                type = RenderType.D3D.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue
                            )
                        )
                    // The only slot that gets dilateIntensity, which applyDilate reads.
                    1300 ->
                        renderInfos.add(
                            RenderInfo(
                                renderMapKey = mat.renderMapKey,
                                placeHolder = "Image",
                                type = RenderType.DILATE.value,
                                story = mat.inputPath,
                                length = mat.duration.toDouble(),
                                width = mat.aspectWidth,
                                height = mat.aspectHeight,
                                volumeMapKey = mat.volumeMapKey,
                                volume = mat.audioValue,
                                dilateIntensity = mat.dilateIntensity
                            )
                        )
                }
            }
            return renderInfos
        }
    }
}
