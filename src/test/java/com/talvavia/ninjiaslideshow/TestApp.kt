package com.talvavia.ninjiaslideshow

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.home.project.HomeFragment
import app.home.project.ProjectListFragment
import app.ui.mediaselect.GridFragment
import com.luck.picture.lib.entity.LocalMedia
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.mediapreview.MediaPreviewActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.templatemediaselect.TemplateMediaSelectActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import javax.imageio.ImageIO

/** Starts as a launcher does: the stand-in server, SplashActivity, its 2.5 s, then the MainActivity it opens. */
fun startMain(): MainActivity {
    StubServer.start()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
    return build(shadowOf(splash).nextStartedActivity)
}

/** Runs the main looper for [ms], letting the background threads (network, database, engine) post back. */
fun idle(ms: Long = 0) {
    shadowOf(Looper.getMainLooper()).idle()
    repeat((ms / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Runs the main looper until [condition] holds; fails after 20 s. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("condition not reached in 20 s", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps [view] as a user would: brings it into sight (scrolling its scroll containers), checks that it is shown on
 * the screen, enabled, and that the touch reaches it rather than a view laid over it, then clicks it and lets the
 * window's pagers come to rest. */
fun tap(view: View) {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    idle()
    val at = seen(view)
    val hit = touched(view.rootView, at.x, at.y)
    assertTrue("${name(view)} lies under ${hit?.let(::name)}", generateSequence(hit) { it.parent as? View }.any { it === view })
    assertTrue("${name(view)} is disabled", view.isEnabled)
    view.performClick()
    idle()
    settle(view.rootView)
}

/** Robolectric draws no frames, so a pager's scroll to a new page moves only as [ViewPager.computeScroll] runs, as
 * each frame would run it: runs it until every pager in [view] rests on its current page. */
fun settle(view: View) {
    if (view is ViewPager && view.adapter != null) {
        waitUntil { idle(20); view.computeScroll(); view.scrollX == view.currentItem * (view.width + view.pageMargin) }
    }
    if (view is ViewGroup) for (i in 0 until view.childCount) settle(view.getChildAt(i))
}

/** Checks that [view] is shown within the screen (at least 16 dp of it, or all of a smaller view); returns the
 * middle of its shown part, in its window's coordinates. */
fun seen(view: View): Point {
    val shown = Rect()
    val screen = view.resources.displayMetrics
    val at = IntArray(2).also { view.rootView.getLocationOnScreen(it) }
    val visible = view.isShown && view.getGlobalVisibleRect(shown) &&
        shown.intersect(-at[0], -at[1], screen.widthPixels - at[0], screen.heightPixels - at[1])
    val least = (16 * screen.density).toInt()
    assertTrue("${name(view)} is not shown on the ${screen.widthPixels}x${screen.heightPixels} screen (at $shown)",
        visible && shown.width() >= minOf(view.width, least) && shown.height() >= minOf(view.height, least))
    return Point(shown.centerX(), shown.centerY())
}

/** The view that a touch at [x], [y] reaches: the topmost clickable one there, the children of a group taken by
 * their Z and then from the last drawn, as a ViewGroup dispatches it. */
fun touched(view: View, x: Int, y: Int): View? {
    val bounds = Rect()
    if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(bounds) || !bounds.contains(x, y)) return null
    if (view is ViewGroup) {
        (0 until view.childCount).reversed().map(view::getChildAt).sortedByDescending { it.z }
            .firstNotNullOfOrNull { touched(it, x, y) }?.let { return it }
    }
    return view.takeIf { it.isClickable || it.isLongClickable }
}

fun name(view: View): String =
    view.javaClass.simpleName + (if (view.id > 0) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else "")

inline fun <reified T : Activity> build(intent: Intent?): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle(200) }

/** Turns the phone while [screen] shows, with its pages: the screen made again finishes and opens the splash screen. */
fun turn(screen: ActivityController<out Activity>) {
    idle(200)
    val again = screen.recreate().get()
    assertTrue(again.isFinishing)
    assertEquals(SplashActivity::class.java.name, shadowOf(again).nextStartedActivity?.component?.className)
}

/** Builds the activity that [host] started last, after checking that it is a [T]. */
inline fun <reified T : Activity> next(host: Activity): T {
    val intent = shadowOf(host).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    return build(intent)
}

fun grid(fragment: GridFragment): RecyclerView = fragment.requireView().findViewById(R.id.picture_recycler)

fun cell(fragment: GridFragment, position: Int): View = grid(fragment).findViewHolderForAdapterPosition(position)!!.itemView

/** The [index]th item of [list], scrolled into the list's sight. */
fun item(list: RecyclerView, index: Int): View {
    list.scrollToPosition(index)
    idle()
    return list.findViewHolderForAdapterPosition(index)!!.itemView
}

fun realPaths(list: List<LocalMedia>?) = list.orEmpty().map { it.realPath }

/** The device's media store (authority "media") with two photos and a video, answering PictureSelector's queries. */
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

    companion object {
        val rows = mutableListOf<Map<String, Any?>>()
        lateinit var photo1: File
        lateinit var photo2: File
        lateinit var video: File

        /** Grants storage and puts photo1 (64x48), photo2 (48x64) and a 3 s video in the store, newest first. */
        fun fill() {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val dir = File(app.getExternalFilesDir(null), "DCIM/Camera").apply { mkdirs() }
            photo1 = File(dir, "photo1.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
            photo2 = File(dir, "photo2.png").also { ImageIO.write(BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
            video = File(dir, "clip.mp4").also { writeMp4(it, 64, 48, 3000) }
            rows.clear()
            listOf(Triple(photo1, "image/png", 0L), Triple(photo2, "image/png", 0L), Triple(video, "video/mp4", 3000L))
                .forEachIndexed { i, (file, mime, duration) ->
                    rows += mapOf(
                        "_id" to (3L - i), "_data" to file.absolutePath, "mime_type" to mime, "width" to 64, "height" to 48,
                        "duration" to duration, "_size" to file.length(), "bucket_display_name" to "Camera",
                        "_display_name" to file.name, "bucket_id" to 77L, "date_added" to 1700000000L + i, "media_type" to if (i < 2) 1 else 3
                    )
                }
            Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
            rows.forEach { row ->
                shadowOf(app.contentResolver).registerInputStreamSupplier(Uri.parse("content://media/external/file/${row["_id"]}")) {
                    File(row["_data"] as String).inputStream()
                }
            }
        }
    }
}

/** A headers-only MP4, as the device's extractor reads it: one [width]x[height] video track, [ms] long. */
fun writeMp4(file: File, width: Int, height: Int, ms: Int) {
    fun ints(vararg v: Int) = ByteBuffer.allocate(4 * v.size).apply { v.forEach { putInt(it) } }.array()
    fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { all, part -> all + part }
        return ints(8 + body.size) + type.toByteArray() + body
    }
    val matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
    val mvhd = box("mvhd", ints(0, 0, 0, 1000, ms, 0x10000), ByteArray(76))
    val tkhd = box("tkhd", ints(0, 0, 0, 1, 0, ms, 0, 0, 0, 0), matrix, ints(width shl 16, height shl 16))
    val hdlr = box("hdlr", ints(0, 0, 0x76696465, 0, 0, 0), byteArrayOf(0))
    file.writeBytes(box("ftyp", "isom".toByteArray(), ints(0x200)) + box("moov", mvhd, box("trak", tkhd, box("mdia", hdlr))))
}

/** Switches Main to its Edit tab, the project list (closing the first start's guide over it, if it shows). */
fun editTab(main: MainActivity): ProjectListFragment {
    tap(main.findViewById(R.id.item_edit))
    waitUntil { main.viewModel.userProjects.value != null }
    return (main.supportFragmentManager.findFragmentById(R.id.fl_container) as ProjectListFragment).also {
        if (it.binding.guideMask.isShown) tap(it.binding.guideMask)
    }
}

/** Edit tab -> new project (the sheet's [ratio] view, else its default) -> a 64x48 photo picked -> the editor with that clip. */
fun workplaceWithAPhoto(main: MainActivity, ratio: Int? = null): WorkplaceActivity {
    tap(editTab(main).binding.btnCreateProject)
    ShadowDialog.getLatestDialog().apply {
        ratio?.let { tap(findViewById(it)) }
        tap(findViewById(R.id.action2))
    }
    idle(600)
    val workplace = next<WorkplaceActivity>(main)
    val photo = File(workplace.cacheDir, "photo.png").apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    val media = LocalMedia().apply { path = photo.absolutePath; mimeType = "image/png"; width = 64; height = 48 }
    shadowOf(workplace).receiveResult(shadowOf(workplace).nextStartedActivityForResult.intent, Activity.RESULT_OK,
        Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(media)))
    waitUntil { (workplace.displayScene?.totalFrames?.value ?: 0) > 0 }
    seen(workplace.binding.video)
    seen(workplace.binding.trackView)
    return workplace
}

/** The Home tab's row of the template category named [category]. */
fun homeRow(main: MainActivity, category: String): View {
    val home = main.supportFragmentManager.findFragmentById(R.id.fl_container) as HomeFragment
    val rows = home.requireView().findViewById<RecyclerView>(R.id.rv_template_category)
    waitUntil { (rows.adapter?.itemCount ?: 0) >= 3 }
    for (i in 0 until rows.adapter!!.itemCount) {
        rows.scrollToPosition(i)
        idle(100)
        val row = rows.findViewHolderForAdapterPosition(i)?.itemView ?: continue
        if (row.findViewById<TextView>(R.id.iv_title).text.toString() == category) return row
    }
    error("no row $category")
}

/** Taps the [index]th template of Home's [category] row and builds the preview it opens. */
fun openFromHome(main: MainActivity, category: String, index: Int): TemplatePreviewActivity {
    val templates = homeRow(main, category).findViewById<RecyclerView>(R.id.rv_template_category)
    templates.scrollToPosition(index)
    idle(100)
    tap(templates.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.iv_effect_cover))
    val preview = next<TemplatePreviewActivity>(main)
    waitUntil { preview.viewModel.transition.value != null }
    return preview
}

/** Downloads the previewed template and builds the TemplateActivity it starts. */
fun downloadToEditor(preview: TemplatePreviewActivity): TemplateActivity {
    tap(preview.binding.downloadView)
    var started: Intent? = null
    waitUntil { shadowOf(preview).nextStartedActivity?.also { started = it } != null }
    assertEquals(TemplateActivity::class.java.name, started!!.component?.className)
    return build(started)
}

/**
 * Home's first template (Popular: image_0..2, text_0) -> preview -> download -> TemplateActivity, whose picker gets
 * photo1, photo2 and (through the media preview's confirm) the video, in that order. Needs [MediaStoreProvider.fill].
 */
fun templateEditorWithPicks(): TemplateActivity {
    val editor = downloadToEditor(openFromHome(startMain(), "Popular", 0))
    waitUntil { shadowOf(editor).peekNextStartedActivityForResult() != null }
    val pick = shadowOf(editor).nextStartedActivityForResult
    assertEquals(TemplateMediaSelectActivity::class.java.name, pick.intent.component?.className)

    val picker = build<TemplateMediaSelectActivity>(pick.intent)
    waitUntil { picker.allFragment.isAdded && grid(picker.allFragment).adapter?.itemCount == 3 }
    seen(grid(picker.allFragment))
    for (i in 0..1) tap(cell(picker.allFragment, i))
    tap(cell(picker.allFragment, 2).findViewById<View>(R.id.iv_preview))
    val previewIntent = shadowOf(picker).nextStartedActivity
    val mediaPreview = build<MediaPreviewActivity>(previewIntent)
    seen(mediaPreview.binding.playerView)
    tap(mediaPreview.binding.tvConfirm)
    assertEquals(Activity.RESULT_OK, shadowOf(mediaPreview).resultCode)
    shadowOf(picker).receiveResult(previewIntent, shadowOf(mediaPreview).resultCode, shadowOf(mediaPreview).resultIntent)
    idle()
    seen(picker.binding.viewPhotoSelected.binding.photoList)
    val finish = picker.binding.viewPhotoSelected.binding.finishText
    assertTrue(finish.isEnabled)
    tap(finish)
    waitUntil { picker.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    val back = shadowOf(picker).resultIntent.getParcelableArrayListExtra<LocalMedia>(TemplateActivity.templateTagKey)
    with(MediaStoreProvider) { assertEquals(listOf(photo1, photo2, video).map { it.absolutePath }, realPaths(back)) }

    shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
    waitUntil {
        editor.mediaViewModel.renderInfoLiveData.value?.take(3)?.all { it.originStoryPath != null && it.story?.isNotEmpty() == true } == true &&
            editor.binding.rvMaterials.findViewHolderForAdapterPosition(0) != null
    }
    seen(editor.binding.rvMaterials)
    seen(editor.binding.video)
    return editor
}
