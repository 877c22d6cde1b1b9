/*
 * Collects app-wide helpers: view show and hide animations, a repeating pulse, toasts, consent and
 * confirm dialogs, copying a video into the public gallery, face and pose detection with face
 * cropping and masking, OpenCV erode and dilate, rectangle aspect-ratio math, and a blur pipeline.
 * blurBitmap chains applyGpuFilters and segmentPerson, and each stage runs inside the callback of
 * the one before it, so its result arrives asynchronously. applyGpuFilters falls back to a CPU box
 * blur when eglAvailable finds no EGL display. Detectors are created on each call and released or
 * closed inside their own completion listeners. The JvmName functions at the end only forward
 * between the receiver form and the plain-argument form.
 */
package app.util

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelStore

import c.p.a.vision.ImageDetector
import app.preference.AppPreferences
import app.preference.PreferenceProperties
import app.ui.binding.DialogCommonTwoButtonBinding
import app.ui.binding.TermsPrivacyDialogBinding
import app.device.DeviceIdReporter

import com.blankj.utilcode.util.FileUtils
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.pose.Pose
import com.google.mlkit.vision.pose.PoseDetection
import com.google.mlkit.vision.pose.PoseLandmark
import com.google.mlkit.vision.pose.defaults.PoseDetectorOptions
import com.talvavia.ninjiaslideshow.CommonApplication
import com.talvavia.ninjiaslideshow.activity.webview.Webviewctivity
import com.wejoy.ninjiaslideshow.viart.oversea.R

import io.reactivex.disposables.Disposable

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executors

import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Hides the view but keeps its layout space, then runs onEnd if one is given; shrinkAndHide calls
 * this from its animation end action.
 */
fun makeInvisible(view: View, onEnd: (() -> Unit)?) {
    view.visibility = View.INVISIBLE
    onEnd?.invoke()
}

/**
 * 是否需要登录
 */
fun isLoginRequired(): Boolean {
    // Reads the need_login flag through the application context, so no Activity is needed;
    // openPrivacyPolicy and openUserAgreement use the answer to choose which page to open.
    val res = CommonApplication.appContext.resources
    return res.getBoolean(R.bool.need_login)
}

/**
 * Null gives false, and an Activity counts as alive only while it is neither destroyed nor
 * finishing. Any other Context, such as the application context, is always treated as alive.
 */
fun Context?.isActivityAlive(): Boolean {
    return when {
        this == null -> false// 如果this为null，返回false
        this is Activity -> !this.isDestroyed && !this.isFinishing// 如果this是Activity，检查它的状态
        else -> true
    }
}


/**
 * dispose() runs only while isDisposed reports false, so repeated calls do not run it twice.
 */
fun Disposable.disposeIfActive() {
    if (!isDisposed) {
        dispose()
    }
}


/**
 * Guards callbacks that can arrive after a screen has closed; block runs synchronously or not at
 * all.
 */
fun runIfAlive(context: Context, block: () -> Unit) {
    if (context.isActivityAlive()) {
        block()
    }
}

/**
 * 保存视频到图库中
 */
fun saveVideoToGallery(context: Context, mediaPath: String): Boolean {
    // Filled with the content URI path on Q and later, or with the absolute file path on earlier
    // versions, and then handed to the media scanner.
    var outFilePath = ""
    val fos: OutputStream?
    val videoName = "${System.currentTimeMillis()}.mp4"

    // From Q on, the video is inserted through MediaStore under DCIM with a millisecond-timestamp
    // name; earlier versions write directly into the public DCIM directory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// 检查API版本，选择适合的保存方式
        fos = context.contentResolver?.let { resolver ->
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, videoName)
                put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            // insert can return null; then no stream is opened, fos stays null and the function
            // returns false.
            val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            val stream = uri?.let { resolver.openOutputStream(it) }
            uri?.path?.let { outFilePath = it }
            stream
        }
    } else {
        val imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val imageFile = File(imageDir.absolutePath, videoName).also {
            // Makes sure the file exists before FileOutputStream opens it for writing.
            FileUtils.createOrExistsFile(it)
        }
        fos = FileOutputStream(imageFile)
        outFilePath = imageFile.absolutePath// 获取新文件的路径
    }
    if (fos == null) {
        return false
    }
    // use closes fos even if the copy throws; any exception during the copy is printed and
    // reported as false, not rethrown.
    return fos.use {
        try {
            // Copies in 1024-byte chunks until read returns -1; a missing source path throws here,
            // which also gives false.
            FileInputStream(mediaPath).use { inputStream ->// 读取源媒体文件
                val buffer = ByteArray(1024)
                var length: Int
                // 复制媒体文件内容到公共存储
                while (inputStream.read(buffer).also { length = it } != -1) {
                    fos.write(buffer, 0, length)
                }
            }
            fos.close()
            // The scan runs after the stream is closed so the gallery indexes the finished file;
            // the callback is null, so the end of the scan is not observed.
            MediaScannerConnection.scanFile(context, arrayOf(outFilePath), arrayOf("video/mp4"), null)// 通知媒体扫描器更新媒体库
            true// 成功保存，返回true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false// 保存失败，返回false
        }
    }
}


