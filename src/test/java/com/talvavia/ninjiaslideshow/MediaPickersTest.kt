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
import android.os.ParcelFileDescriptor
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.home.project.HomeFragment
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.media.MediaMetadataRetriever
import app.media.MediaPathProvider.WorkPaths
import org.robolectric.shadows.ShadowDialog
import app.home.project.ProjectListFragment
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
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
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
            rows.firstOrNull { it["_id"].toString() == uri.lastPathSegment }
                ?.let { ParcelFileDescriptor.open(File(it["_data"] as String), ParcelFileDescriptor.MODE_READ_ONLY) }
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
        MediaStoreProvider.rows.forEach { row ->
            shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/file/${row["_id"]}")) {
                File(row["_data"] as String).inputStream()
            }
        }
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

    private fun openMediaSelect(main: Activity, count: Int): MediaSelectActivity =
        open(main, MediaSelectActivity::class.java) {
            MediaSelectActivity.start(main, MediaSelectMode.MULTI_MEDIA, count, 100021)
        }.first.also { awaitGrid(it) }

    private fun awaitGrid(picker: MediaSelectActivity): MediaSelectActivity {
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        return picker
    }

    @Test
    fun workplaceAddPickerListsPicksPreviewsAndHandsBackInOrder() {
        val main = startMain()
        main.binding.navBottom.selectedItemId = R.id.item_edit
        shadowOf(Looper.getMainLooper()).idle()
        val edit = main.supportFragmentManager.findFragmentById(R.id.fl_container) as ProjectListFragment
        edit.binding.btnCreateProject.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.action2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val workplace = Robolectric.buildActivity(WorkplaceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pick = shadowOf(workplace).nextStartedActivityForResult
        assertEquals(MediaSelectActivity::class.java.name, pick.intent.component?.className)
        val picker = awaitGrid(Robolectric.buildActivity(MediaSelectActivity::class.java, pick.intent).setup().get())
        val all = picker.allFragment
        assertEquals(3, grid(all).adapter?.itemCount)
        picker.binding.pager.currentItem = 2
        waitUntil { picker.videoFragment.view != null && picker.pictureFragment.view != null && grid(picker.videoFragment).adapter?.itemCount == 1 }
        assertEquals(2, grid(picker.pictureFragment).adapter?.itemCount)
        assertEquals(1, grid(picker.videoFragment).adapter?.itemCount)
        picker.binding.pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()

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
        val clip = back!![2]
        for (key in listOf(clip.path, "${clip.path}0${clip.duration}")) {
            val path = WorkPaths.videoCachePath(key, workplace.displayScene!!)
            mapOf(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to "yes", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to "64",
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to "48", MediaMetadataRetriever.METADATA_KEY_DURATION to "3000")
                .forEach { (k, v) -> ShadowMediaMetadataRetriever.addMetadata(path, k, v) }
        }
        shadowOf(workplace).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil { workplace.displayScene?.scenes?.size == 3 }
        assertEquals(3, workplace.displayScene?.scenes?.size)
    }

    @Test
    fun pickingPastTheLimitShowsTheLimitMessageAndALargeCountNeedsTwoPicks() {
        val main = startMain()
        val picker = openMediaSelect(main, 2)
        for (i in 0..2) { cell(picker.allFragment, i).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(2, picker.viewModel.selectedMedia.value?.size)
        assertEquals(picker.getString(R.string.count_limit_tips, 2), ShadowToast.getTextOfLatestToast())

        val wide = openMediaSelect(main, WorkplaceActivity.maxCount)
        cell(wide.allFragment, 0).performClick()
        wide.binding.viewPhotoSelected.btnNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(wide.getString(R.string.at_least_medias), ShadowToast.getTextOfLatestToast())
        assertFalse(wide.isFinishing)
    }

    @Test
    fun storageDeniedForGoodOffersTheSettingsInsteadOfListing() {
        val main = startMain()
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(main.application).denyPermissions(*perms)
        val (picker, _) = open(main, MediaSelectActivity::class.java) {
            MediaSelectActivity.start(main, MediaSelectMode.MULTI_MEDIA, 3, 100021)
        }
        assertEquals(0, shadowOf(picker).lastRequestedPermission.requestCode)
        picker.onRequestPermissionsResult(0, perms, intArrayOf(-1, -1))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(picker.getString(R.string.go_setting_open_storage_permission)))
        assertEquals(null, picker.viewModel.mediaItems.value)
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun templateEditorPickerPicksInOrderWithPreviewConfirmAndHandsBackToTheSlots() {
        val slots = editorWithPicks().mediaViewModel.renderInfoLiveData.value!!
        assertEquals(listOf("content://media/external/file/3", "content://media/external/file/2"), slots.take(2).map { it.originStoryPath })
        assertTrue(slots.take(2).all { File(it.story!!).length() > 0 })
    }

    /** Home -> template preview -> download -> TemplateActivity, whose picker gets photo1, photo2 and (through the preview) the video. */
    private fun editorWithPicks(): TemplateActivity {
        val main = startMain()
        val home = main.supportFragmentManager.findFragmentById(R.id.fl_container) as HomeFragment
        val rows = home.requireView().findViewById<RecyclerView>(R.id.rv_template_category)
        waitUntil { (rows.adapter?.itemCount ?: 0) > 0 && rows.findViewHolderForAdapterPosition(0) != null }
        val templates = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_template_category)
        templates.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.iv_effect_cover).performClick()
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil { preview.viewModel.transition.value != null }
        preview.binding.downloadView.performClick()
        var started: Intent? = null
        waitUntil { shadowOf(preview).nextStartedActivity?.also { started = it } != null }
        val editor = Robolectric.buildActivity(TemplateActivity::class.java, started).setup().get()
        waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(TemplateMediaSelectActivity::class.java.name, pick.intent.component?.className)

        val picker = Robolectric.buildActivity(TemplateMediaSelectActivity::class.java, pick.intent).setup().get()
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        for (i in 0..1) { cell(picker.allFragment, i).performClick(); shadowOf(Looper.getMainLooper()).idle() }
        cell(picker.allFragment, 2).findViewById<android.view.View>(R.id.iv_preview).performClick()
        val previewIntent = shadowOf(picker).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, previewIntent.component?.className)
        val mediaPreview = Robolectric.buildActivity(MediaPreviewActivity::class.java, previewIntent).setup().get()
        mediaPreview.binding.tvConfirm.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(mediaPreview).resultCode)
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(mediaPreview).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val finish = picker.binding.viewPhotoSelected.binding.finishText
        assertTrue(finish.isEnabled)
        finish.performClick()
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val back = shadowOf(picker).resultIntent.getParcelableArrayListExtra<LocalMedia>(TemplateActivity.templateTagKey)
        assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(back))

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil { editor.mediaViewModel.renderInfoLiveData.value?.take(2)?.all { it.originStoryPath != null && it.story?.isNotEmpty() == true } == true && editor.binding.rvMaterials.findViewHolderForAdapterPosition(0) != null }
        return editor
    }

    private fun tapSlot(editor: TemplateActivity, position: Int) {
        editor.binding.rvMaterials.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        editor.binding.rvMaterials.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editorCropsAPhotoAndTheSlotGetsUriMatrixAndOrigin() {
        val editor = editorWithPicks()
        tapSlot(editor, 0)
        val slot = editor.currentRenderInfo!!
        editor.binding.llAdjust1.performClick()
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, intent.component?.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()
        waitUntil { crop.binding.ucrop.cropImageView.drawable != null }
        val output = File(crop.binding.ucrop.cropImageView.imageOutputPath)
        shadowOf(crop.contentResolver).registerOutputStreamSupplier(Uri.fromFile(output)) { output.outputStream() }
        crop.binding.tvConfirm.performClick()
        waitUntil { crop.isFinishing }
        val data = shadowOf(crop).resultIntent
        assertEquals((data?.getSerializableExtra("com.yalantis.ucrop.Error") as? Throwable)?.toString(), Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertEquals("content://media/external/file/3", data.getStringExtra(CropImageActivity.originPathKey))
        assertTrue(output.length() > 0)

        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, data)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(output.path, slot.story)
        assertEquals(data.getFloatArrayExtra(CropImageActivity.matrixKey)!!.toList(), slot.imageMatrix?.toList())
        assertEquals("content://media/external/file/3", slot.originStoryPath)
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
    fun textTypedForTheEditorsTextSlotComesBackAndAnEmptyTextEmptiesIt() {
        val editor = editorWithPicks()
        val textSlot = editor.mediaViewModel.renderInfoLiveData.value!!.indexOfFirst { it.type == 1 }
        for (typed in listOf("Happy\nday", "")) {
            tapSlot(editor, textSlot)
            val intent = shadowOf(editor).nextStartedActivityForResult.intent
            assertEquals(InputTextActivity::class.java.name, intent.component?.className)
            val input = Robolectric.buildActivity(InputTextActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            input.binding.editTextLayout.inputText.setText(typed)
            assertEquals("${typed.length}", input.binding.editTextLayout.countText.text.toString())
            input.binding.editTextLayout.confirmText.performClick()
            assertTrue(input.isFinishing)
            assertEquals(typed, shadowOf(input).resultIntent.getStringExtra(InputTextActivity.resultKey))
            shadowOf(editor).receiveResult(intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(typed, editor.mediaViewModel.renderInfoLiveData.value!![textSlot].story)
        }
    }
}
