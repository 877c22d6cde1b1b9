/*
 * Drives the slideshow editor end to end under Robolectric, checking both the editor's
 * displayScene model and the views built from it. Each test starts on the main screen, creates a
 * project and feeds clips through the media picker, then works the timeline, panels and child
 * activities. Launched activities are caught through the shadow's next-started intent and built
 * from that intent. The test then drives them and feeds their result back to the editor with
 * receiveResult. Readers such as clips, trails and frames turn the scene list into plain lists, so
 * one assertion compares a whole timeline. setUp must run first because the database and view
 * model store outlive each test.
 */
package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.DatabaseHolder
import app.editor.panel.BackgroundMusicFragment
import app.editor.panel.CombinationListFragment
import app.editor.panel.DurationFragment
import app.editor.panel.FilterTabsFragment
import app.editor.panel.TransitionCategoryFragment
import app.editor.panel.WorkplaceToolbarFragment
import app.home.project.ProjectListFragment
import app.home.project.ProjectListFragment2
import app.music.picker.MusicPickerFragment
import app.util.appViewModelStore
import com.google.android.exoplayer2.Player
import com.ralvarex.video.shadow.ShadowVideoNative
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.activity.alltransition.AllTransitionActivity
import com.talvavia.ninjiaslideshow.activity.croptrimvideo.CropTrimVideoActivity
import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity
import com.talvavia.ninjiaslideshow.activity.guide.GuideActivity
import com.talvavia.ninjiaslideshow.activity.guidepreview.GuidePreviewActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.enginemodel.DisplayScene
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.views.TrackLayoutClipWrapper
import com.google.gson.Gson
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.concurrent.thread

/**
 * RobolectricTestRunner runs the Android framework on the JVM, so these activities, fragments and
 * dialogs are real objects whose main looper the test itself advances.
 */
@RunWith(RobolectricTestRunner::class)
class WorkplaceTest {

    /**
     * Runs before every test so that no project, table row or view model from an earlier test
     * leaks into the next one.
     */
    @Before
    fun setUp() {
        // Seeds media for the pickers. pick later waits for exactly three grid cells; this class
        // uses cells 0 and 1 as photos and cell 2 as a video.
        MediaStoreProvider.fill()
        // The database and the application-wide view model store live as long as the test JVM
        thread { DatabaseHolder.instance.clearAllTables() }.join()
        // Dropping every stored view model makes the editor and the project lists build fresh
        // state instead of reusing what an earlier test left behind.
        RuntimeEnvironment.getApplication().appViewModelStore.clear()
    }