/**
 * 确认dialog
 */
fun showConfirmDialog(
    context: Context,
    title: String,
    centerText: String,
    leftActionText: String,
    rightActionText: String,
    confirm: () -> Unit
) {
    // The dialog is shown before its texts and listeners are set. Both buttons dismiss it, and
    // only the right button runs confirm, after the dismiss.
    val dialog = Dialog(context, R.style.BaseDialog)
    val dialogCommonTwoButtonBinding = DialogCommonTwoButtonBinding.inflate(dialog.layoutInflater)
    dialog.setContentView(dialogCommonTwoButtonBinding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    dialog.window?.setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog)

    // Back cancels the dialog without running confirm, while a touch outside it does nothing.
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(false)
    dialog.create()
    dialog.show()


    dialogCommonTwoButtonBinding.action1.setText(leftActionText)
    dialogCommonTwoButtonBinding.action2.setText(rightActionText)
    dialogCommonTwoButtonBinding.tvTitle.setText(title)
    dialogCommonTwoButtonBinding.tvBody.setText(centerText)

    dialogCommonTwoButtonBinding.action1.setOnClickListener {
        dialog.dismiss()
    }

    dialogCommonTwoButtonBinding.action2.setOnClickListener {
        dialog.dismiss()
        confirm.invoke()
    }
}


/**
 * 展示隐私政策对话框
 */
fun showPrivacyDialog(
    context: Context,
    agreeCallback: () -> Unit
) {
    // When the need_privacy_dialog flag is false, agreement is assumed: agreeCallback runs at once
    // and nothing is stored.
    val res = context.resources
    if (!res.getBoolean(R.bool.need_privacy_dialog)) {
        agreeCallback()
        return
    }

    val dialog = Dialog(context, R.style.BaseDialog)
    val termsPrivacyDialogBinding = TermsPrivacyDialogBinding.inflate(dialog.layoutInflater)
    dialog.setContentView(termsPrivacyDialogBinding.root)
    val point = Point()
    dialog.window?.windowManager?.defaultDisplay?.getSize(point)
    // The width is 78% of the display width, so 1080 px gives 842 px; the height wraps the
    // content.
    dialog.window?.setLayout((point.x * 0.78f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    dialog.window?.setWindowAnimations(R.style.Base_Animation_AppCompat_Dialog)
    // Neither Back nor a touch outside closes the dialog, so the user has to tap agree or
    // disagree.
    dialog.setCancelable(false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.create()

    dialog.show()
    // Each link disables its own view for 500 ms, so a double tap cannot open two pages.
    termsPrivacyDialogBinding.tvPrivacyPolicy.setOnClickListener {
        it.isClickable = false
        openPrivacyPolicy(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }

    termsPrivacyDialogBinding.tvServiceAgreement.setOnClickListener {
        it.isClickable = false
        openUserAgreement(it.context)
        it.postDelayed({ it.isClickable = true }, 500)
    }

    // Disagreeing shows a toast and then ends the process with System.exit(0).
    termsPrivacyDialogBinding.tvDisagree.setOnClickListener {
        it.isClickable = false
        //拒绝后需要退出程序
        showShortToast(context.getString(R.string.need_agree_to_use))
        System.exit(0)
        it.postDelayed({ it.isClickable = true }, 500)
    }

    // Agreeing stores ALREADY_AGREE_TERMS, dismisses the dialog, reports the device id and only
    // then runs agreeCallback, in that order.
    termsPrivacyDialogBinding.tvAgree.setOnClickListener {
        it.isClickable = false
        AppPreferences.putBoolean(PreferenceProperties.ALREADY_AGREE_TERMS, true)
        dialog.dismiss()
        DeviceIdReporter.instance.reportDeviceId()

        agreeCallback()
        it.postDelayed({ it.isClickable = true }, 500)
    }

}

/**
 * Shows a hidden view by scaling it from 0.8 to 1 over 100 ms. A ViewPropertyAnimator end action
 * runs only when the animation ends normally, so cancelling first stops a pending shrinkAndHide
 * from hiding the view again.
 */
fun popIn(view: View) {
    // An already visible view is not restarted from 0.8; it only eases back to full scale.
    if (view.visibility == View.VISIBLE) {
        view.animate().cancel()
        view.animate().setDuration(100L).scaleX(1f).scaleY(1f)
        return
    }
    view.animate().cancel()
    view.visibility = View.VISIBLE
    view.scaleX = 0.8f
    view.scaleY = 0.8f
    // Both calls configure the same ViewPropertyAnimator, so scaleX and scaleY animate together.
    view.animate().setDuration(100L).scaleX(1f)
    view.animate().setDuration(100L).scaleY(1f)
}

/**
 * 展示动画
 */
fun startPulse(view: View) {
    // Each keyframe is a pair of time fraction and scale. The view stays at 1 for the first 10%,
    // dips to 0.9 at 30% and at 70%, and is back at 1 from 90% on, which gives two beats in each
    // cycle; repeatCount -1 repeats without end.
    val anim = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 1f),
            Keyframe.ofFloat(0.3f, 0.9f),
            Keyframe.ofFloat(0.5f, 1f),
            Keyframe.ofFloat(0.7f, 0.9f),
            Keyframe.ofFloat(0.9f, 1f),
            Keyframe.ofFloat(1f, 1f)
        )
    ).also { it.repeatCount = -1 }
    val anim2 = ObjectAnimator.ofPropertyValuesHolder(
        view,
        PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 1f),
            Keyframe.ofFloat(0.3f, 0.9f),
            Keyframe.ofFloat(0.5f, 1f),
            Keyframe.ofFloat(0.7f, 0.9f),
            Keyframe.ofFloat(0.9f, 1f),
            Keyframe.ofFloat(1f, 1f)
        )
    ).also { it.repeatCount = -1 }
    // The set's 2500 ms duration is applied to both child animators, so one double beat lasts 2.5
    // s, and the interpolator is applied across each whole cycle.
    val set2 = AnimatorSet()
    set2.setDuration(2500L)
    set2.setInterpolator(AccelerateDecelerateInterpolator())
    set2.playTogether(anim, anim2)
    set2.start()
}

