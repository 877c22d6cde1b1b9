package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.DatabaseHolder
import app.editor.panel.BackgroundMusicFragment
import app.home.project.ProjectListFragment
import app.music.MusicRepository
import app.music.picker.MusicPickerFragment
import app.music.player.list.MusicListAdapter
import app.widget.DownloadUiMode
import app.widget.ProgressView
import com.luck.picture.lib.entity.LocalMedia
import com.ralvarex.video.shadow.ShadowVideoNative
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import com.talvavia.ninjiaslideshow.activity.recentmusic.RecentMusicActivity
import com.talvavia.ninjiaslideshow.activity.remotemusic.RemoteMusicActivity
import com.talvavia.ninjiaslideshow.activity.selectmusic.SelectMusicActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.models.MusicType
import com.talvavia.ninjiaslideshow.models.RemoteMusicModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class MusicLibraryTest {

    @Before
    fun emptyDatabaseAndFillStore() {
        // The database lives as long as the test JVM, as in one app process,
        thread { DatabaseHolder.instance.clearAllTables() }.join()
        // and so does the download folder, so each test downloads its tracks afresh
        File(MusicRepository.musicDir).listFiles()?.forEach { it.delete() }
        MediaStoreProvider.fill()
        // The device's player opens whatever it is given, as a 5 s track
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
    }

    /** The music library that [host] opened for its result. */
    private fun library(host: Activity): Pair<Intent, RemoteMusicActivity> {
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(10003112, request.requestCode)
        val library = Robolectric.buildActivity(RemoteMusicActivity::class.java, request.intent).setup().get()
        waitUntil { pages(library).size == 3 && library.binding.pager.currentItem == 1 }
        settle(library.binding.pager)
        return request.intent to library
    }

    private fun pages(library: RemoteMusicActivity) = library.supportFragmentManager.fragments.filterIsInstance<MusicPickerFragment>()

    private fun rows(page: MusicPickerFragment): RecyclerView = page.binding.itemList

    private fun names(list: RecyclerView): List<String> = (list.adapter as MusicListAdapter).musics.map { it.name }

    private fun row(list: RecyclerView, position: Int): View {
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The music rows in the database. */
    private fun stored(): List<RemoteMusicModel> {
        var rows = listOf<RemoteMusicModel>()
        thread { rows = DatabaseHolder.instance.musicDao().getAll() }.join()
        return rows
    }

    /** Hands [child]'s result back to [host], which started it with [request]. */
    private fun handBack(host: Activity, request: Intent, child: Activity) {
        waitUntil { child.isFinishing }
        shadowOf(host).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        idle()
    }

    @Test
    fun serverTrackIsPreviewedFavouritedDownloadedPickedIntoTheWorkplaceAndThenListedAsRecent() {
        val workplace = workplaceWithAPhoto(startMain())
        assertEquals(View.GONE, workplace.binding.rlMusic.visibility)
        tap(workplace.binding.btnMusic)
        val (request, library) = library(workplace)
        val tracks = rows(pages(library)[1])
        assertEquals(listOf("Sunny Day", "Jump Up", "Party Beat"), names(tracks))

        // a tap downloads the track, showing its progress, and plays it; a second tap stops it
        seen(tracks)
        val download = row(tracks, 0).findViewById<View>(R.id.downloadview) as ProgressView
        // the download waits behind a gate until the progress is checked (tap() lets the main looper run)
        val gate = CountDownLatch(1)
        val held = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }.apply { execute { gate.await() } }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from(held) }
        tap(row(tracks, 0))
        RxJavaPlugins.setIoSchedulerHandler(null)
        assertEquals(DownloadUiMode.PROGRESS, download.getUIMode())
        seen(download as View)
        gate.countDown()
        val sunny = (tracks.adapter as MusicListAdapter).musics[0]
        waitUntil { library.viewModel.player?.let { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } == true }
        assertTrue(sunny.alreadyExist() && File(sunny.remoteMusicInfoPath).length() > 0)
        assertEquals(DownloadUiMode.COMPLETE, (row(tracks, 0).findViewById<View>(R.id.downloadview) as ProgressView).getUIMode())
        val player: MediaPlayer = library.viewModel.player!!
        tap(row(tracks, 0))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
        tap(row(tracks, 0))
        waitUntil { library.viewModel.player !== player && shadowOf(library.viewModel.player!!).state == ShadowMediaPlayer.State.STARTED }

        // favoured, it is listed under Favourite (the first tab) and kept in the database
        tap(row(tracks, 0).findViewById(R.id.favorite))
        val favourites = rows(pages(library)[0])
        waitUntil { names(favourites) == listOf("Sunny Day") }
        assertTrue(stored().single().isFavorite)

        // "use" hands it to the editor, which copies it into the project and shows its name
        tap(row(tracks, 0).findViewById(R.id.downloadview))
        handBack(workplace, request, library)
        waitUntil { workplace.displayScene?.backgroundMusicInfo?.musicModel?.id == sunny.id }
        val music = workplace.displayScene!!.backgroundMusicInfo!!.path
        assertTrue(music.startsWith(workplace.displayScene!!.workplaceFolder) && File(music).length() > 0)
        assertEquals("Sunny Day", workplace.binding.tvMusicName.text.toString())
        assertEquals(View.VISIBLE, workplace.binding.rlMusic.visibility)

        // with music set, the button opens the music panel, whose Replace reaches the library and its Recent list
        tap(workplace.binding.btnMusic)
        idle(600)
        tap(workplace.supportFragmentManager.fragments.filterIsInstance<BackgroundMusicFragment>().single().binding.tvReplace)
        val (_, again) = library(workplace)
        tap(again.binding.btnRecent)
        val recent = next<RecentMusicActivity>(again)
        val recentRows = rows(recent.supportFragmentManager.fragments.filterIsInstance<MusicPickerFragment>().single())
        waitUntil { (recentRows.adapter?.itemCount ?: 0) > 0 }
        seen(recentRows)
        assertEquals(listOf("Sunny Day"), names(recentRows))
        assertEquals(View.INVISIBLE, recent.binding.emptyGroup.visibility)

        // turning the phone while the library or the recent list shows goes back to the splash screen
        turn(Robolectric.buildActivity(RemoteMusicActivity::class.java, request).setup())
        turn(Robolectric.buildActivity(RecentMusicActivity::class.java, request).setup())
    }

    @Test
    fun localTrackIsPickedAVideosSoundIsExtractedAndADeletedTrackLeavesListAndDisk() {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music").apply { mkdirs() }
        val song = File(dir, "song.mp3").apply { writeBytes(silentMp3(4)) }
        // the phone's store also holds what the list leaves out: a track under a second, another format, a removed file
        AudioStore.songs = listOf(song to 4000, File(dir, "short.mp3").apply { writeBytes(silentMp3(1)) } to 600,
            File(dir, "voice.wav").apply { writeBytes(silentMp3(4)) } to 4000, File(dir, "gone.mp3") to 4000)
        Robolectric.setupContentProvider(AudioStore::class.java, "media")
        val workplace = workplaceWithAPhoto(startMain())
        tap(workplace.binding.btnMusic)
        val (request, library) = library(workplace)

        tap(library.binding.btnImport)
        val importRequest = shadowOf(library).nextStartedActivityForResult
        val local = Robolectric.buildActivity(SelectMusicActivity::class.java, importRequest.intent).setup().get()
        val list = local.binding.swipeTarget
        waitUntil { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount)
        seen(list)
        assertEquals(View.GONE, local.binding.emptyMusicLayout.visibility)

        // the video's sound is extracted and listed first, as a file of the app's own
        tap(local.binding.extractIcon)
        val pickRequest = shadowOf(local).nextStartedActivityForResult
        assertEquals(1000, pickRequest.requestCode)
        val picker = Robolectric.buildActivity(MediaSelectActivity::class.java, pickRequest.intent).setup().get()
        waitUntil { picker.videoFragment.isAdded && grid(picker.videoFragment).adapter?.itemCount == 1 }
        tap(cell(picker.videoFragment, 0))
        handBack(local, pickRequest.intent, picker)
        waitUntil { list.adapter?.itemCount == 2 }
        fun item(position: Int): View = row(list, position)
        val extracted = stored().single()
        assertEquals(MusicType.FROM_VIDEO.ordinal, extracted.type)
        assertEquals(local.getString(R.string.extract_music_name, "01"), extracted.name)
        assertEquals(extracted.name, item(0).findViewById<android.widget.TextView>(R.id.music_name).text.toString())
        assertTrue(File(extracted.remoteMusicInfoPath).length() > 0)
        // the clip has no sound track for the converter to copy, so the engine extracts it
        assertTrue(ShadowVideoNative.jobs().any { it.startsWith("videoToMp3[") && it.contains(extracted.remoteMusicInfoPath) })

        // delete asks first; confirmed, the track leaves the list, the database and the disk
        tap(item(0).findViewById(R.id.play_state))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        waitUntil { list.adapter?.itemCount == 1 && stored().isEmpty() }
        assertFalse(File(extracted.remoteMusicInfoPath).exists())

        // the phone's own track plays on a tap and is picked with "use"
        assertEquals("song.mp3", item(0).findViewById<android.widget.TextView>(R.id.music_name).text.toString())
        tap(item(0))
        waitUntil { local.viewModel().getMediaPlayer()?.let { shadowOf(it).state == ShadowMediaPlayer.State.STARTED } == true }
        tap(item(0).findViewById(R.id.download))
        handBack(library, importRequest.intent, local)
        handBack(workplace, request, library)
        waitUntil { workplace.displayScene?.backgroundMusicInfo != null }
        val music = workplace.displayScene!!.backgroundMusicInfo!!.path
        assertTrue(song.readBytes().contentEquals(File(music).readBytes()))
        assertEquals("song.mp3", workplace.binding.tvMusicName.text.toString())
    }

    private fun SelectMusicActivity.viewModel() =
        androidx.lifecycle.ViewModelProvider(this)[app.slides.core.ui.player.MusicPlayerViewModel::class.java]

    /** MPEG-1 Layer III silence, 32 kbit/s, 44.1 kHz: about [seconds] long. */
    private fun silentMp3(seconds: Int): ByteArray {
        val frame = byteArrayOf(0xff.toByte(), 0xfb.toByte(), 0x10, 0xc0.toByte()) + ByteArray(100)
        return (0 until seconds * 39).fold(ByteArray(0)) { all, _ -> all + frame }
    }

    /** The media store with MediaStoreProvider's photos and video, and [songs] (file, duration in ms) as its audio. */
    class AudioStore : ContentProvider() {
        private val store = MediaStoreProvider()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            if (uri.pathSegments.contains("audio")) {
                MatrixCursor(arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION)).apply {
                    songs.forEachIndexed { i, (song, ms) -> addRow(arrayOf(100L + i, song.absolutePath, song.name, ms)) }
                }
            } else store.query(uri, projection, selection, args, sort)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? =
            songs.getOrNull((uri.lastPathSegment?.toIntOrNull() ?: 0) - 100)?.first?.let { ParcelFileDescriptor.open(it, ParcelFileDescriptor.MODE_READ_ONLY) }
                ?: store.openFile(uri, mode)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            var songs = listOf<Pair<File, Int>>()
        }
    }
}
