/*
 * Crops one image at a fixed aspect ratio using the uCrop view and returns the result to the
 * activity that launched it. start packs the source path, the ratio and an optional 3x3 image
 * matrix into the intent. initCropView reads them, restores the matrix once the image has loaded,
 * and writes output to a new PNG in cacheDir. On a successful save, the result intent carries the
 * output URI, the final matrix and the source path under the same keys. A caller can feed these
 * back into start to reopen the image with the same framing. Reset and a picker result both reload
 * the image through loadImage.
 */
package com.talvavia.ninjiaslideshow.activity.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.binding.CropImageBinding
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DateUtils
import com.blankj.utilcode.util.SizeUtils
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.TransformImageView
import java.io.File

class CropImageActivity : BaseActivity<CropImageBinding>() {

    private var originPath: String = ""
    /**
     * Used as the crop frame's target aspect ratio, width over height. 1.7 is the fallback when
     * the extra is absent.
     */
    private var ratio: Float = 1.7f
    /**
     * Holds the matrix passed in by the caller. It is applied only in the first load listener, so
     * a reset or a new image ignores it.
     */
    private var imageMatrix: Matrix? = null
    override fun createBinding(): CropImageBinding = CropImageBinding.inflate(layoutInflater)
    companion object {
        private const val REQUEST_CODE = 1000112
        private const val ORIGIN_PATH_KEY = "originPath"
        private const val RATIO_KEY = "ratio"
        private const val MATRIX_KEY = "image_matrix"

        val requestCode: Int get() = REQUEST_CODE
        val matrixKey: String get() = MATRIX_KEY
        val originPathKey: String get() = ORIGIN_PATH_KEY
        val ratioKey: String get() = RATIO_KEY

        fun start(activity: Activity, originPath: String, ratio: Float, matrix: FloatArray?) {
            val intent = Intent().apply {
                putExtra(originPathKey, originPath)
                putExtra(ratioKey, ratio)
                // The elvis expression is evaluated before the comparison. A null or empty array
                // is left out, and initCropView treats both as no matrix.
                if (matrix?.size ?: 0 > 0) {
                    putExtra(matrixKey, matrix)
                }
                setClass(activity, CropImageActivity::class.java)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCropView()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.tvConfirm.setOnClickListener { onSaveClick(it) }
        binding.ivReset.setOnClickListener { onResetClick(it) }
        binding.ivBack.setOnClickListener { onCancelClick(it) }
    }

    private fun onSaveClick(view: View) {
        showLoadingDialog()
        // Saves as PNG at quality 100. On success the result is set before onBackPressed, so the
        // caller receives it. On failure the activity stays open.
        binding.ucrop.cropImageView.cropAndSaveImage(
            Bitmap.CompressFormat.PNG,
            100,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int,
                ) {
                    setSuccessResult(resultUri)
                    onBackPressed()
                    hideLoadingDialog()
                }

                override fun onCropFailure(t: Throwable) {
                    setErrorResult(t)
                    hideLoadingDialog()
                }
            }
        )
    }

    private fun onResetClick(view: View) {
        loadImage(originPath)
    }

    private fun onCancelClick(view: View) {
        onBackPressed()
    }

    /**
     * Disables the reset button, not the confirm button.
     */
    private fun disableConfirmButton() {
        binding.ivReset.isEnabled = false
    }