/**
 * 展示短toast
 */
fun showShortToast(msg: String?) {
    // Uses the application context, so it can be called without an Activity; the toast is centred
    // on the screen.
    val toast = Toast.makeText(CommonApplication.appContext, msg, Toast.LENGTH_SHORT)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * 长时间提示
 */
fun showLongToast(msg: String?) {
    // Same as showShortToast but with the long duration.
    val toast = Toast.makeText(CommonApplication.appContext, msg, Toast.LENGTH_LONG)
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}


/**
 * 格式化 兆
 *  123145
 *  say 0.1m
 */
fun formatMegabytes(bytes: Long): String {
    // Divides by 1024*1024 and keeps one decimal using the default locale's separator, so 123145
    // bytes gives 0.1M and 5242880 gives 5.0M.
    return "%.1fM".format(bytes.toDouble() / (1024 * 1024))
}

/**
 * 模糊背景
 */
fun blurBitmap(originBitmap: Bitmap, bitmap: Bitmap, result: (Bitmap) -> Unit) {
    // The output has the size of bitmap. Over a translucent gray it draws the size-10 blur at
    // reduced alpha, then the mask that segmentPerson builds from originBitmap at full opacity,
    // and then blurs the whole at size 4 before calling result.
    val blurBitmap =
        Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val blurCanvas = Canvas(blurBitmap)
    val blurFilter =
        GPUImageGaussianBlurFilter().apply {
            setBlurSize(10f)
        }
    // The lambda parameter shadows the outer bitmap, so inside this block bitmap is the blurred
    // copy.
    applyGpuFilters(bitmap, arrayListOf<GPUImageFilter>(blurFilter)) { bitmap ->
        blurCanvas.drawColor(Color.parseColor("#66505050"))
        val bgPaint = Paint().apply {
            alpha = 102 // 设置透明度
        }
        // An alpha of 102 out of 255 is 40% opacity over the gray fill.
        blurCanvas.drawBitmap(bitmap, 0f, 0f, bgPaint)

        // If detection fails, segmentPerson passes back originBitmap itself, which is opaque and
        // covers the blurred layer; if no face is found it passes null and nothing is drawn over
        // the layer.
        segmentPerson(originBitmap) { bitmap ->
            bitmap?.let {
                blurCanvas.drawBitmap(it, 0f, 0f, Paint())
            }
            // The same filter instance is reused with its size lowered to 4; that is only done
            // here, after the first pass has delivered its result.
            applyGpuFilters(
                blurBitmap,
                arrayListOf<GPUImageFilter>(
                    blurFilter.apply {
                        setBlurSize(4f)
                    }
                )
            ) { bitmap ->
                result.invoke(bitmap)
            }
        }
    }
}

/**
 * Runs ImageDetector on the bitmap with rotation 0 and passes the face with the widest bounding
 * box, or null when the task fails or finds no face; the detector is released after the callback
 * returns.
 */
fun detectFace(
    context: Context,
    bitmap: Bitmap,
    callback: (Bitmap, Face?) -> Unit
) {// 初始化人脸检测器
    val faceDetector = ImageDetector(context, null)
    val inputImage = InputImage.fromBitmap(bitmap, 0)
    faceDetector.detect(inputImage).addOnCompleteListener { task ->
        val face = task.takeIf { it.isSuccessful }?.result?.sortedByDescending {
            // 按人脸区域宽度排序，选择最大的人脸
            it.boundingBox.width()
        }?.firstOrNull()
        if (face != null) {
            callback.invoke(bitmap, face)
        } else {
            callback.invoke(bitmap, null)
        }
        faceDetector.release()
    }
}

/**
 * 裁剪出原始位图中的一个脸部图像，并通过回调返回新的位图
 */
fun Activity.cropFace(bitmap: Bitmap, callback: (Bitmap?) -> Unit) {
    // 初始化人脸检测器
    val faceDetector = ImageDetector(this, null)// 使用人脸检测器进行脸部检测
    // Unlike detectFace, this takes the first face wider than 60 px, not the widest one.
    InputImage.fromBitmap(bitmap, 0).let { image -> faceDetector.detect(image) }
        .addOnCompleteListener { task ->
            val face = task.takeIf { it.isSuccessful }?.result?.filter {
                it.boundingBox.width() > 60
            }?.firstOrNull()
            if (face != null) {
                val cornerPoints = face.boundingBox
                // Pads the box by 100 px on each side and clamps it to the bitmap. On a 400x600
                // bitmap, a box of left 30, top 200, right 330, bottom 500 gives x 0..400 and y
                // 100..600.
                var xMinFace = cornerPoints.left - 100
                var yMinFace = cornerPoints.top - 100
                var xMaxFace = cornerPoints.right + 100
                var yMaxFace = cornerPoints.bottom + 100
                if (xMinFace < 0) {
                    xMinFace = 0
                }
                if (yMinFace < 0) {
                    yMinFace = 0
                }
                if (xMaxFace > bitmap.width) {
                    xMaxFace = bitmap.width
                }
                if (yMaxFace > bitmap.height) {
                    yMaxFace = bitmap.height
                }
                // createBitmap takes x, y, width and height, so the clamped corners are turned
                // into sizes here.
                val bfBitmap =
                    Bitmap.createBitmap(
                        bitmap, xMinFace, yMinFace, xMaxFace - xMinFace,
                        yMaxFace - yMinFace
                    )
                callback.invoke(bfBitmap)
                // On both paths the detector is released only after the callback has run.
                faceDetector.release()
                return@addOnCompleteListener
            }
            callback.invoke(null)
            faceDetector.release()
        }
}


/**
 * 分析位图中的人体姿势，当检测到人体姿势后（成功或失败），调用提供的回调函数 callback，
 * 并传入检测到的人体姿势（如果成功）或 null（如果失败）
 */
fun detectPose(bitmap: Bitmap, callback: (Pose?) -> Unit) {
    // Each call gets its own single-thread executor. Both the success and the failure listener
    // close the detector and shut the executor down, so a call cleans up whichever way the task
    // ends.
    val executor = Executors.newSingleThreadExecutor()
    val options = PoseDetectorOptions.Builder()
        .setDetectorMode(2)
        .setExecutor(executor)
        .build()
    val poseDetector = PoseDetection.getClient(options)
    val input = InputImage.fromBitmap(bitmap, 0)
    poseDetector.process(input)
        .addOnSuccessListener { result ->
            callback.invoke(result)
            poseDetector.close()
            executor.shutdown()
        }
        .addOnFailureListener {
            callback.invoke(null)
            poseDetector.close()
            executor.shutdown()
        }
}


fun dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to the nearest pixel, so 10 dp at density 2.75 gives
    // 27.5 + 0.5, which is 28 px.
    return (dp * CommonApplication.appContext.resources.displayMetrics.density + 0.5f).toInt()
}

