/*
 * Drives the template editor (TemplateActivity) under Robolectric after templateEditorWithPicks
 * has filled its slots with photo1, photo2 and the video from MediaStoreProvider. Each test acts
 * through the shared helpers: tap checks that a view is on screen and reachable before clicking
 * it, and waitUntil runs the main looper while the editor's background work posts back. Child
 * screens such as the trimmer, text input, music library and filter list are never launched by
 * Robolectric. Each test builds them from the intent the editor started for a result, works them,
 * then hands their result code and intent back with receiveResult. Assertions read the editor's
 * state (slots, displayScene, fragments) and the intents it sends to the paywall and export
 * screens.
 */
package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.editor.panel.BackgroundMusicFragment
import app.editor.panel.FilterItemsFragment
import app.editor.panel.FilterTabsFragment
import app.editor.panel.SwitchSettingFragment
import app.music.picker.MusicPickerFragment
import app.music.player.list.MusicListAdapter
import app.preference.AppPreferences
import app.preference.useHardCodec2
import com.google.gson.Gson
import com.ralvarex.video.decode.MediaCodecDecode
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity
import com.talvavia.ninjiaslideshow.activity.inputext.InputTextActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.templatemediaselect.TemplateMediaSelectActivity
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.enginemodel.Object3D
import com.talvavia.ninjiaslideshow.models.RenderInfo
import com.talvavia.ninjiaslideshow.models.RenderType
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * No StubServer call is needed here, because startMain, reached through templateEditorWithPicks or
 * openFromHome, starts the server before the app's first request.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateEditorTest {

    /**
     * Runs before each test: it rewrites the three media files and replaces the provider's rows,
     * so picks made in one test never leak into the next.
     */
    @Before
    fun putMediaInStore() = MediaStoreProvider.fill()

    /**
     * One RenderInfo per template slot, in slot order; the !! fails if the LiveData has not been
     * posted yet, so call this only after templateEditorWithPicks has waited for the slots.
     */
    private fun slots(editor: TemplateActivity): List<RenderInfo> = editor.mediaViewModel.renderInfoLiveData.value!!

    private fun tapSlot(editor: TemplateActivity, position: Int) {
        // findViewHolderForAdapterPosition returns null for items not laid out, so the slot is
        // scrolled in and the looper idled before its view is looked up.
        editor.binding.rvMaterials.scrollToPosition(position)
        idle()
        tap(editor.binding.rvMaterials.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** The activity [host] starts next, waited for. */
    private fun startedBy(host: Activity): Intent {
        var started: Intent? = null
        waitUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    /**
     * single() fails when no panel of type T is attached or when more than one is, so a call also
     * asserts that exactly one such panel is open.
     */
    private inline fun <reified T> panel(editor: TemplateActivity): T =
        editor.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Flattens every scene's objects into one list; a scene whose object3D is null adds nothing.
     */
    private fun objects(scene: DisplayScene): List<Object3D> = scene.scenes.flatMap { it.object3D.orEmpty() }

    @Test
    fun templateIsFilledTrimmedTextedFilteredScoredPlayedAndExportedWithAllOfThem() {
        // Slots 0 and 1 hold photo1 and photo2, slot 2 holds the video and slot 3 holds the text.
        val editor = templateEditorWithPicks()
        val video = slots(editor)[2]
        assertTrue(video.storyIsVideo)
        // The video slot's info string is compared verbatim with what the editor derives from the
        // 64x48, 3 s clip.
        assertEquals("64:48:18:0:45:48", video.videoInfo)

        tapSlot(editor, 2)
        seen(editor.binding.rvMaterials.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.tv_replace))
        // With the video slot selected, the adjust action starts CropTrimVideoActivity for a
        // result; the test builds that activity from the request.
        tap(editor.binding.llAdjust1)
        val trimRequest = shadowOf(editor).nextStartedActivityForResult
        val trim = build<CropTrimVideoActivity>(trimRequest.intent)
        // Confirming without changes still writes a cut file; its path returned under keyCutPath
        // must become the slot's story and be non-empty.
        tap(trim.binding.tvConfirm)
        waitUntil { trim.isFinishing }
        shadowOf(editor).receiveResult(trimRequest.intent, shadowOf(trim).resultCode, shadowOf(trim).resultIntent)
        val cut = shadowOf(trim).resultIntent.getStringExtra(CropTrimVideoActivity.keyCutPath)!!
        assertEquals(cut, video.story)
        assertTrue(File(cut).length() > 0)

        // Slot 3 is a text slot: tapping it starts InputTextActivity at once, with no adjust menu
        // in between.
        tapSlot(editor, 3)
        val textRequest = shadowOf(editor).nextStartedActivityForResult
        val input = build<InputTextActivity>(textRequest.intent)
        input.binding.editTextLayout.inputText.setText("Happy day")
        tap(input.binding.editTextLayout.confirmText)
        shadowOf(editor).receiveResult(textRequest.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)

        tap(editor.binding.btnFilter)
        // 600 ms of looper time lets the filter panel be added before panel() looks for it.
        idle(600)
        val filters = panel<FilterTabsFragment>(editor)
        // The tab titles come from the server's filter categories, in this order.
        assertEquals(listOf("Portrait", "Film"), (0 until filters.binding.tl7.tabCount).map { filters.binding.tl7.getTitleView(it).text.toString() })
        val portrait = filters.childFragmentManager.fragments.filterIsInstance<FilterItemsFragment>()[0]
        // The first Portrait item is applied off the main thread, so the test waits for the
        // scene's filterModel to report Warm rather than asserting right away.
        tap(portrait.binding.rvItems.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effect_cover))
        waitUntil { editor.displayScene?.filterModel?.pname_en == "Warm" }
        // Back closes the open panel, leaving the editor ready for the music panel.
        editor.onBackPressed()

        tap(editor.binding.btnMusic)
        idle(600)
        tap(panel<BackgroundMusicFragment>(editor).binding.tvReplace)
        val musicRequest = shadowOf(editor).nextStartedActivityForResult
        val library = build<RemoteMusicActivity>(musicRequest.intent)
        // the library opens on its first server category, after Favourite
        waitUntil { library.supportFragmentManager.fragments.filterIsInstance<MusicPickerFragment>().size == 3 && library.binding.pager.currentItem == 1 }
        // The pager has moved to page 1 but only scrolls as computeScroll runs; settle brings it
        // to rest so the current page's list is on screen.
        settle(library.binding.pager)
        // The picker fragments are taken in the order the fragment manager lists them, indexed by
        // the pager's current item.
        val tracks = library.supportFragmentManager.fragments.filterIsInstance<MusicPickerFragment>()[library.binding.pager.currentItem].binding.itemList
        waitUntil { tracks.findViewHolderForAdapterPosition(0) != null }
        // The first tap on a track downloads it; its download button only selects it once
        // alreadyExist reports the file present.
        tap(tracks.findViewHolderForAdapterPosition(0)!!.itemView)
        waitUntil { (tracks.adapter as MusicListAdapter).musics[0].alreadyExist() }
        tap(tracks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.downloadview))
        waitUntil { library.isFinishing }
        // The scene shown now is kept so the wait further down can prove the preview was rebuilt
        // with a different scene object.
        val shown = editor.displayScene!!.scenes.single()
        shadowOf(editor).receiveResult(musicRequest.intent, shadowOf(library).resultCode, shadowOf(library).resultIntent)
        waitUntil { editor.displayScene?.backgroundMusicInfo?.musicModel?.pname_en == "Sunny Day" }
        val music = editor.displayScene!!.backgroundMusicInfo!!.path
        // The chosen track must be copied into the scene's workplace folder and be non-empty.
        assertTrue(music.startsWith(editor.displayScene!!.workplaceFolder) && File(music).length() > 0)
        editor.onBackPressed()

        // the new music restarts the preview with a new scene
        waitUntil { editor.displayScene!!.scenes.singleOrNull().let { it != null && it !== shown } && editor.displayScene!!.isPlaying && editor.displayScene!!.currentFps > 0 }
        seen(editor.binding.video)
        // tvConfirm toggles playback: the first tap pauses and shows the large play control, the
        // frame counter stays put for 500 ms, and a second tap resumes it.
        tap(editor.binding.tvConfirm)
        idle(500)
        assertFalse(editor.displayScene!!.isPlaying)
        assertEquals(View.VISIBLE, editor.binding.ivVideoControlLarger.visibility)
        seen(editor.binding.ivVideoControlLarger)
        val paused = editor.displayScene!!.currentFps
        idle(500)
        assertEquals(paused, editor.displayScene!!.currentFps)
        tap(editor.binding.tvConfirm)
        waitUntil { editor.displayScene!!.currentFps > paused }

        tap(editor.binding.ivRemoveWatermark)
        // nextStartedActivity consumes the paywall intent; fromWhere RemoveMark tells the purchase
        // screen where it came from.
        val paywall = shadowOf(editor).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, paywall.component?.className)
        assertEquals("RemoveMark", paywall.getStringExtra("fromWhere"))

        // Leftover started intents are cleared so that startedBy returns the export intent and
        // nothing older.
        shadowOf(editor).clearNextStartedActivities()
        tap(editor.binding.llExport)
        val export = startedBy(editor)
        assertEquals(ExportVideoActivity::class.java.name, export.component?.className)
        assertEquals(1, (export.getSerializableExtra(ExportVideoActivity.KEY_IS_TEMPLATE) as TransitionTemplateModel).id)
        // The export screen receives the whole scene as Gson JSON; it is parsed back to check what
        // was bound to each texture name.
        val scene = Gson().fromJson(export.getStringExtra(ExportVideoActivity.KEY_DISPLAY_SCENE), DisplayScene::class.java)
        // Objects are keyed by texture name; if two objects share a name, associateBy keeps the
        // last.
        val bound = objects(scene).associateBy { it.textureInfo?.texture }
        // image_0 and image_1 must point at the first two slots' stories, image_2 at the trimmed
        // cut and text_0 at the typed string.
        assertEquals(slots(editor).take(2).map { it.story }, listOf("image_0", "image_1").map { bound[it]?.textureInfo?.texturePath })
        assertEquals(cut, bound["image_2"]?.textureInfo?.texturePath)
        assertEquals("Happy day", bound["text_0"]?.textureInfo?.textString)
        assertEquals(2001, scene.filterModel?.id)
        assertEquals(music, scene.backgroundMusicInfo?.path)
    }

    @Test
    fun replacingASlotPutsTheNewPickInItsPlace() {
        val editor = templateEditorWithPicks()
        tapSlot(editor, 0)
        val before = slots(editor)[0].story
        // The replace action starts the media picker with REQUEST_REPLACE_MEDIA, so the editor
        // knows the result is for the selected slot.
        tap(editor.binding.llReplace1)
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(TemplateActivity.REQUEST_REPLACE_MEDIA, request.requestCode)
        val picker = build<TemplateMediaSelectActivity>(request.intent)
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        // Cell 1 of the all-media grid is photo2, whose media id is 2 (photo1 is 3, the video 1).
        tap(cell(picker.allFragment, 1))
        waitUntil { picker.isFinishing }
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { slots(editor)[0].originStoryPath == "content://media/external/file/2" }
        assertNotEquals(before, slots(editor)[0].story)
        // photo2 is 48x64, so a new story 64 high proves the slot now holds the replacement's
        // image.
        assertEquals(64, BitmapFactory.decodeFile(slots(editor)[0].story).height)
        // Slot 1 still holds photo2, so the same pick may fill two slots.
        assertEquals("content://media/external/file/2", slots(editor)[1].originStoryPath)
    }

    @Test
    fun aVipFilterShowsTheVipMarkUntilNoneTakesTheFilterOffAndViewAllPicksAnother() {
        val editor = templateEditorWithPicks()
        assertEquals(View.GONE, editor.binding.tvVipLabel.visibility)
        tap(editor.binding.btnFilter)
        idle(600)
        val filters = panel<FilterTabsFragment>(editor)
        val portrait = filters.childFragmentManager.fragments.filterIsInstance<FilterItemsFragment>()[0]
        portrait.binding.rvItems.scrollToPosition(2)
        idle()
        // Position 2 of the Portrait list, Rosy, carries the VIP mark; applying it must show the
        // editor's VIP label.
        val rosy = portrait.binding.rvItems.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(View.VISIBLE, rosy.findViewById<View>(R.id.iv_vip).visibility)
        tap(rosy.findViewById(R.id.iv_effect_cover))
        waitUntil { editor.displayScene?.filterModel?.pname_en == "Rosy" }
        idle()
        assertEquals(View.VISIBLE, editor.binding.tvVipLabel.visibility)
        assertTrue(filters.binding.ivNone.isSelected)

        // The none button drops the filter entirely: filterModel becomes null and the VIP label
        // hides again.
        tap(filters.binding.ivNone)
        waitUntil { editor.displayScene?.filterModel == null }
        idle()
        assertEquals(View.GONE, editor.binding.tvVipLabel.visibility)

        // View all opens AllFilterActivity for a result; its tab is tapped through the title's
        // parent, the clickable tab view.
        tap(filters.binding.viewAll)
        val request = shadowOf(editor).nextStartedActivityForResult
        val all = build<AllFilterActivity>(request.intent)
        tap(all.binding.tabLayout.getTitleView(1).parent as View)
        // A ViewPager's fragment tag ends with the page position, so ":1" selects the Film page's
        // fragment.
        val film = all.supportFragmentManager.fragments.first { it.tag!!.endsWith(":1") }.requireView().findViewById<RecyclerView>(R.id.rv_items)
        tap(film.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effect_cover))
        shadowOf(editor).receiveResult(request.intent, shadowOf(all).resultCode, shadowOf(all).resultIntent)
        waitUntil { editor.displayScene?.filterModel?.pname_en == "Mono" }
        tap(filters.binding.ivClose)
        idle(600)
        assertTrue(editor.supportFragmentManager.fragments.none { it is FilterTabsFragment })
    }

    @Test
    fun theTemplatesOwnMusicPlaysUntilDeleteLeavesNone() {
        // The downloaded template brings its own soundtrack, which becomes the scene's music
        // before the user picks any.
        val editor = templateEditorWithPicks()
        val own = editor.displayScene!!.backgroundMusicInfo!!
        assertTrue(own.path.endsWith("tpl_party/output_mp3.mp3") && File(own.path).isFile)
        assertEquals(8000, own.duration)
        tap(editor.binding.btnMusic)
        idle(600)
        tap(panel<BackgroundMusicFragment>(editor).binding.tvDelete)
        idle()
        // Deleting asks for confirmation; action2 of the latest dialog confirms, after which the
        // music is gone and the panel closes.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        idle(600)
        assertNull(editor.displayScene!!.backgroundMusicInfo)
        assertTrue(editor.supportFragmentManager.fragments.none { it is BackgroundMusicFragment })
    }

    @Test
    fun theHardwareDecoderSwitchIsStoredAndTheDecoderFollowsIt() {
        val editor = templateEditorWithPicks()
        // The decoder starts disabled because the stored preference is off in a fresh test app.
        assertFalse(MediaCodecDecode.enabled)
        tap(editor.binding.ivSetting)
        idle(600)
        val settings = panel<SwitchSettingFragment>(editor)
        assertFalse(settings.binding.switchView.isChecked)
        // One tap both stores useHardCodec2 and switches MediaCodecDecode on at once, without
        // restarting the editor.
        tap(settings.binding.switchView)
        assertTrue(AppPreferences.useHardCodec2)
        assertTrue(MediaCodecDecode.enabled)
        tap(settings.binding.closeIcon)
        idle(600)
        assertTrue(editor.supportFragmentManager.fragments.none { it is SwitchSettingFragment })

        // The flag is reset by hand, then onStart is run again; the flag turning back on shows
        // that onStart reapplies the stored preference.
        MediaCodecDecode.enabled = false
        android.app.Instrumentation().callActivityOnStart(editor)
        assertTrue(MediaCodecDecode.enabled)
    }

    @Test
    fun effectTemplateDerivesItsLayersFromThePickAlignsItsStickerAndKeepsThePickAcrossEffects() {
        // Effects templates open the editor in effect mode, which starts the picker by itself;
        // peek waits without consuming that request.
        val editor = downloadToEditor(openFromHome(startMain(), "Effects", 0))
        assertTrue(editor.isEffectMode)
        waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
        val request = shadowOf(editor).nextStartedActivityForResult
        val picker = build<TemplateMediaSelectActivity>(request.intent)
        // The picture grid lists only the two photos, and cell 0 is photo1 (64x48, media id 3).
        waitUntil { picker.pictureFragment.isAdded && grid(picker.pictureFragment).adapter?.itemCount == 2 }
        tap(cell(picker.pictureFragment, 0))
        waitUntil { picker.isFinishing }
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitUntil { slots(editor).all { it.story != null } && editor.displayScene!!.scenes.isNotEmpty() }

        // Slots are keyed by render type: the image slot keeps the pick's size, and each derived
        // layer (mask, D3D, dilate) is written as a bitmap of that same 64x48 size.
        val byType = slots(editor).associateBy { it.type }
        assertEquals(listOf(64, 48), byType.getValue(RenderType.IMAGE.value).let { listOf(it.width, it.height) })
        for (layer in listOf(RenderType.MASK, RenderType.D3D, RenderType.DILATE)) {
            val bitmap = BitmapFactory.decodeFile(byType.getValue(layer.value).story)
            assertEquals(layer.name, listOf(64, 48), listOf(bitmap.width, bitmap.height))
        }
        val scene = objects(editor.displayScene!!)
        // Exactly one object is aligned with alignType 1 and gets a non-zero anchor; every
        // alignType 0 object keeps anchor 0,0.
        val sticker = scene.single { it.alignType == 1 }.quadInfo!!
        assertTrue(sticker.anchorX != 0 || sticker.anchorY != 0)
        assertTrue(scene.filter { it.alignType == 0 }.all { it.quadInfo?.anchorX == 0 && it.quadInfo?.anchorY == 0 })

        val effects = editor.binding.rvTemplates
        waitUntil { effects.adapter?.itemCount == 3 }
        seen(effects)
        // Scrolls the effect strip to position before tapping, for the same reason as tapSlot.
        fun tapEffect(position: Int) {
            effects.scrollToPosition(position)
            idle()
            tap(effects.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_effect_cover))
        }
        tapEffect(1)
        // Switching to effect 1 loads template 53 and rebuilds its single slot from the same pick,
        // so the wait needs both the id and a written story file.
        waitUntil { editor.transitionTemplate?.id == 53 && slots(editor).singleOrNull()?.story?.let { File(it).isFile } == true }
        assertEquals("content://media/external/file/3", slots(editor).single().originStoryPath)
        // Shine cuts the subject out and fits it into its own reference picture (90x160)
        assertEquals(listOf(90, 160), BitmapFactory.decodeFile(slots(editor).single().story).let { listOf(it.width, it.height) })

        // Effect 2 is locked: it opens the paywall with UnlockContent, and the editor keeps
        // template 53.
        tapEffect(2)
        val paywall = shadowOf(editor).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, paywall.component?.className)
        assertEquals("UnlockContent", paywall.getStringExtra("fromWhere"))
        assertEquals(53, editor.transitionTemplate?.id)
    }
}
