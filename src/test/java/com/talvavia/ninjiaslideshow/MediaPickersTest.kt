package com.talvavia.ninjiaslideshow

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.mediaselect.GridFragment
import app.ui.mediaselect.MediaSelectMode
import com.luck.picture.lib.entity.LocalMedia
import com.talvavia.ninjiaslideshow.activity.crop.CropImageActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.inputext.InputTextActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.mediapreview.MediaPreviewActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.templatemediaselect.TemplateMediaSelectActivity
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MediaPickersTest {

    /** The device's media store (authority "media"), answering PictureSelector's queries from [rows]. */
    class MediaStoreProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: rows.firstOrNull()?.keys?.toTypedArray() ?: emptyArray()
            val cursor = MatrixCursor(columns)
            rows.forEach { row -> cursor.addRow(columns.map { row[it] ?: if (it.startsWith("COUNT")) rows.size else null }) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object { val rows = mutableListOf<Map<String, Any?>>() }
    }

    private lateinit var photo1: File
    private lateinit var photo2: File
    private lateinit var video: File

    @Before
    fun putMediaInStore() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dir = File(app.getExternalFilesDir(null), "DCIM/Camera").apply { mkdirs() }
        photo1 = File(dir, "photo1.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        photo2 = File(dir, "photo2.png").also { ImageIO.write(BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
        video = File(dir, "clip.mp4").also { it.writeBytes(ByteArray(2048) { i -> (i % 251).toByte() }) }
        MediaStoreProvider.rows.clear()
        listOf(Triple(photo1, "image/png", 0L), Triple(photo2, "image/png", 0L), Triple(video, "video/mp4", 3000L))
            .forEachIndexed { i, (file, mime, duration) ->
                MediaStoreProvider.rows += mapOf(
                    "_id" to (3L - i), "_data" to file.absolutePath, "mime_type" to mime, "width" to 64, "height" to 48,
                    "duration" to duration, "_size" to file.length(), "bucket_display_name" to "Camera",
                    "_display_name" to file.name, "bucket_id" to 77L, "date_added" to 1700000000L + i, "media_type" to if (i < 2) 1 else 3
                )
            }
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun startMain(): MainActivity {
        StubServer.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    private fun <T : Activity> open(host: Activity, cls: Class<T>, start: () -> Unit): Pair<T, Intent> {
        start()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get() to intent
    }

    private fun grid(fragment: GridFragment): RecyclerView = fragment.requireView().findViewById(R.id.picture_recycler)

    private fun cell(fragment: GridFragment, position: Int) =
        grid(fragment).findViewHolderForAdapterPosition(position)!!.itemView

    private fun realPaths(list: List<LocalMedia>?) = list.orEmpty().map { it.realPath }

    private fun openMediaSelect(main: Activity, count: Int): MediaSelectActivity {
        val (picker, _) = open(main, MediaSelectActivity::class.java) {
            MediaSelectActivity.start(main, MediaSelectMode.MULTI_MEDIA, count, 100021)
        }
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        return picker
    }

    @Test
    fun mediaSelectListsPicksPreviewsAndHandsBackInOrder() {
        val main = startMain()
        val picker = openMediaSelect(main, 3)
        val all = picker.allFragment
        assertEquals(3, grid(all).adapter?.itemCount)
        waitUntil { picker.pictureFragment.isAdded && picker.videoFragment.isAdded }
        assertEquals(2, grid(picker.pictureFragment).adapter?.itemCount)
        assertEquals(1, grid(picker.videoFragment).adapter?.itemCount)

        for (i in 0..2) { cell(all, i).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(picker.viewModel.selectedMedia.value))

        cell(all, 2).findViewById<android.view.View>(R.id.iv_preview).performClick()
        val previewIntent = shadowOf(picker).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, previewIntent.component?.className)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, previewIntent).setup().get()
        assertEquals(video.absolutePath, previewIntent.getParcelableExtra<LocalMedia>(MediaPreviewActivity.KEY_MEDIA)?.realPath)
        preview.onBackPressed()
        assertTrue(preview.isFinishing)
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_CANCELED, null)

        picker.binding.viewPhotoSelected.btnNext.performClick()
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val back = shadowOf(picker).resultIntent.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
        assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(back))
    }

    @Test
    fun pickingPastTheLimitShowsTheLimitMessage() {
        val picker = openMediaSelect(startMain(), 2)
        for (i in 0..2) { cell(picker.allFragment, i).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(2, picker.viewModel.selectedMedia.value?.size)
        assertEquals(picker.getString(R.string.count_limit_tips, 2), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun templatePickerPreviewConfirmPicksTheMediaForTheSlot() {
        val main = startMain()
        val (picker, _) = open(main, TemplateMediaSelectActivity::class.java) {
            TemplateMediaSelectActivity.start(main, MediaSelectMode.SINGLE_MEDIA, 1, 100005)
        }
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        cell(picker.allFragment, 2).findViewById<android.view.View>(R.id.iv_preview).performClick()
        val previewIntent = shadowOf(picker).nextStartedActivity
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, previewIntent).setup().get()
        preview.binding.tvConfirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).resultIntent)
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val back = shadowOf(picker).resultIntent.getParcelableArrayListExtra<LocalMedia>(TemplateActivity.templateTagKey)
        assertEquals(listOf(video.absolutePath), realPaths(back))
    }

    @Test
    fun photoIsCroppedAndComesBackWithUriMatrixAndOrigin() {
        val main = startMain()
        val (crop, _) = open(main, CropImageActivity::class.java) {
            CropImageActivity.start(main, Uri.fromFile(photo1).toString(), 1f, FloatArray(0))
        }
        waitUntil { crop.binding.ucrop.cropImageView.drawable != null }
        crop.binding.tvConfirm.performClick()
        waitUntil { crop.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val data = shadowOf(crop).resultIntent
        assertEquals(9, data.getFloatArrayExtra(CropImageActivity.matrixKey)?.size)
        assertEquals(Uri.fromFile(photo1).toString(), data.getStringExtra(CropImageActivity.originPathKey))
        val out = data.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        assertTrue(File(out!!.path!!).length() > 0)
    }

    @Test
    fun videoIsTrimmedAndComesBackUnderTheKeysTemplateActivityReads() {
        val main = startMain()
        val (trim, _) = open(main, CropTrimVideoActivity::class.java) {
            CropTrimVideoActivity.start(main, video.absolutePath, 1f, 1500, Rect(0, 0, 0, 0), 500)
        }
        trim.binding.tvConfirm.performClick()
        waitUntil { trim.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val data = shadowOf(trim).resultIntent
        assertTrue(File(data.getStringExtra(CropTrimVideoActivity.keyCutPath)!!).length() > 0)
        assertEquals(video.absolutePath, data.getStringExtra(CropTrimVideoActivity.keyOriginPath))
        assertNotNull(data.getParcelableExtra<Rect>(CropTrimVideoActivity.keyRect))
        assertEquals(100, data.getIntExtra(CropTrimVideoActivity.keyAudio, -1))
        assertNotNull(data.getStringExtra(CropTrimVideoActivity.keyVideoInfo))
        assertEquals(500, data.getIntExtra(CropTrimVideoActivity.keyStartMs, -1))
    }

    @Test
    fun typedTextComesBackAndAnEmptyTextComesBackEmpty() {
        val main = startMain()
        for (typed in listOf("Happy\nday", "")) {
            val (input, _) = open(main, InputTextActivity::class.java) {
                InputTextActivity.start(main, 10, 2, "old", "hint")
            }
            shadowOf(Looper.getMainLooper()).idle()
            input.binding.editTextLayout.inputText.setText(typed)
            assertEquals("${typed.length}", input.binding.editTextLayout.countText.text.toString())
            input.binding.editTextLayout.confirmText.performClick()
            assertTrue(input.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(input).resultCode)
            assertEquals(typed, shadowOf(input).resultIntent.getStringExtra(InputTextActivity.resultKey))
        }
    }
}