/**
 * 根据人脸轮廓绘制遮罩位图；检测失败时回调原始位图
 */
fun segmentPerson(bitmap: Bitmap, completeInvoker: (Bitmap?) -> Unit) {
    // 创建高精度的人脸检测选项
    val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(2)
        .setLandmarkMode(1)
        .setContourMode(2)
        .build()
    // With rotation 0, contour points are in the bitmap's own pixel coordinates, so they can be
    // drawn directly onto a canvas of the same size.
    val inputImage = InputImage.fromBitmap(/* bitmap = */ bitmap, /* rotationDegrees = */ 0)
    // 获取人脸检测器
    val segmenter = FaceDetection.getClient(options)
    // One paint is shared by every path. Its color changes for each region, and once its xfermode
    // is set to DST_IN it stays that way for the rest of the draws.
    val paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
    segmenter.process(inputImage)
        .addOnSuccessListener { segmentationResults ->
            // 没有检测到人脸时回调 null
            if (segmentationResults.size == 0) {
                completeInvoker.invoke(null)
                segmenter.close()
                return@addOnSuccessListener
            }
            // 获取第一张人脸
            segmentationResults.getOrNull(0)?.let { result ->
                val bcgBitmap: Bitmap =
                    Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bcgBitmap)
                // A transparent fill in the default SRC_OVER mode leaves the new bitmap's
                // transparent pixels as they are, so the mask starts empty.
                canvas.drawARGB(0, 0, 0, 0)
                // Each region is a closed polygon through the points of one contour type. A
                // missing contour gives an empty path, which draws nothing.
                val navel = result.getContour(1)?.points
                val path = Path().apply {
                    navel?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    navel?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                // In integer math 255*15/100 is 38, or about 15% alpha; the later regions use 30
                // (255*12/100) and then 46. Where regions overlap in SRC_OVER the alpha stacks, so
                // 38 over 30 gives about 64.
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 255 * 15 / 100)
                canvas.drawPath(path, paint)
                val innerFace = result.getContour(2)?.points
                val outerFace = result.getContour(3)?.points

                // The first contour is followed forward and the second in reverse, so the outline
                // comes back along the second contour instead of jumping back to its start.
                val virtualCenter = ArrayList<PointF>().apply {
                    addAll(innerFace ?: arrayListOf())
                    addAll(outerFace?.asReversed() ?: arrayListOf())
                }
                val path2 = Path().apply {
                    virtualCenter?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    virtualCenter?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 255 * 12 / 100)
                canvas.drawPath(path2, paint)
                val innerMouth = result.getContour(4)?.points
                val outerMouth = result.getContour(5)?.points
                val innerBrow = ArrayList<PointF>().apply {
                    addAll(innerMouth ?: arrayListOf())
                    addAll(outerMouth?.asReversed() ?: arrayListOf())
                }
                val path3 = Path().apply {
                    innerBrow?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    innerBrow?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 255 * 12 / 100)
                canvas.drawPath(path3, paint)
                val leftEar = result.getContour(8)?.points
                val rightEar = result.getContour(9)?.points
                // Neither list is reversed here: the points of contour 9 come first, followed by
                // those of contour 8.
                val outerBrow = ArrayList<PointF>().apply {
                    addAll(rightEar ?: arrayListOf())
                    addAll(leftEar ?: arrayListOf())
                }
                val path4 = Path().apply {
                    outerBrow?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    outerBrow?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 255 * 12 / 100)
                canvas.drawPath(path4, paint)
                val lefEe = result.getContour(11)?.points
                val rigEe = result.getContour(10)?.points
                val eyeLine = ArrayList<PointF>().apply {
                    addAll(lefEe ?: arrayListOf())
                    addAll(rigEe ?: arrayListOf())
                }
                val path5 = Path().apply {
                    eyeLine?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    eyeLine?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 255 * 12 / 100)
                canvas.drawPath(path5, paint)
                val navelRegion = result.getContour(13)?.points
                val innerBrowRegion = result.getContour(12)?.points
                // Only the first point of the second contour is added after the whole first
                // contour.
                val silhouetteArea = ArrayList<PointF>().apply {
                    addAll(navelRegion ?: arrayListOf())
                    innerBrowRegion?.getOrNull(0)?.let { add(it) }
                }
                val path6 = Path().apply {
                    silhouetteArea?.getOrNull(0)
                        ?.let {
                            moveTo(it.x, it.y)
                        }
                    silhouetteArea?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 46)
                canvas.drawPath(path6, paint)
                val ptRectPoints = result.getContour(6)?.points
                val path7 = Path().apply {
                    ptRectPoints?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    ptRectPoints?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                // In DST_IN mode the mask alpha under this path is multiplied by 77/255, so an
                // alpha of 38 there becomes about 11.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 77)
                canvas.drawPath(path7, paint)
                val ptRectPoint2 = result.getContour(7)?.points
                val path8 = Path().apply {
                    ptRectPoint2?.getOrNull(0)?.let { moveTo(it.x, it.y) }
                    ptRectPoint2?.forEach { point ->
                        lineTo(point.x, point.y)
                    }
                    close()
                }
                // 设置混合模式和颜色
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                paint.color = ColorUtils.setAlphaComponent(Color.WHITE, 77)
                // The xfermode is still DST_IN, so this path dims its own area in the same way.
                canvas.drawPath(path8, paint)
                // The translucent mask is drawn over an opaque #505050 fill, so the result is
                // opaque gray that is lighter where the regions were drawn.
                val bgBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)// 背景灰色
                val canvas2 = Canvas(bgBitmap)
                canvas2.drawColor(Color.parseColor("#505050"))
                canvas2.drawBitmap(bcgBitmap, 0f, 0f, Paint())
                completeInvoker.invoke(bgBitmap)
                segmenter.close()
            }
        }
        .addOnFailureListener { e ->
            completeInvoker.invoke(bitmap)
            segmenter.close()
        }
}

