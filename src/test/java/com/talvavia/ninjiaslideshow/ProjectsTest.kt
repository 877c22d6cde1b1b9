/*
 * Drives the Edit tab's project list under Robolectric: creating a project through the sheet and
 * the workplace, restarting, renaming, duplicating, deleting and opening projects. Each test
 * starts from empty tables, an emptied application view model store and reset day-naming
 * preferences. Projects are read from the adapter of the Edit tab's mode-0 child list. They are
 * added either through the sheet or straight through the main view model. A restart finishes
 * MainActivity, clears the store and builds a fresh MainActivity over the same database and files.
 */
package com.talvavia.ninjiaslideshow

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.preference.AppPreferences
import app.preference.createProjectDayName
import app.preference.createProjectInOneDay
import app.home.project.ProjectListFragment
import app.data.DatabaseHolder
import app.media.MediaPathProvider
import app.ratio.AspectRatio
import app.time.TimeFormatter
import app.ui.adapter.ProjectAdapter
import app.util.appViewModelStore
import com.luck.picture.lib.entity.LocalMedia
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.wejoy.ninjiaslideshow.viart.oversea.R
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
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ProjectsTest {

    @Before
    fun emptyDatabase() {
        // The database and the application-wide view model store live as long as the test JVM, as in one app process
        thread { DatabaseHolder.instance.clearAllTables() }.join()
        // Drops view models an earlier test left behind, so this test's MainActivity cannot reuse
        // their project lists.
        RuntimeEnvironment.getApplication().appViewModelStore.clear()
        // so are the preferences, which count the projects named after today
        AppPreferences.createProjectDayName = ""
        // From this reset state the first unnamed project of the day gets the bare date and the
        // second gets the date with (1).
        AppPreferences.createProjectInOneDay = 0
    }

    @Test
    fun projectCreatedOnEditTabIsListedAndSurvivesRestart() {
        val main = startMain()
        val edit = editTab(main)
        // The last argument is a ratio tile's view id, not an AspectRatio value; the project's
        // type comes out as that ratio's ordinal.
        val intent = createThroughSheet(main, edit, "Trip", R.id.rl_16_9)
        val project = intent.getSerializableExtra("key_user_project") as UserProject
        assertEquals("Trip", project.name)
        assertEquals(AspectRatio.SIXTEEN_NINE.ordinal, project.type)

        val workplace = Robolectric.buildActivity(WorkplaceActivity::class.java, intent).setup()
        // The workplace asks for media during setup, so its first activity started for result is
        // the picker.
        val picker = shadowOf(workplace.get()).nextStartedActivityForResult
        // A real 64 by 48 PNG, so the picked media points at an existing image whose size matches
        // the width and height given below.
        val photo = File(workplace.get().cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val media = LocalMedia().apply { path = photo.absolutePath; mimeType = "image/png"; width = 64; height = 48 }
        shadowOf(workplace.get()).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("extra_result_media", arrayListOf(media)))
        // Back is pressed only after the workplace has written a non-empty project file and is
        // still open.
        waitUntil { File(project.workDirectory, WorkplaceActivity.PROJECT_FILE).length() > 0 && !workplace.get().isFinishing }
        workplace.get().onBackPressed()

        waitUntil { projects(edit).map { it.name } == listOf("Trip") }
        // A restart: finishing Main and clearing the store makes the new Main's list come from
        // stored data, not from a kept view model.
        main.finish()
        main.application.appViewModelStore.clear()
        val restarted = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val edit2 = editTab(restarted)
        waitUntil { projects(edit2).map { it.name } == listOf("Trip") }
        assertEquals(AspectRatio.SIXTEEN_NINE.ordinal, projects(edit2)[0].type)
    }

    @Test
    fun leavingTheFirstPickerEmptyKeepsNoProjectAndItsDirectoryGoesOnRestart() {
        val main = openMain()
        val edit = editTab(main)
        val intent = createThroughSheet(main, edit, "Nothing", R.id.rl_4_3)
        val dir = (intent.getSerializableExtra("key_user_project") as UserProject).workDirectory
        val workplace = Robolectric.buildActivity(WorkplaceActivity::class.java, intent).setup().get()
        // Cancelling the first picker finishes the workplace at once, while the project's work
        // directory stays on disk for now.
        shadowOf(workplace).receiveResult(shadowOf(workplace).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(workplace.isFinishing)
        assertTrue(File(dir).isDirectory)

        main.finish()
        main.application.appViewModelStore.clear()
        val edit2 = editTab(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // The leftover directory goes only after the restart; the wait gives that removal time.
        waitUntil { !File(dir).exists() }
        assertEquals(0, projects(edit2).size)
    }

    @Test
    fun emptyNameTakesTheDateAndASecondOneThatDayIsNumbered() {
        val main = startMain()
        val edit = editTab(main)
        // For a day formatted as D, the first unnamed project is named D and the second D(1).
        val today = TimeFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        val first = createThroughSheet(main, edit, "", R.id.rl_1_1).getSerializableExtra("key_user_project") as UserProject
        val second = createThroughSheet(main, edit, "", R.id.rl_9_16).getSerializableExtra("key_user_project") as UserProject
        assertEquals(today, first.name)
        assertEquals(AspectRatio.ONE_ONE.ordinal, first.type)
        assertEquals("$today(1)", second.name)
        assertEquals(AspectRatio.NINE_SIXTEEN.ordinal, second.type)
    }

    @Test
    fun projectSheetRenamesDuplicatesAndDeletes() {
        val main = openMain()
        val edit = editTab(main)
        val dir = seed(main, edit, "Holiday")
        // Lets the duplicate check below see that the directory's files are copied.
        File(dir, "project.json").writeText("{}")

        rename(edit)
        assertTrue(edit.binding.editNameMask.isShown)
        assertEquals("Holiday", edit.binding.etRename.text.toString())
        edit.binding.etRename.setText("")
        tap(edit.binding.btnDone)
        idle(300)
        assertEquals(listOf("Holiday"), projects(edit).map { it.name })
        // Done hid the keyboard and the field with it: the user opens the rename again
        assertFalse(edit.binding.editNameMask.isShown)
        rename(edit)
        edit.binding.etRename.setText("Summer")
        tap(edit.binding.btnDone)
        waitUntil { projects(edit).map { it.name } == listOf("Summer") }
        // every project list the rename sent reaches its observers (each one deletes the folders it does not list)
        idle(500)

        tap(openSheet(edit, 0).findViewById(R.id.tv_duplicate))
        // The source name, a space, then the copy_project string.
        val copyName = "Summer " + main.getString(R.string.copy_project)
        waitUntil { projects(edit).map { it.name }.sorted() == listOf("Summer", copyName) }
        val copy = projects(edit).first { it.name == copyName }
        assertTrue(File(copy.workDirectory, "project.json").isFile)
        assertFalse(copy.workDirectory == dir)

        // Looked up by name because the test does not assume the list's order after a duplicate.
        val original = projects(edit).indexOfFirst { it.name == "Summer" }
        tap(openSheet(edit, original).findViewById(R.id.tv_delete))
        // action2 of the delete confirmation dialog confirms; the original's directory goes with
        // its entry.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        waitUntil { projects(edit).map { it.name } == listOf(copyName) }
        assertFalse(File(dir).exists())
    }

    @Test
    fun editModeDeletesTheCheckedProjects() {
        val main = openMain()
        val edit = editTab(main)
        val dirs = listOf("A", "B", "C").map { seed(main, edit, it) }
        tap(edit.binding.ivEdit)
        idle(400) // the delete bar slides up
        // With nothing checked, delete opens no confirmation dialog and selectedIndex stays 0.
        tap(main.binding.flDelete)
        assertEquals(0, main.viewModel.selectedIndex.value)
        assertEquals(null, ShadowDialog.getLatestDialog())

        // ivEdit is tapped again, with idles for the bar's slide, before any items are checked.
        idle(400)
        tap(edit.binding.ivEdit)
        idle(400)
        val list = recycler(edit)
        val keep = projects(edit).indexOfFirst { it.name == "B" }
        // Checks the two items other than B's.
        for (i in 0 until 3) if (i != keep) tap(item(list, i).findViewById(R.id.iv_check))
        tap(main.binding.flDelete)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.action2))
        waitUntil { projects(edit).map { it.name } == listOf("B") }
        assertEquals(0, main.viewModel.selectedIndex.value)
        // dirs are in A, B, C order, so only B's directory remains.
        assertEquals(listOf(false, true, false), dirs.map { File(it).exists() })
    }

    @Test
    fun projectTapOpensWorkplaceWithTheProject() {
        val main = openMain()
        val edit = editTab(main)
        seed(main, edit, "Tap")
        tap(item(recycler(edit), 0))
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WorkplaceActivity::class.java.name, started.component?.className)
        assertEquals("Tap", (started.getSerializableExtra("key_user_project") as UserProject).name)
    }

    private fun openMain(): MainActivity {
        // The server helper starts before MainActivity, whose start-up fetches from it.
        StubServer.start()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Creates a project through the sheet and returns the intent that started WorkplaceActivity,
     * which carries the new project; the sheet must be closed after 600 ms.
     */
    private fun createThroughSheet(main: MainActivity, edit: ProjectListFragment, name: String, ratio: Int): Intent {
        tap(edit.binding.btnCreateProject)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_name).setText(name)
        tap(sheet.findViewById(ratio))
        tap(sheet.findViewById(R.id.action2))
        idle(600)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(WorkplaceActivity::class.java.name, started.component?.className)
        assertFalse(sheet.isShowing)
        return started
    }

    /**
     * Adds a one-one project without the sheet or workplace, waits until the Edit tab lists it,
     * and returns its new work directory for disk checks.
     */
    private fun seed(main: MainActivity, edit: ProjectListFragment, name: String): String {
        val dir = MediaPathProvider.createWorkDir()
        val now = System.currentTimeMillis()
        main.viewModel.saveProject(UserProject(dir, name, "", 3000, now, now, AspectRatio.ONE_ONE.ordinal, dir))
        waitUntil { projects(edit).any { it.name == name } }
        seen(recycler(edit))
        return dir
    }

    private fun openSheet(edit: ProjectListFragment, index: Int): Dialog {
        tap(item(recycler(edit), index).findViewById(R.id.btn_operate))
        return ShadowDialog.getLatestDialog()
    }

    /** The project's sheet -> Rename: the keyboard comes up and the name field with it. */
    private fun rename(edit: ProjectListFragment) {
        tap(openSheet(edit, 0).findViewById(R.id.tv_rename))
        idle(400)
        seen(edit.binding.etRename)
    }

    /**
     * Each child fragment is cast to ProjectListFragment2; first throws if none is in mode 0.
     */
    private fun recycler(edit: ProjectListFragment): RecyclerView =
        edit.childFragmentManager.fragments.first { (it as app.home.project.ProjectListFragment2).mode == 0 }
            .requireView().findViewById(R.id.rv_data)

    /**
     * Checks follow what the list shows, not the database directly.
     */
    private fun projects(edit: ProjectListFragment): List<UserProject> = (recycler(edit).adapter as ProjectAdapter).items
}