    /**
     * Builds a photo, photo, video project and gives it a transition, apply-to-all, a filter, a
     * combination, a clip duration and replaced music. It then reopens the project twice to prove
     * each setting, and later a deletion, survives saving.
     */
    @Test
    fun projectKeepsItsClipsTransitionsFilterCombinationDurationAndMusicWhenReopened() {
        val main = startMain()
        val workplace = newProject(main)
        // The first picker opens with the editor; ivAdd opens a second one, so cell 2 is appended
        // after the two photos.
        pick(workplace, 0, 1)
        tap(workplace.binding.ivAdd)
        pick(workplace, 2)
        // Only the extension after the last dot is compared, because the copied file paths are not
        // known in advance, e.g. "/x/a.jpg" yields ".jpg".
        assertEquals(listOf(".jpg", ".jpg", ".mp4"), clips(workplace).map { it.substring(it.lastIndexOf('.')) })
        // track reads filePath from each timeline child, so this proves the timeline shows the
        // model's clips in the same order.
        assertEquals(clips(workplace), track(workplace))
        seen(workplace.binding.video)
        seen(workplace.binding.trackView)

        // The icon before clip 1 edits scene 0's trailTransition, which is why 1001 first appears
        // at index 0.
        val transitions = openTransitionPanel(workplace, 1)
        choose(page(transitions, 0), 0)
        // trails holds one id per scene; the last entry stays null in every list this test
        // expects.
        waitUntil { trails(workplace) == listOf(1001, null, null) }
        // Besides the id, the chosen template's resources must be present on disk.
        assertTrue(TemplateManager.isTemplateExist(workplace.displayScene!!.scenes[0].trailTransition!!.transitionTemplateModel!!))
        tap(transitions.requireView().findViewById<View>(R.id.ll_apply))
        // Apply-to-all asks for confirmation in a dialog; action2 confirms it, after which scene 1
        // also gets 1001.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.action2))
        waitUntil { trails(workplace) == listOf(1001, 1001, null) }
        tap(transitions.requireView().findViewById<View>(R.id.iv_close))

        tap(workplace.binding.btnFilter)
        // idle lets the fragment transaction run, so panel can find exactly one attached
        // FilterTabsFragment.
        idle()
        choose(page(panel<FilterTabsFragment>(workplace), 0), 0)
        waitUntil { workplace.binding.tvFilterName.text == "Warm" }
        tap(panel<FilterTabsFragment>(workplace).requireView().findViewById(R.id.iv_close))

        tap(workplace.binding.btnCombination)
        idle()
        choose(panel<CombinationListFragment>(workplace).requireView().findViewById(R.id.rv_items), 0)
        // Both conditions are awaited together: the combination sets scene 1's transition to 1002
        // and names the music at once, while scene 0 keeps 1001.
        waitUntil { trails(workplace) == listOf(1001, 1002, null) && workplace.binding.tvMusicName.text == "Sunny Day" }
        tap(panel<CombinationListFragment>(workplace).requireView().findViewById<View>(R.id.iv_close))

        // Selecting a clip opens the clip toolbar; tv_trim there opens the DurationFragment.
        tap(workplace.binding.trackView.getChildAt(0))
        idle()
        tap(panel<WorkplaceToolbarFragment>(workplace).requireView().findViewById<View>(R.id.tv_trim))
        idle()
        // Setting progress from code still fires the seek bar's change listener, with fromUser
        // false, so the panel reacts without a touch.
        panel<DurationFragment>(workplace).requireView().findViewById<SeekBar>(R.id.seek_bar_progress).progress = 50
        // Both photos keep 100 frames and only the video clip gets 75; frames is endFps minus
        // startFps, e.g. a scene spanning 200 to 275 counts 75.
        waitUntil { frames(workplace) == listOf(100, 100, 75) }
        tap(panel<DurationFragment>(workplace).requireView().findViewById(R.id.iv_close))
        idle()

        tap(workplace.binding.btnMusic)
        idle()
        tap(panel<BackgroundMusicFragment>(workplace).requireView().findViewById(R.id.tv_replace))
        // Row 2 of the library's first category replaces the combination's "Sunny Day".
        pickLibraryTrack(workplace, 2)
        waitUntil { workplace.binding.tvMusicName.text == "Party Beat" }
        seen(workplace.binding.tvFilterName)
        seen(workplace.binding.tvMusicName)

        // The first editor finishes here, yet its displayScene stays readable, so later lines
        // compare against it.
        val again = reopen(main, workplace)
        assertEquals(clips(workplace), clips(again))
        assertEquals(clips(again), track(again))
        seen(again.binding.video)
        seen(again.binding.trackView)
        // Transitions, frame counts and the default duration are read from the reopened model, not
        // carried over from the first instance.
        assertEquals(listOf(1001, 1002, null), trails(again))
        assertEquals(listOf(100, 100, 75), frames(again))
        assertEquals(100, again.displayScene!!.defaultDuration)
        waitUntil { again.binding.tvFilterName.text == "Warm" && again.binding.tvMusicName.text == "Party Beat" }
        // engine returns the newest native state bound to this project's folder, so the checks
        // below see what the reopened editor handed to it.
        val engine = engine(again)
        assertEquals(3, engine.sceneCount())
        // Only the first two scenes carry transition JSON, matching the trails above.
        assertEquals(listOf(true, true, false), (0..2).map { engine.scene(it).trailTransitionJson != null })
        // The filter reaches the engine as JSON naming a LUT image.
        assertTrue(engine.filterJson.contains("lutImagePath"))

        // The last clip and the music go; the next save keeps them gone
        tap(again.binding.trackView.getChildAt(2))
        idle()
        tap(panel<WorkplaceToolbarFragment>(again).requireView().findViewById<View>(R.id.tv_delete))
        tap(again.binding.btnMusic)
        idle()
        tap(panel<BackgroundMusicFragment>(again).requireView().findViewById(R.id.tv_delete))
        // Deleting music asks for confirmation; action2 confirms it, and the music row is then
        // hidden.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.action2))
        idle()
        assertEquals(View.GONE, again.binding.rlMusic.visibility)
        val third = reopen(main, again)
        // take(2) expects the two photos in their first order, since the video was the deleted
        // third clip.
        assertEquals(clips(workplace).take(2), clips(third))
        // Scene 1 now ends the list, so its 1002 is gone and only scene 0's 1001 remains.
        assertEquals(listOf(1001, null), trails(third))
        assertNull(third.displayScene!!.backgroundMusicInfo)
    }