/**
 * 执行腐蚀和膨胀操作
 */
fun applyMorphology(command: String, bitmap: Bitmap, i: Int) {
    // Any command other than exactly "erode" dilates.
    val erode = "erode".equals(command)
    val src = Mat()
    val dst = Mat()
    // The number of iterations grows with image height: height/3000*i, truncated. Height 1500 with
    // i 4 gives 2, while height 600 with i 4 gives 0.8, which becomes 0.
    val step = (bitmap.height / 3000f * i).toInt()
    // bitmapToMat gives a four-channel RGBA Mat of the bitmap.
    Utils.bitmapToMat(bitmap, src)
// make kernel and using kernel to dilate, erode the target area
    val kernel = Imgproc.getStructuringElement(
        Imgproc.MORPH_RECT,
        org.opencv.core.Size(3.0, 3.0), org.opencv.core.Point(-1.0, -1.0)
    )

    if (erode) {// 进行腐蚀
        Imgproc.erode(src, dst, kernel, org.opencv.core.Point(-1.0, -1.0), step)
    } else {//进行膨胀
        Imgproc.dilate(src, dst, kernel, org.opencv.core.Point(-1.0, -1.0), step)
    }

    // The result is written back into the caller's bitmap, so the input is changed in place and
    // nothing is returned.
    Utils.matToBitmap(dst, bitmap)// 将处理结果转换回ARGB位图
    kernel.release()// 释放内存
    src.release()
    dst.release()
}

/**
 * 缩小矩形区域以适应 aspectRatio
 */
