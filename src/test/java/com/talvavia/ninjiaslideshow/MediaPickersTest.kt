/*
 * Robolectric tests drive the media-picking screens end to end: the media picker and its preview,
 * image crop, video trim and text input. Each screen is checked through the intent and result it
 * hands back. Child activities are never really launched. Each test takes the intent the parent
 * recorded, builds the child from it, and passes the child's result code and intent back with
 * receiveResult, so a parent sees a result only after that explicit hand-back. Before each test
 * the media store is refilled, and the grids then expect exactly three items: two photos and a
 * video.
 */
package com.talvavia.ninjiaslideshow

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import app.ui.mediaselect.MediaSelectMode
import com.luck.picture.lib.entity.LocalMedia
import com.talvavia.ninjiaslideshow.activity.crop.CropImageActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.inputext.InputTextActivity
import com.talvavia.ninjiaslideshow.activity.mediapreview.MediaPreviewActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaPickersTest {

    /**
     * Runs before every test, so the three-item counts below hold whatever order the tests run in.
     */
    @Before
    fun putMediaInStore() = MediaStoreProvider.fill()

    /**
     * These are getters, not stored values, so each read goes back to MediaStoreProvider instead
     * of keeping what it held when the test instance was made.
     */
    private val photo1 get() = MediaStoreProvider.photo1
    private val photo2 get() = MediaStoreProvider.photo2
    private val video get() = MediaStoreProvider.video

    /**
     * Starts the picker in multi-media mode with [count] as the selection limit, then waits on the
     * activity that the main activity started.
     */
    private fun openMediaSelect(main: Activity, count: Int): MediaSelectActivity {
        MediaSelectActivity.start(main, MediaSelectMode.MULTI_MEDIA, count, 100021)
        return awaitGrid(next(main))
    }

    /**
     * isAdded is checked first and && short-circuits, so grid() is not reached before the
     * all-media fragment is attached.
     */
    private fun awaitGrid(picker: MediaSelectActivity): MediaSelectActivity {
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        seen(grid(picker.allFragment))
        return picker
    }

    @Test
    fun workplaceAddPickerListsPicksPreviewsAndHandsBackInOrder() {
        val main = startMain()
        tap(editTab(main).binding.btnCreateProject)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        // The create-project dialog's second action starts the workplace, which must at once ask
        // for media with a result request.
        val workplace = Robolectric.buildActivity(WorkplaceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pick = shadowOf(workplace).nextStartedActivityForResult
        assertEquals(MediaSelectActivity::class.java.name, pick.intent.component?.className)
        val picker = awaitGrid(Robolectric.buildActivity(MediaSelectActivity::class.java, pick.intent).setup().get())
        val all = picker.allFragment
        assertEquals(3, grid(all).adapter?.itemCount)
        // Title view 2 is the third tab, and its parent is tapped as the clickable tab. The wait
        // needs both the video and picture fragments to have views, because their counts are read
        // next.
        tap(picker.binding.tab.getTitleView(2).parent as android.view.View)
        waitUntil { picker.videoFragment.view != null && picker.pictureFragment.view != null && grid(picker.videoFragment).adapter?.itemCount == 1 }
        seen(grid(picker.videoFragment))
        // The three store items split as 2 on the picture tab and 1 on the video tab.
        assertEquals(2, grid(picker.pictureFragment).adapter?.itemCount)
        assertEquals(1, grid(picker.videoFragment).adapter?.itemCount)
        tap(picker.binding.tab.getTitleView(0).parent as android.view.View)
        seen(grid(all))

        // Cells 0, 1 and 2 are tapped in turn; selectedMedia must keep tap order, compared by
        // absolute path.
        for (i in 0..2) tap(cell(all, i))
        assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(picker.viewModel.selectedMedia.value))
        seen(picker.binding.viewPhotoSelected.rvPhotoSelected)

        tap(cell(all, 2).findViewById<android.view.View>(R.id.iv_preview))
        val previewIntent = shadowOf(picker).nextStartedActivity
        assertEquals(MediaPreviewActivity::class.java.name, previewIntent.component?.className)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, previewIntent).setup().get()
        seen(preview.binding.playerView)
        // The video in cell 2 must reach the preview as the LocalMedia extra under KEY_MEDIA.
        assertEquals(video.absolutePath, previewIntent.getParcelableExtra<LocalMedia>(MediaPreviewActivity.KEY_MEDIA)?.realPath)
        // Back finishes the preview. A cancelled result is then handed to the picker, so the Next
        // tap below starts from the state after a cancelled preview.
        preview.onBackPressed()
        assertTrue(preview.isFinishing)
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_CANCELED, null)

        // Next must finish the picker with RESULT_OK and return the three picks under
        // "extra_result_media" in tap order. Handed to the workplace, 3 picks must give 3 scenes.
        tap(picker.binding.viewPhotoSelected.btnNext)
        waitUntil { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val back = shadowOf(picker).resultIntent.getParcelableArrayListExtra<LocalMedia>("extra_result_media")
        assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(back))
        shadowOf(workplace).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        waitUntil { workplace.displayScene?.scenes?.size == 3 }
        assertEquals(3, workplace.displayScene?.scenes?.size)
    }

    @Test
    fun pickingPastTheLimitShowsTheLimitMessageAndALargeCountNeedsTwoPicks() {
        val main = startMain()
        // With a limit of 2, the third tap is refused: the selection stays at 2, and the toast
        // shows count_limit_tips formatted with 2.
        val picker = openMediaSelect(main, 2)
        for (i in 0..2) tap(cell(picker.allFragment, i))
        assertEquals(2, picker.viewModel.selectedMedia.value?.size)
        assertEquals(picker.getString(R.string.count_limit_tips, 2), ShadowToast.getTextOfLatestToast())
        // taking the first pick off the strip renumbers the second in the grid
        tap(picker.binding.viewPhotoSelected.rvPhotoSelected.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_unselected))
        // The remaining pick in cell 1 now reads "1".
        assertEquals("1", cell(picker.allFragment, 1).findViewById<android.widget.TextView>(R.id.iv_selected_state).text.toString())

        // With WorkplaceActivity.maxCount as the limit, one pick leaves Next disabled and the
        // picker open.
        val wide = openMediaSelect(main, WorkplaceActivity.maxCount)
        tap(cell(wide.allFragment, 0))
        assertFalse(wide.binding.viewPhotoSelected.btnNext.isEnabled)
        assertFalse(wide.isFinishing)
    }

    @Test
    fun storageDeniedForGoodOffersTheSettingsInsteadOfListing() {
        val main = startMain()
        val perms = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Both storage permissions are denied before the picker starts, so only the explicit
        // callback below answers its request.
        shadowOf(main.application).denyPermissions(*perms)
        MediaSelectActivity.start(main, MediaSelectMode.MULTI_MEDIA, 3, 100021)
        val picker = next<MediaSelectActivity>(main)
        // The picker requests with code 0, and that code is answered with -1,
        // PackageManager.PERMISSION_DENIED, for both permissions.
        assertEquals(0, shadowOf(picker).lastRequestedPermission.requestCode)
        picker.onRequestPermissionsResult(0, perms, intArrayOf(-1, -1))
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(picker.getString(R.string.go_setting_open_storage_permission)))
        // mediaItems stays null rather than becoming an empty list, so no listing result was
        // posted.
        assertEquals(null, picker.viewModel.mediaItems.value)
    }

    /**
     * Collects the text of every TextView under [view], depth first in child order; other leaf
     * views add nothing. This finds the dialog's message without knowing its id.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun templateEditorPickerPicksInOrderWithPreviewConfirmAndHandsBackToTheSlots() {
        val slots = templateEditorWithPicks().mediaViewModel.renderInfoLiveData.value!!
        // The first two slots must carry these two origin URIs in this order, and each slot's
        // story must name a non-empty file.
        assertEquals(listOf("content://media/external/file/3", "content://media/external/file/2"), slots.take(2).map { it.originStoryPath })
        assertTrue(slots.take(2).all { File(it.story!!).length() > 0 })
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition returns null for a position that is
     * not laid out. idle() then lets the layout and the tap's handlers run.
     */
    private fun tapSlot(editor: TemplateActivity, position: Int) {
        editor.binding.rvMaterials.scrollToPosition(position)
        idle()
        tap(editor.binding.rvMaterials.findViewHolderForAdapterPosition(position)!!.itemView)
        idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editorCropsAPhotoAndTheSlotGetsUriMatrixAndOrigin() {
        val editor = templateEditorWithPicks()
        tapSlot(editor, 0)
        // The slot is kept before cropping, and later the same object is checked for the new
        // story, matrix and origin.
        val slot = editor.currentRenderInfo!!
        tap(editor.binding.llAdjust1)
        val intent = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, intent.component?.className)
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()
        waitUntil { crop.binding.ucrop.cropImageView.drawable != null }
        seen(crop.binding.ucrop.cropImageView)
        val output = File(crop.binding.ucrop.cropImageView.imageOutputPath)
        // Registering a supplier for the output file's Uri makes the shadow resolver write into
        // that real file, whose length is checked below.
        shadowOf(crop.contentResolver).registerOutputStreamSupplier(Uri.fromFile(output)) { output.outputStream() }
        tap(crop.binding.tvConfirm)
        waitUntil { crop.isFinishing }
        val data = shadowOf(crop).resultIntent
        // The assertion message is the UCrop error's text when one came back, so a failed crop
        // reports its cause and not only the wrong result code.
        assertEquals((data?.getSerializableExtra("com.yalantis.ucrop.Error") as? Throwable)?.toString(), Activity.RESULT_OK, shadowOf(crop).resultCode)
        assertEquals("content://media/external/file/3", data.getStringExtra(CropImageActivity.originPathKey))
        assertTrue(output.length() > 0)

        // The result is handed back under the original request intent. The slot must then take the
        // output path as story and the returned matrix as imageMatrix, and keep file/3 as its
        // origin.
        shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, data)
        idle()
        assertEquals(output.path, slot.story)
        assertEquals(data.getFloatArrayExtra(CropImageActivity.matrixKey)!!.toList(), slot.imageMatrix?.toList())
        assertEquals("content://media/external/file/3", slot.originStoryPath)
    }

    @Test
    fun videoIsTrimmedAndComesBackUnderTheKeysTemplateActivityReads() {
        val main = startMain()
        CropTrimVideoActivity.start(main, video.absolutePath, 1f, 1500, Rect(0, 0, 0, 0), 500)
        val trim = next<CropTrimVideoActivity>(main)
        seen(trim.binding.surfaceView)
        seen(trim.binding.clipRect)
        seen(trim.binding.rvThumbs)
        tap(trim.binding.tvConfirm)
        waitUntil { trim.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val data = shadowOf(trim).resultIntent
        // The cut file must hold bytes, the origin key must echo the path passed in, and
        // keyStartMs must echo the 500 given as the last argument.
        assertTrue(File(data.getStringExtra(CropTrimVideoActivity.keyCutPath)!!).length() > 0)
        assertEquals(video.absolutePath, data.getStringExtra(CropTrimVideoActivity.keyOriginPath))
        assertNotNull(data.getParcelableExtra<Rect>(CropTrimVideoActivity.keyRect))
        assertEquals(100, data.getIntExtra(CropTrimVideoActivity.keyAudio, -1))
        assertNotNull(data.getStringExtra(CropTrimVideoActivity.keyVideoInfo))
        assertEquals(500, data.getIntExtra(CropTrimVideoActivity.keyStartMs, -1))
    }

    @Test
    fun textTypedForTheEditorsTextSlotComesBackAndAnEmptyTextEmptiesIt() {
        val editor = templateEditorWithPicks()
        // The text slot is the first slot whose type is 1. If there is none, indexOfFirst gives
        // -1, and the !! in tapSlot fails.
        val textSlot = editor.mediaViewModel.renderInfoLiveData.value!!.indexOfFirst { it.type == 1 }
        // A two-line text comes first and then an empty one; the second pass checks that
        // confirming an empty text sets the slot's story to "".
        for (typed in listOf("Happy\nday", "")) {
            tapSlot(editor, textSlot)
            val intent = shadowOf(editor).nextStartedActivityForResult.intent
            assertEquals(InputTextActivity::class.java.name, intent.component?.className)
            val input = Robolectric.buildActivity(InputTextActivity::class.java, intent).setup().get()
            idle()
            input.binding.editTextLayout.inputText.setText(typed)
            // The counter counts characters with the newline included: "Happy\nday" is 5 + 1 + 3 =
            // 9 and reads "9", and the empty text reads "0".
            assertEquals("${typed.length}", input.binding.editTextLayout.countText.text.toString())
            seen(input.binding.editTextLayout.inputText)
            tap(input.binding.editTextLayout.confirmText)
            assertTrue(input.isFinishing)
            assertEquals(typed, shadowOf(input).resultIntent.getStringExtra(InputTextActivity.resultKey))
            // The child's own result code and intent go back unchanged, so the slot changes only
            // through the editor's result handling.
            shadowOf(editor).receiveResult(intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
            idle()
            assertEquals(typed, editor.mediaViewModel.renderInfoLiveData.value!![textSlot].story)
        }
    }
}