    private fun initCropView() {
        val originPath = intent.getStringExtra(originPathKey)
        this.ratio = intent.getFloatExtra(ratioKey, 1.7f)
        val matrix = intent.getFloatArrayExtra(matrixKey)
        // The nine floats are read in Matrix.getValues order, the same layout that
        // setSuccessResult writes.
        val newMatrix = if (matrix == null || matrix.isEmpty()) null else {
            Matrix().apply {
                this.setValues(matrix)
            }
        }
        newMatrix?.let {
            imageMatrix = it
        }
        // Each load writes to a new timestamped file in cacheDir, so earlier crops are not
        // overwritten.
        val destPath =
            File(cacheDir, DateUtils.getCreateFileName("IMG_CROP_") + ".png")
        val sourcePath = Uri.parse(originPath)
        this.originPath = originPath ?: ""

        binding.ucrop.cropImageView.targetAspectRatio = this.ratio
        // Limits the saved bitmap to at most 1028 pixels on each side.
        binding.ucrop.cropImageView.setMaxResultImageSizeX(1028)
        binding.ucrop.cropImageView.setMaxResultImageSizeY(1028)
        binding.ucrop.overlayView.setCropFrameColor(Color.parseColor("#ffffff"))
        binding.ucrop.overlayView.setCropFrameStrokeWidth(SizeUtils.dp2px(1f))
        binding.ucrop.overlayView.setShowCropGrid(false)
        binding.ucrop.cropImageView.setImageUri(sourcePath, Uri.fromFile(destPath))
        binding.ucrop.cropImageView.setTransformImageListener(
            object : TransformImageView.TransformImageListener {
                override fun onLoadComplete() {
                    // Applied after loading so that it replaces the view's initial fit and
                    // restores the earlier pan, zoom and rotation.
                    imageMatrix?.let {
                        binding.ucrop.cropImageView.imageMatrix = it
                    }

                }

                override fun onLoadFailure(e: Exception) {

                }

                // Any rotate or scale turns reset on.
                override fun onRotate(currentAngle: Float) {
                    binding.ivReset.isEnabled = true
                }

                override fun onScale(currentScale: Float) {
                    binding.ivReset.isEnabled = true
                }
            })

        // The reset button is disabled 200 ms after setup, which overrides any rotate or scale
        // callbacks raised before then.
        binding.ucrop.cropImageView.postDelayed({
            disableConfirmButton()
        }, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles picker results with request code 1000. The first selected item's path
        // replaces originPath, and an empty selection gives an empty path.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            val mSelectList = data?.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
            val media = mSelectList?.getOrNull(0)
            originPath = media?.path ?: ""
            loadImage(originPath)
        }
    }

    /**
     * Clears the crop view, applies the ratio again and loads the image into a new output file. It
     * then swaps in a listener that does not restore imageMatrix, so a reload starts from the
     * view's default fit.
     */
    private fun loadImage(originPath: String) {
        val sourcePath = Uri.parse(originPath)
        val destPath = File(cacheDir, DateUtils.getCreateFileName("IMG_CROP_") + ".png")
        binding.ucrop.resetCropImageView()
        binding.ucrop.cropImageView.targetAspectRatio = this.ratio
        binding.ucrop.cropImageView.setImageUri(sourcePath, Uri.fromFile(destPath))
        resetRotation()

        binding.ucrop.cropImageView.setTransformImageListener(
            object : TransformImageView.TransformImageListener {
                override fun onLoadComplete() {

                }

                override fun onLoadFailure(e: Exception) {

                }

                override fun onRotate(currentAngle: Float) {
                    binding.ivReset.isEnabled = true
                }

                override fun onScale(currentScale: Float) {
                    binding.ivReset.isEnabled = true
                }
            })

        binding.ucrop.cropImageView.postDelayed({
            disableConfirmButtonAfterLoad()
        }, 200)
    }

    private fun disableConfirmButtonAfterLoad() {
        binding.ivReset.isEnabled = false
    }

    private fun resetRotation() {
        // Rotating by the negative of the current angle brings the image back to 0 degrees.
        // Pending animations are then cancelled.
        binding.ucrop.cropImageView.postRotate(-binding.ucrop.cropImageView.getCurrentAngle())
        binding.ucrop.cropImageView.cancelAllAnimations()
    }

    private fun setErrorResult(throwable: Throwable) {
        // Result code 96 marks a failure, and the throwable is attached under uCrop's error key.
        setResult(96, Intent().putExtra("com.yalantis.ucrop.Error", throwable))
    }

    private fun setSuccessResult(uri: Uri) {
        // Reads the image matrix as it is at save time, so a later start call can use these values
        // to put the image back in the same position.
        val newMatrix = FloatArray(9)
        binding.ucrop.cropImageView.imageMatrix.getValues(newMatrix)
        val intent = Intent()
            .putExtra("com.yalantis.ucrop.OutputUri", uri)
            .putExtra(matrixKey, newMatrix)
            .putExtra(originPathKey, originPath)

        setResult(Activity.RESULT_OK, intent)
    }
}