fun Rect.shrinkRectToAspect(aspectRatio: Size): Rect {
    val newRect = Rect()
    // Needs a non-empty rect and a non-zero aspect height; a zero height makes the ratio infinite
    // or NaN.
    val rectAspectRatio = width().toFloat() / height()
    val targetAspectRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // When the rect is too wide, the height is kept and a centred slice of height*target width is
    // taken: 400x200 at (0,0) with 1:1 gives left 100 and right 300.
    if (rectAspectRatio > targetAspectRatio) {// 如果矩形比目标宽高比更宽
        newRect.top = top
        newRect.left =
            left + ((width() - height() * targetAspectRatio) / 2).toInt()
        newRect.right =
            (newRect.left + height() * targetAspectRatio).toInt()
        newRect.bottom = bottom
    } else {
        newRect.left = left
        newRect.right = right
        newRect.bottom = bottom
        // Here the bottom edge is kept and only the top moves, so the slice is bottom-aligned, not
        // centred: 200x400 at (0,0) with 1:1 gives top 200.
        newRect.top = (bottom - width() / targetAspectRatio).toInt()
    }
    return newRect
}

/**
 * 扩展矩形得到 aspectRatio
 */
fun Rect.growRectToAspect(aspectRatio: Size): Rect {
    val newRect = Rect()
    val rectAspectRatio = width().toFloat() / height()
    val targetAspectRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // Only the receiver's size is used, not its left and top. The result extends past 0 on the
    // side that grows: 200x400 with 1:1 gives left -100, right 300, top 0 and bottom 400.
    if (rectAspectRatio < targetAspectRatio) {
        newRect.top = 0
        newRect.left =
            -((height() * targetAspectRatio - width()) / 2).toInt()
        newRect.right =
            (newRect.left + height() * targetAspectRatio).toInt()
        newRect.bottom = height()
    } else {
        newRect.top =
            -((width() / targetAspectRatio - height()) / 2).toInt()
        newRect.left = 0
        newRect.right = width()
        newRect.bottom = (newRect.top + width() / targetAspectRatio)
            .toInt()
    }
    return newRect
}

/**
 * 方法首先检查设备API级别，如果是API 23及以上，则使用新方法获取颜色，否则使用旧方法
 */
@ColorInt
fun Resources.getColorCompat(@ColorRes i: Int): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColor(i, null)
    } else {
        @Suppress("DEPRECATION")
        getColor(i)
    }
}

/**
 * 将矩形区域裁剪到指定宽高比
 */
fun Rect.centerCropToAspect(aspectRatio: Size): Rect {
    val newRect = Rect()
    val rectAspectRatio = width().toFloat() / height()
    val targetAspectRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // The result is in the receiver's local coordinates, starting from 0 and not from left or top:
    // 1920x1080 with 4:3 gives left 240, right 1680, top 0 and bottom 1080.
    if (rectAspectRatio > targetAspectRatio) {// 如果矩形比目标宽高比更宽
        newRect.top = 0
        newRect.left =
            ((width() - height() * targetAspectRatio) / 2).toInt()
        newRect.right = (newRect.left + height() * targetAspectRatio).toInt()
        newRect.bottom = height()
    } else {
        newRect.top =
            ((height() - width() / targetAspectRatio) / 2).toInt()
        newRect.left = 0
        newRect.right = width()
        newRect.bottom =
            (newRect.top + width() / targetAspectRatio).toInt()
    }
    return newRect
}

/**
 * 信箱矩形，以便可以完全显示在给定的矩形中
 */
fun Rect.letterboxRectToAspect(aspectRatio: Size): Rect {
    val newRect = Rect()
    val rectAspectRatio = width().toFloat() / height()
    val targetAspectRatio = aspectRatio.width.toFloat() / aspectRatio.height
    // As in centerCropToAspect.
    if (rectAspectRatio > targetAspectRatio) {
        newRect.top = 0
        newRect.left =
            ((width() - height() * targetAspectRatio) / 2).toInt()
        newRect.right = (newRect.left + height() * targetAspectRatio).toInt()
        newRect.bottom = height()
    } else {
        // The vertical case: 1080x1920 with 4:3 gives top 555 and bottom 1365, with the full width
        // kept.
        newRect.top =
            ((height() - width() / targetAspectRatio) / 2).toInt()
        newRect.left = 0
        newRect.right = width()
        newRect.bottom = (newRect.top + width() / targetAspectRatio).toInt()
    }
    return newRect
}

/**
 * An extension property with a delegate has one top-level lazy, so every Application receiver
 * shares a single ViewModelStore, built on first access by ViewModelStoreFactory.instance; lazy's
 * default mode synchronises that first build.
 */
val Application.appViewModelStore: ViewModelStore by lazy(ViewModelStoreFactory.instance)

/**
 * Missing landmarks fall back to (0,0), and coordinates are capped only from above, at the bitmap
 * size. X is the midpoint between the left shoulder's x and hipX, which is read from the right
 * shoulder; y lies a quarter of the way from shoulderY to hipY. Shoulders at x 300 and 500,
 * shoulder y 200 and hip y 600 give (400, 300).
 */