    /**
     * Checks that playback stops on the final frame and that a second tap restarts near the
     * beginning instead of staying at the end.
     */
    @Test
    fun previewPlaysToTheLastFrameAndThenAgainFromTheStart() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 1)
        val scene = workplace.displayScene!!
        tap(workplace.binding.ivControl)
        waitUntil { scene.isPlaying }
        // The first wait sees playback start; this one sees it stop on its own at the end.
        waitUntil { !scene.isPlaying }
        // Frames count from zero, so with 200 total frames playback must stop on frame 199.
        assertEquals(scene.totalFrames.value!! - 1, scene.currentFps)
        tap(workplace.binding.ivControl)
        // The range 1..25 allows a few frames to pass before the check, but rules out resuming
        // from the last frame.
        waitUntil { scene.isPlaying && scene.currentFps in 1..25 }
    }

    /**
     * Works the clip toolbar on a two-photo project: copy, replace, insert on the left and delete,
     * checking order after each step.
     */
    @Test
    fun clipToolbarCopiesReplacesInsertsAndDeletesTheSelectedClip() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 1)
        val (photo1, photo2) = clips(workplace)

        tap(select(workplace, 0).findViewById<View>(R.id.tv_copy))
        idle()
        assertEquals(listOf(photo1, photo1, photo2), clips(workplace))
        // The copy lands right after its source and becomes the selection, so trackIndex is 1.
        assertEquals(1, workplace.viewModel.trackIndex.value)

        // The copy is selected, with the clip toolbar open
        tap(panel<WorkplaceToolbarFragment>(workplace).requireView().findViewById<View>(R.id.tv_relace))
        // Replacing keeps the clip count, so added is 0, and pick then relies on the list
        // differing from before.
        pick(workplace, 2, added = 0)
        val video = clips(workplace)[1]
        assertEquals(listOf(photo1, video, photo2), clips(workplace))
        assertTrue(video.endsWith(".mp4"))

        // Left-add on clip 2 (photo2) inserts the new clip before it, so photo2 moves to index 3.
        tap(select(workplace, 2).findViewById<View>(R.id.tv_left_add))
        pick(workplace, 0)
        assertEquals(4, clips(workplace).size)
        assertEquals(listOf(photo1, video), clips(workplace).take(2))
        assertEquals(photo2, clips(workplace)[3])

        // Deleting clip 0 shifts everything left, so the video becomes the first clip.
        tap(select(workplace, 0).findViewById<View>(R.id.tv_delete))
        idle()
        assertEquals(3, clips(workplace).size)
        assertEquals(clips(workplace), track(workplace))
        seen(workplace.binding.trackView)
        assertEquals(video, clips(workplace)[0])
    }

    /**
     * Trims the video clip of a photo plus video project and checks that the cut file, its crop
     * info and scene 0's transition all end up in the model.
     */
    @Test
    fun trimmingAVideoClipReplacesItWithTheCutAndKeepsItsTransitions() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 2)
        // Page 0, item 1 of the transition panel before clip 1 sets scene 0's transition to 1011.
        choose(page(openTransitionPanel(workplace, 1), 0), 1)
        waitUntil { trails(workplace) == listOf(1011, null) }
        val before = clips(workplace)[1]
        // the 64x48 video's region of the 9:16 frame: 27x48, centred
        assertEquals("64:48:18:0:45:48", workplace.displayScene!!.scenes[1].object3D!![0].textureInfo!!.videoInfo)

        tap(select(workplace, 1).findViewById<View>(R.id.tv_trim))
        // The trim screen is started for a result; the test builds it from that intent and later
        // returns its result by hand.
        val request = shadowOf(workplace).nextStartedActivityForResult
        val trim = build<CropTrimVideoActivity>(request.intent)
        tap(trim.binding.tvConfirm)
        waitUntil { trim.isFinishing }
        shadowOf(workplace).receiveResult(request.intent, shadowOf(trim).resultCode, shadowOf(trim).resultIntent)
        // Waits until scene 1 points at a path other than the original video, i.e. the cut file.
        waitUntil { clips(workplace).getOrNull(1).let { it != null && it != before } }
        idle()
        assertTrue(File(clips(workplace)[1]).length() > 0)
        // The crop info the editor stores for the clip must equal the keyVideoInfo extra that the
        // trim screen returned.
        assertEquals(shadowOf(trim).resultIntent.getStringExtra(CropTrimVideoActivity.keyVideoInfo),
            workplace.displayScene!!.scenes[1].object3D!![0].textureInfo!!.videoInfo)
        // Replacing the clip must not drop the transition on the scene before it.
        assertEquals(listOf(1011, null), trails(workplace))
        assertEquals(clips(workplace), track(workplace))
        seen(workplace.binding.trackView)
    }

    /**
     * A VIP transition blocks export with the purchase screen; after clearing it, export receives
     * the scene as JSON with the chosen resolution flag.
     */
    @Test
    fun vipTransitionOpensThePaywallAndExportHandsOverTheSceneAtTheChosenResolution() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 1)
        val transitions = openTransitionPanel(workplace, 1)
        // Tabs are tapped through the parent of their title view, since the title view is not the
        // tab's clickable part.
        tap(transitions.binding.tabLayout.getTitleView(1).parent as View)
        choose(page(transitions, 1), 0)
        waitUntil { trails(workplace) == listOf(1003, null) && workplace.binding.tvVipLabel.visibility == View.VISIBLE }
        tap(workplace.binding.btnCreateProject)
        // While a VIP item is in use, the create button starts PurchaseActivity instead of the
        // export screen.
        assertEquals(PurchaseActivity::class.java.name, shadowOf(workplace).nextStartedActivity.component?.className)

        // iv_none removes scene 0's transition, which also hides the VIP label.
        tap(transitions.requireView().findViewById<View>(R.id.iv_none))
        waitUntil { workplace.binding.tvVipLabel.visibility == View.GONE }
        tap(workplace.binding.llResolution)
        tap(workplace.binding.includeResolution.tv720p)
        assertEquals("720P", workplace.binding.tvResolution.text.toString())
        idle(600)
        tap(workplace.binding.btnCreateProject)
        val export = shadowOf(workplace).nextStartedActivity
        assertEquals(ExportVideoActivity::class.java.name, export.component?.className)
        // With 720P chosen, KEY_IS_HD carries 1; the default of -1 would show the extra missing.
        assertEquals(1, export.getIntExtra(ExportVideoActivity.KEY_IS_HD, -1))
        // The scene travels as Gson JSON, so this deserialised copy shows what export will
        // actually receive.
        val scene = Gson().fromJson(export.getStringExtra(ExportVideoActivity.KEY_DISPLAY_SCENE), DisplayScene::class.java)
        assertEquals(clips(workplace), scene.scenes.map { it.object3D!![0].textureInfo!!.texturePath })
        // The removed transition must also be absent from what export receives.
        assertNull(scene.scenes[0].trailTransition)
    }

    /**
     * Picks from the full filter and transition lists, returns each pick to the editor, then
     * rotates both list screens.
     */
    @Test
    fun allFiltersAndAllTransitionsReturnTheirPickToTheEditor() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 1)
        tap(workplace.binding.btnFilter)
        idle()
        tap(panel<FilterTabsFragment>(workplace).requireView().findViewById(R.id.view_all))
        val filters = shadowOf(workplace).nextStartedActivityForResult
        val allFilters = build<AllFilterActivity>(filters.intent)
        tap(allFilters.binding.tabLayout.getTitleView(1).parent as View)
        // Pager fragments carry tags ending in ":position", so ":1" finds the page of the tab just
        // tapped.
        val filmPage = allFilters.supportFragmentManager.fragments.first { it.tag!!.endsWith(":1") }
        choose(filmPage.requireView().findViewById(R.id.rv_items), 1)
        // Choosing an item finishes the list screen at once, with the id in its result.
        assertTrue(allFilters.isFinishing)
        assertEquals(2005, shadowOf(allFilters).resultIntent.getIntExtra(AllFilterActivity.resultKey, -1))
        // The result is delivered to the editor by hand, as the framework would on return.
        shadowOf(workplace).receiveResult(filters.intent, shadowOf(allFilters).resultCode, shadowOf(allFilters).resultIntent)
        waitUntil { workplace.binding.tvFilterName.text == "Kodak" }
        seen(workplace.binding.tvFilterName)

        val transitions = openTransitionPanel(workplace, 1)
        tap(transitions.requireView().findViewById<View>(R.id.view_all))
        val all = shadowOf(workplace).nextStartedActivityForResult
        val allTransitions = build<AllTransitionActivity>(all.intent)
        tap(allTransitions.binding.tl7.getTitleView(1).parent as View)
        val dynamicPage = allTransitions.supportFragmentManager.fragments.first { it.tag!!.endsWith(":1") }
        choose(dynamicPage.requireView().findViewById(R.id.rv_items), 1)
        assertTrue(allTransitions.isFinishing)
        assertEquals(1005, shadowOf(allTransitions).resultIntent.getIntExtra(AllTransitionActivity.transitionIdKey, -1))
        shadowOf(workplace).receiveResult(all.intent, shadowOf(allTransitions).resultCode, shadowOf(allTransitions).resultIntent)
        // The transition from the full list is applied to scene 0, just like a pick made in the
        // panel.
        waitUntil { trails(workplace) == listOf(1005, null) }

        // turning the phone while either list shows its pages goes back to the splash screen
        turn(Robolectric.buildActivity(AllFilterActivity::class.java, filters.intent).setup())
        // Each list is built again from the same intent, so the rotation starts from a freshly
        // set-up screen.
        turn(Robolectric.buildActivity(AllTransitionActivity::class.java, all.intent).setup())
    }

    /**
     * Opens the guide list from the editor, plays the second tutorial and pauses it.
     */
    @Test
    fun guideListsTheServersTutorialsAndPlaysTheChosenOne() {
        val workplace = newProject(startMain())
        pick(workplace, 0, 1)
        tap(workplace.binding.ivGuide)
        val guide = next<GuideActivity>(workplace)
        val list = guide.binding.rvGuide
        // Waits both for three items and for row 1 to be laid out, because
        // findViewHolderForAdapterPosition returns null for unbound rows.
        waitUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        seen(list)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("How do I add music?", row.findViewById<android.widget.TextView>(R.id.tv_guide).text.toString())
        tap(row)
        val preview = next<GuidePreviewActivity>(guide)
        val player = preview.binding.playerView.player!!
        seen(preview.binding.playerView)
        // The player's media URI is built from the server base URL plus the tutorial's file path.
        assertEquals(StubServer.baseUrl + "files/video/qa_music.mp4", player.currentMediaItem?.playbackProperties?.uri.toString())
        // The stand-in's tutorial is a headers-only MP4: the player is asked to play it, nothing more is decoded
        assertTrue(player.playWhenReady)
        // Any state other than STATE_IDLE shows the player was prepared; playerError stays null.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertNull(player.playerError)
        // The control button toggles playWhenReady off, pausing playback.
        tap(preview.binding.ivVideoControl)
        assertFalse(player.playWhenReady)
    }

    // ---------------------------------------------------------------- walking the editor

    /** Creates a project on the Edit tab; the editor opens with its first picker. */
    private fun newProject(main: MainActivity): WorkplaceActivity {
        // The create button opens a dialog; action2 confirms it, and after a pause the editor
        // started from main is returned.
        tap(editTab(main).binding.btnCreateProject)
        idle()
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.action2))
        idle(600)
        return next(main)
    }

    /** The editor's open media picker: taps the media store's cells and hands the pick back. */
    private fun pick(workplace: WorkplaceActivity, vararg cells: Int, added: Int = cells.size) {
        // The picker was started for a result, so its intent is taken from the editor's shadow
        // rather than launched by the test.
        val request = shadowOf(workplace).nextStartedActivityForResult
        assertEquals(MediaSelectActivity::class.java.name, request.intent.component?.className)
        val picker = build<MediaSelectActivity>(request.intent)
        // The grid must hold all three seeded items before any cell index is tapped.
        waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
        cells.forEach { tap(cell(picker.allFragment, it)) }
        // If tapping the cells did not already finish the picker, Next is pressed to hand the pick
        // back.
        if (!picker.isFinishing) tap(picker.binding.viewPhotoSelected.btnNext)
        waitUntil { picker.isFinishing }
        val before = clips(workplace)
        shadowOf(workplace).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // Both conditions are needed: the count proves additions, and the inequality catches a
        // replace, where added is 0.
        waitUntil { clips(workplace).size == before.size + added && clips(workplace) != before }
    }

    /** Saves and leaves the editor, then opens the project again from the Edit tab. */
    private fun reopen(main: MainActivity, workplace: WorkplaceActivity): WorkplaceActivity {
        // Each back press is followed by idle, and the loop repeats until the editor finishes, so
        // any number of back steps before leaving is covered.
        while (!workplace.isFinishing) { workplace.onBackPressed(); idle() }
        val list = editTab(main).childFragmentManager.fragments.first { (it as ProjectListFragment2).mode == 0 }
            .requireView().findViewById<RecyclerView>(R.id.rv_data)
        // A single list row and a written cover.jpg in the project folder together mark that the
        // save has completed.
        waitUntil { list.adapter?.itemCount == 1 && File(workplace.displayScene!!.workplaceFolder, "cover.jpg").exists() }
        idle(300)
        // The list is measured and laid out at a fixed 1080 by 4000 so that row 0 has a view
        // holder to tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        return next(main)
    }

    /** Taps the transition icon before [clip] on the timeline. */
    private fun openTransitionPanel(workplace: WorkplaceActivity, clip: Int): TransitionCategoryFragment {
        // The transition icon is not a child view but a rectangle the track reports, so a tap is
        // built from raw touch events.
        val track = workplace.binding.trackView
        val icon = track.getTransitionRect(track.getChildAt(clip) as TrackLayoutClipWrapper)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // DOWN and UP share one timestamp at the icon's centre, which the track sees as a tap
            // with no movement.
            track.dispatchTouchEvent(MotionEvent.obtain(time, time, action, icon.exactCenterX(), icon.exactCenterY(), 0))
        }
        idle()
        return panel(workplace)
    }

    /** Selects [clip] on the timeline; returns the clip toolbar. */
    private fun select(workplace: WorkplaceActivity, clip: Int): View {
        // Tapping a timeline child selects that clip and opens the clip toolbar that is returned.
        tap(workplace.binding.trackView.getChildAt(clip))
        idle()
        return panel<WorkplaceToolbarFragment>(workplace).requireView()
    }

    /** The music library, opened from the editor: picks the [row]th track of its first category. */
    private fun pickLibraryTrack(workplace: WorkplaceActivity, row: Int) {
        val request = shadowOf(workplace).nextStartedActivityForResult
        val library = build<RemoteMusicActivity>(request.intent)
        // The page is found by its cateId of "301" rather than by its position.
        val page = library.supportFragmentManager.fragments.filterIsInstance<MusicPickerFragment>().first { it.cateId == "301" }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_items)
        waitUntil { (list.adapter?.itemCount ?: 0) > row }
        // settle and the scroll bring the row on screen, so its view holder exists before the tap.
        settle(library.binding.pager)
        list.scrollToPosition(row)
        idle()
        tap(list.findViewHolderForAdapterPosition(row)!!.itemView)
        // The first tap on a row starts its download; the test waits for party_beat.mp3 to appear
        // in musicDir.
        waitUntil { File(app.music.MusicRepository.musicDir, "party_beat.mp3").exists() }
        idle()
        // Once downloaded, the row's download view confirms the pick and finishes the library with
        // a result.
        tap(list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById(R.id.downloadview))
        assertTrue(library.isFinishing)
        shadowOf(workplace).receiveResult(request.intent, shadowOf(library).resultCode, shadowOf(library).resultIntent)
    }

    /**
     * single throws when no panel of that type, or more than one, is attached, so a leftover panel
     * fails the test.
     */
    private inline fun <reified T : Fragment> panel(workplace: WorkplaceActivity): T =
        workplace.supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** The item list of a panel's [index]th category page. */
    private fun page(panel: Fragment, index: Int): RecyclerView =
        panel.childFragmentManager.fragments.first { it.tag!!.endsWith(":$index") }.requireView().findViewById(R.id.rv_items)

    /** Taps the [position]th item's cover. */
    private fun choose(list: RecyclerView, position: Int) {
        // Scrolling and then idling binds the row first; otherwise the view holder lookup returns
        // null and the !! throws.
        list.scrollToPosition(position)
        idle()
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_effect_cover))
    }

    /**
     * Only the first object3D's texture path of each scene is read, giving one path per clip.
     */
    private fun clips(workplace: WorkplaceActivity) =
        workplace.displayScene!!.scenes.map { it.object3D!![0].textureInfo!!.texturePath!! }

    /**
     * The timeline's children are read in order, so the list compares directly with clips.
     */
    private fun track(workplace: WorkplaceActivity) =
        (0 until workplace.binding.trackView.childCount).map { (workplace.binding.trackView.getChildAt(it) as TrackLayoutClipWrapper).filePath }

    /**
     * An entry is null when a scene has no trailing transition or no template model.
     */
    private fun trails(workplace: WorkplaceActivity) =
        workplace.displayScene!!.scenes.map { it.trailTransition?.transitionTemplateModel?.id }

    /**
     * A scene's length is endFps minus startFps, e.g. 0 to 100 gives 100.
     */
    private fun frames(workplace: WorkplaceActivity) =
        workplace.displayScene!!.scenes.map { it.timeSource!!.fpsInfo!!.endFps!! - it.timeSource!!.fpsInfo!!.startFps!! }

    /** The engine stand-in's newest live engine for the editor's project. */
    private fun engine(workplace: WorkplaceActivity) = ShadowVideoNative.liveHandles().sorted()
        .mapNotNull { ShadowVideoNative.stateOf(it) }.last { it.workplaceFolder == workplace.displayScene!!.workplaceFolder }
}
