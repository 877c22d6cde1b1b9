/*
 * Runs the export flows end to end under Robolectric. The first test exports a template with
 * trimmed music, the second exports a project at 720p as a VIP, and the third reopens a saved work
 * and deletes it. `Gallery` is registered under the "media" authority and catches saved videos in
 * a static list. `ShadowVideoNative` reports the engines and jobs it saw. The database, the view
 * model store, that list and the VIP flag last for the JVM, so `setUp` and `notVip` reset them
 * around each test. The helpers drive the UI with taps, paced drags and polling waits.
 */
package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.DatabaseHolder
import app.editor.panel.BackgroundMusicFragment
import app.home.project.ProjectListFragment
import app.home.project.ProjectListFragment2
import app.preference.AppPreferences
import app.preference.isVip
import app.util.appViewModelStore
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.luck.picture.lib.entity.LocalMedia
import com.ralvarex.video.shadow.ShadowVideoNative
import com.talvavia.ninjiaslideshow.activity.export.ExportVideoActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.activity.previewvideoresult.PreviewVideoResultActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.database.entity.WorkData
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    @Before
    fun setUp() {
        // The database, the application-wide view model store and the engine stand-in's record live as long as the JVM
        thread { DatabaseHolder.instance.clearAllTables() }.join()
        RuntimeEnvironment.getApplication().appViewModelStore.clear()
        Gallery.files.clear()
    }

    @After
    fun notVip() {
        // the preferences object keeps the first test's preferences file for the whole JVM
        AppPreferences.isVip = false
    }

    @Test
    fun templateExportIsSavedPlayedSharedAndListedUnderMyVideos() {
        MediaStoreProvider.fill()
        val editor = templateEditorWithPicks()
        // the music's start is chosen by dragging its wave sideways in the music panel
        tap(editor.binding.btnMusic)
        idle(600)
        val music = editor.supportFragmentManager.fragments.filterIsInstance<BackgroundMusicFragment>().single()
        seen(music.binding.musicTrimView.findViewById(R.id.wave_view))
        drag(music.binding.musicTrimView.findViewById(R.id.hor_scroll_view), -600)
        val start = editor.displayScene!!.backgroundMusicInfo!!.start
        assertTrue("start $start", start in 1000..7999)
        tap(music.binding.ivClose)
        idle(600)
        // Registered before export, so the saved video goes into `Gallery.files`.
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        tap(editor.binding.llExport)
        val export = exportStartedBy(editor)

        // every frame of the scene was drawn, at the size of the template's ratio (low resolution), with the watermark
        val frames = export.displaySence!!.timeSource!!.nullVideoInfo!!.fpsTotal!!
        val engine = ShadowVideoNative.released().last()
        assertEquals(frames, engine.renderedFrames)
        assertEquals(TemplateManager.waterMarkPath, engine.waterMarkPath)
        assertEquals("100%", export.binding.tvProgress.text.toString())
        val format = playing(export.player!!)
        seen(export.binding.surfaceView)
        val size = editor.aspectRatio.getLowResSize()
        assertEquals(listOf(size.width, size.height), listOf(format.width, format.height))
        // This is 25 frames per second: 250 frames gives 10000 ms.
        assertEquals(frames * 1000L / 25, export.player!!.duration)
        // the background music was cut from the chosen start and mixed into the video played
        val jobs = ShadowVideoNative.jobs().takeLast(2)
        // For example, a start of 3400 ms gives "00:00:03".
        val cutFrom = "00:00:0${start / 1000}"
        assertTrue(jobs[0], jobs[0].startsWith("cutMp3[${export.displaySence!!.backgroundMusicInfo!!.path}, ") && jobs[0].endsWith(", , $cutFrom, volume=1.0]"))
        assertTrue(jobs[1], jobs[1].startsWith("VideoAudioMuxer[") && jobs[1].endsWith(", ${export.videoPath}, 1.0]"))
        val video = File(export.videoPath)
        // The gallery copy must be byte-identical to the exported file.
        assertArrayEquals(video.readBytes(), Gallery.files.single().readBytes())

        tap(export.binding.ivMore)
        // The more button starts a chooser, and its `EXTRA_INTENT` is the SEND intent.
        val send = shadowOf(export).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(video.readBytes(), export.contentResolver.openInputStream(shared)!!.use { it.readBytes() })

        val template = editor.transitionTemplate!!
        val suggested = export.templateAdapter.models!!
        assertTrue(suggested.isNotEmpty() && suggested.none { it.id == template.id })
        // The suggestions leave out the exported template, and each shares its first category.
        assertTrue(suggested.all { it.cate_ids?.contains(template.cate_ids!![0]) == true })
        seen(export.binding.rvSuggest)
        // Opens the second suggestion, at position 1.
        tap(export.binding.rvSuggest.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.iv_effect_cover))
        val suggestion = next<TemplatePreviewActivity>(export)
        waitUntil { suggestion.viewModel.transition.value != null }
        assertEquals(suggested[1].id, suggestion.viewModel.transition.value!!.id)

        tap(export.binding.ivHome)
        val main = next<MainActivity>(export)
        val videos = myVideos(main)
        waitUntil { (videos.adapter?.itemCount ?: 0) == 1 }
        tap(item(videos, 0))
        val preview = next<PreviewVideoResultActivity>(main)
        assertEquals(video.absolutePath, preview.workData!!.workPath)
        playing(preview.player!!)
        assertTrue(preview.player!!.isPlaying)
        seen(preview.binding.playerView)
        tap(preview.binding.useAgainLayout)
        val again = shadowOf(preview).nextStartedActivity
        // "Use again" opens TemplateActivity for the same template.
        assertEquals(template.id, build<TemplateActivity>(again).transitionTemplate?.id)
    }

    @Test
    fun projectExportFollowsTheChosenResolutionAndIsNotKeptAsWork() {
        val main = startMain()
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val workplace = workplaceWithAPhoto(main, R.id.rl_16_9)
        tap(workplace.binding.llResolution)
        tap(workplace.binding.includeResolution.tv720p)
        AppPreferences.isVip = true
        tap(workplace.binding.btnCreateProject)
        val export = exportStartedBy(workplace)

        assertEquals("", ShadowVideoNative.released().last().waterMarkPath)
        val format = playing(export.player!!)
        seen(export.binding.surfaceView)
        // 720p at 16:9 comes out as 1280 x 720.
        assertEquals(listOf(1280, 720), listOf(format.width, format.height))
        assertEquals(export.displaySence!!.timeSource!!.nullVideoInfo!!.fpsTotal!! * 1000L / 25, export.player!!.duration)
        assertArrayEquals(File(export.videoPath).readBytes(), Gallery.files.single().readBytes())
        assertEquals(View.INVISIBLE, export.binding.tvMoreLikeThis.visibility)
        idle(500)
        // A project export is not stored as work, so the list is still empty after the wait.
        assertEquals(0, main.viewModel.workDataList.value!!.size)
        // the shown back icon leaves the finished export
        tap(export.binding.ivBack)
        assertTrue(export.isFinishing)
    }

    @Test
    fun savedVideoOpensWithoutRenderingAgainAndIsDeleted() {
        val main = startMain()
        waitUntil { main.viewModel.templateData.value != null }
        val template = main.viewModel.templateData.value!!.cate_list!!.first().template_list!!.first()
        val file = File(main.filesDir, "temp/saved.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        thread {
            DatabaseHolder.instance.database.workDataDao()
                .insert(WorkData(template.id.toString(), "", 0, 3000, file.absolutePath, 720, 1280, 1L))
        }.join()
        val videos = myVideos(main)
        waitUntil { (videos.adapter?.itemCount ?: 0) == 1 }
        tap(item(videos, 0))
        val preview = next<PreviewVideoResultActivity>(main)
        assertEquals(template.id, preview.transitionTemplate?.id)

        val engines = ShadowVideoNative.released().size + ShadowVideoNative.liveHandles().size
        tap(preview.binding.exportButton)
        val export = next<ExportVideoActivity>(preview)
        assertEquals(View.VISIBLE, export.binding.groupSuccess.visibility)
        seen(export.binding.surfaceView)
        assertEquals(file.absolutePath, export.videoPath)
        assertEquals(engines, ShadowVideoNative.released().size + ShadowVideoNative.liveHandles().size)
        waitUntil { export.templateAdapter.itemCount > 0 }
        seen(export.binding.rvSuggest)
        assertTrue(export.templateAdapter.models!!.none { it.id == template.id })

        val edit = main.supportFragmentManager.findFragmentById(R.id.fl_container) as ProjectListFragment
        tap(edit.binding.ivEdit)
        idle()
        assertEquals(2, main.viewModel.selectedIndex.value)
        tap(item(videos, 0).findViewById(R.id.iv_check))
        tap(main.binding.flDelete)
        idle()
        // Confirms the delete through the dialog's `action2` button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        waitUntil { !file.exists() && main.viewModel.selectedIndex.value == 0 }
        assertEquals(0, videos.adapter!!.itemCount)
        // The DAO query also runs off the main thread. `blockingFirst` takes its first emission.
        thread { assertEquals(0, DatabaseHolder.instance.database.workDataDao().getAll().blockingFirst().size) }.join()
    }

    /** Waits for the ExportVideoActivity [host] started and for its success screen. */
    private fun exportStartedBy(host: Activity): ExportVideoActivity {
        var started: Intent? = null
        // `nextStartedActivity` consumes each intent it returns. Earlier ones are dropped until
        // one names ExportVideoActivity, and `also` keeps that one.
        waitUntil { shadowOf(host).nextStartedActivity?.also { started = it }?.component?.className == ExportVideoActivity::class.java.name }
        val export = build<ExportVideoActivity>(started)
        waitUntil { export.binding.groupSuccess.visibility == View.VISIBLE }
        return export
    }

    /** Drags a finger [dx] px sideways across [view], pausing before it lifts (so nothing flings), as a user does. */
    private fun drag(view: View, dx: Int) {
        val at = seen(view)
        // Every event shares this down time.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Int, ms: Long) {
            // Events go through the root view at the point `seen` returned, with the same y each
            // time.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + ms, action, x.toFloat(), at.y.toFloat(), 0))
            idle()
        }
        send(MotionEvent.ACTION_DOWN, at.x, 0)
        // Ten moves of `dx` * step / 10: for -600, that is 60 px every 50 ms. The lift at 1000 ms
        // follows a 500 ms pause, so there is no velocity left to fling.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, at.x + dx * step / 10, step * 50L)
        send(MotionEvent.ACTION_UP, at.x + dx, 1000)
    }

    /** Lets [player] (whose clock runs with the main looper's) get ready; the format of the track it found. */
    private fun playing(player: SimpleExoPlayer): Format {
        // Idling 40 ms on each poll advances the main looper, and with it the player's clock.
        waitUntil { idle(40); player.playbackState == Player.STATE_READY }
        return player.currentTrackGroups[0].getFormat(0)
    }

    private fun myVideos(main: MainActivity): RecyclerView {
        val edit = editTab(main)
        // Taps the container of the second title and returns the list of the page whose `mode` is
        // 1.
        tap(edit.binding.tab.getTitleView(1).parent as View)
        return edit.childFragmentManager.fragments.first { (it as ProjectListFragment2).mode == 1 }
            .requireView().findViewById(R.id.rv_data)
    }

    /** The device's gallery (authority "media"): an insert makes a file under the external DCIM, opened for writing. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Files go under the app's external files directory at the given `RELATIVE_PATH`,
            // which is made first.
            val dir = File(context!!.getExternalFilesDir(null), values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)).apply { mkdirs() }
            files += File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            // The id is the list size after the add, so the first insert gives …/1. `openFile`
            // maps an id back with id − 1.
            return ContentUris.withAppendedId(uri, files.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply { files.indices.forEach { addRow(arrayOf(it + 1)) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Static so that tests can read it directly and `setUp` can clear it. It lasts as long
             * as the JVM.
             */
            val files = mutableListOf<File>()
        }
    }
}