fun computeBodyCenter(bitmap: Bitmap, pose: Pose): PointF {
    // 获取左肩和右肩的坐标
    val leftShoulder = pose.getPoseLandmark(PoseLandmark.LEFT_SHOULDER)?.position ?: PointF(0f, 0f)
    val rightShoulder = pose.getPoseLandmark(PoseLandmark.RIGHT_SHOULDER)?.position ?: PointF(0f, 0f)

    // 获取左髋和右髋的坐标
    val leftHip = pose.getPoseLandmark(PoseLandmark.LEFT_HIP)?.position ?: PointF(0f, 0f)
    val rightHip = pose.getPoseLandmark(PoseLandmark.RIGHT_HIP)?.position ?: PointF(0f, 0f)

    // 将肩膀和髋部的Y坐标限制在位图高度内
    val shoulderY = minOf(leftShoulder.y, bitmap.height.toFloat())
    val hipY = minOf(leftHip.y, bitmap.height.toFloat())

    // 将左右肩膀的X坐标限制在位图宽度内，用于确定 body center X
    val shoulderX = minOf(leftShoulder.x, bitmap.width.toFloat())
    val hipX = minOf(rightShoulder.x, bitmap.width.toFloat())

    return PointF((shoulderX - hipX) / 2 + hipX, (hipY - shoulderY) / 4 + shoulderY)
}

/**
 * Opens the system details page for this package; the Intent has no new-task flag, so an Activity
 * context is the one that fits.
 */
fun openAppSettings(context: Context) {
    val intent = Intent().apply {
        action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        data = Uri.parse("package:" + context.packageName)
    }
    context.startActivity(intent)
}


/**
 * 打开隐私政策页面
 */
fun openPrivacyPolicy(context: Context) {
    // The need_login flag chooses which pair of pages opens; this page passes an extra true to the
    // web view screen, while the agreement page does not.
    val url = if (isLoginRequired()) {
        "https://policy.example/html/privacypolicy_an.html"
    } else {
        "https://terms.example/PrivacyPolicy.html"
    }
    Webviewctivity.start(context, url, true)
}

/**
 * 打开用户协议页面
 */
fun openUserAgreement(context: Context) {
    val url = if (isLoginRequired()) {
        "https://policy.example/html/userprotocol_an.html"
    } else {
        "https://terms.example/TermsofService.html"
    }
    Webviewctivity.start(context, url)
}

/**
 * Scales the view to 0.8 over 100 ms and then hides it. The end action runs only if the animation
 * is not cancelled, so a popIn in between keeps the view visible and onEnd is never called.
 */
fun shrinkAndHide(view: View, onEnd: (() -> Unit)?) {
    view.animate().cancel()
    view.animate().setDuration(100L).scaleX(0.8f)
    view.animate().setDuration(100L).scaleY(0.8f).withEndAction {
        makeInvisible(view, onEnd)
    }
}

/*
 * The receiver and plain-argument call forms of the helpers above, as the callers write them.
 */
@JvmName("runIfAliveExt")
fun Context.runIfAlive(block: () -> Unit) = runIfAlive(this, block)

/**
 * Both forms compile to a static method taking a Context and a String, so the distinct JvmName
 * avoids a JVM signature clash; the same holds for each pair below.
 */
@JvmName("saveVideoToGalleryExt")
fun Context.saveVideoToGallery(mediaPath: String): Boolean = saveVideoToGallery(this, mediaPath)

@JvmName("showConfirmDialogExt")
fun Context.showConfirmDialog(
    title: String,
    centerText: String,
    leftActionText: String,
    rightActionText: String,
    confirm: () -> Unit
) = showConfirmDialog(this, title, centerText, leftActionText, rightActionText, confirm)

@JvmName("startPulseExt")
fun View.startPulse() = startPulse(this)

@JvmName("popInExt")
fun View.popIn() = popIn(this)

@JvmName("shrinkAndHideExt")
fun View.shrinkAndHide(onEnd: (() -> Unit)?) = shrinkAndHide(this, onEnd)

/**
 * Here the plain form is the one renamed, because the receiver form already owns the JVM name
 * getColorCompat with the same parameters.
 */
@JvmName("getColorCompatOf")
@ColorInt
fun getColorCompat(resources: Resources, @ColorRes i: Int): Int = resources.getColorCompat(i)

@JvmName("cropFaceOf")
fun cropFace(activity: Activity, bitmap: Bitmap, callback: (Bitmap?) -> Unit) = activity.cropFace(bitmap, callback)

@JvmName("shrinkRectToAspectOf")
fun shrinkRectToAspect(rect: Rect, aspectRatio: Size): Rect = rect.shrinkRectToAspect(aspectRatio)

@JvmName("centerCropToAspectOf")
fun centerCropToAspect(rect: Rect, aspectRatio: Size): Rect = rect.centerCropToAspect(aspectRatio)

@JvmName("letterboxRectToAspectOf")
fun letterboxRectToAspect(rect: Rect, aspectRatio: Size): Rect = rect.letterboxRectToAspect(aspectRatio)

/**
 * GPUImage.getBitmapForMultipleFilters renders through EGL. Where the host has no EGL (a plain
 * JVM), the Gaussian blur filters are applied on the CPU with the same strength instead, and any
 * other filter passes the bitmap through unchanged. The listener gets one bitmap per filter.
 */
fun applyGpuFilters(bitmap: Bitmap, filters: List<GPUImageFilter>, listener: (Bitmap) -> Unit) {
    // responded records whether the GPU path has already delivered a bitmap; an exception after
    // that is rethrown, so the fallback never also answers the same call.
    var responded = false
    try {
        // Throwing here sends a host without EGL into the same fallback as a failure inside
        // GPUImage.
        if (!eglAvailable) throw UnsupportedOperationException("no EGL display")
        GPUImage.getBitmapForMultipleFilters(bitmap, filters) {
            responded = true
            listener(it)
        }
    } catch (e: Throwable) {
        if (responded) throw e
        // The fallback answers once per filter, and each answer is computed from the original
        // bitmap, not chained. A filter that is not a blur yields a mutable ARGB_8888 copy.
        filters.forEach { filter ->
            val blurSize = (filter as? GPUImageGaussianBlurFilter)?.let { readBlurSize(it) }
            listener(if (blurSize != null) cpuGaussianBlur(bitmap, blurSize) else bitmap.copy(Bitmap.Config.ARGB_8888, true))
        }
    }
}

/** A JVM host has EGL classes whose native calls do nothing: no display comes back there. */
private val eglAvailable: Boolean by lazy {
    // Computed once per process. A missing or uninitialisable display, or any throw such as absent
    // classes, counts as unavailable.
    try {
        val egl = javax.microedition.khronos.egl.EGLContext.getEGL() as javax.microedition.khronos.egl.EGL10
        val display = egl.eglGetDisplay(javax.microedition.khronos.egl.EGL10.EGL_DEFAULT_DISPLAY)
        display != null && display != javax.microedition.khronos.egl.EGL10.EGL_NO_DISPLAY && egl.eglInitialize(display, IntArray(2))
    } catch (e: Throwable) {
        false
    }
}

/**
 * Reflection reads the filter's declared blurSize field; if the field is missing or cannot be
 * accessed, the size falls back to 1.
 */
private fun readBlurSize(filter: GPUImageGaussianBlurFilter): Float {
    return try {
        GPUImageGaussianBlurFilter::class.java.getDeclaredField("blurSize").let {
            it.isAccessible = true
            it.getFloat(filter)
        }
    } catch (e: Exception) {
        1f
    }
}

/**
 * GPUImage's shader samples 4 texels on each side, spaced blurSize apart; three box passes of a
 * matching width approximate that Gaussian.
 */
private fun cpuGaussianBlur(src: Bitmap, blurSize: Float): Bitmap {
    val w = src.width
    val h = src.height
    val pixels = IntArray(w * h)
    src.getPixels(pixels, 0, w, 0, 0, w, h)
    // The radius is 4 samples times blurSize, halved and rounded, and at least 1: size 10 gives
    // 20, size 4 gives 8 and size 0.2 gives 1.
    val radius = maxOf(1, Math.round(4 * blurSize / 2))
    val tmp = IntArray(w * h)
    // Each round blurs rows into tmp and then columns back into pixels, so pixels holds the result
    // after every round; three box rounds approximate a Gaussian profile.
    repeat(3) {
        boxBlurPass(pixels, tmp, w, h, radius, true)
        boxBlurPass(tmp, pixels, w, h, radius, false)
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(pixels, 0, w, 0, 0, w, h)
    return out
}

/**
 * Takes a sliding-window mean over each row or each column, dividing every channel by 2r+1; r 1
 * gives a window 3 pixels wide.
 */
private fun boxBlurPass(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
    val lines = if (horizontal) h else w
    val len = if (horizontal) w else h
    val window = 2 * r + 1
    for (line in 0 until lines) {
        // idx clamps the position, so windows near the ends repeat the first or last pixel instead
        // of reading outside the line.
        val idx = { i: Int -> val c = i.coerceIn(0, len - 1); if (horizontal) line * w + c else c * w + line }
        var a = 0; var red = 0; var g = 0; var b = 0
        // Fills the sums for the window centred on position 0; with r 2 it covers -2..2, which
        // clamp to pixels 0, 0, 0, 1, 2.
        for (i in -r..r) {
            val p = src[idx(i)]
            // ushr takes alpha without sign extension, so an alpha of 255 stays 255.
            a += p ushr 24; red += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
        }
        for (i in 0 until len) {
            // Writes the current mean, truncated per channel (a sum of 10 over a window of 3 gives
            // 3), then slides the window: the pixel at i-r leaves and the one at i+r+1 enters, so
            // a line costs the same whatever the radius.
            dst[idx(i)] = ((a / window) shl 24) or ((red / window) shl 16) or ((g / window) shl 8) or (b / window)
            val pOut = src[idx(i - r)]
            val pIn = src[idx(i + r + 1)]
            a += (pIn ushr 24) - (pOut ushr 24)
            red += ((pIn shr 16) and 0xff) - ((pOut shr 16) and 0xff)
            g += ((pIn shr 8) and 0xff) - ((pOut shr 8) and 0xff)
            b += (pIn and 0xff) - (pOut and 0xff)
        }
    }
}
