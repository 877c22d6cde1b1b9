/*
 * Drives the template preview screen, reached from the Home tab through openFromHome, against the
 * StubServer's template feed. Each test starts from an empty database and no installed templates,
 * then checks one path. Favouriting is stored in the database and listed by FavoriteActivity, and
 * a category's More link lists that category. Download installs files and database rows, then
 * starts the editor. Database reads go through onIo, since Room refuses queries on the main thread
 * by default.
 */
package com.talvavia.ninjiaslideshow

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.DatabaseHolder
import app.home.project.HomeFragment
import app.widget.DownloadUiMode
import com.talvavia.ninjiaslideshow.activity.favorite.FavoriteActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.activity.purchase.PurchaseActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel
import com.wejoy.ninjiaslideshow.viart.oversea.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import template.grid.TemplateAdapter
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Runs the app's activities and its Room database inside the JVM through Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class TemplatePreviewTest {

    @Before
    fun setUp() {
        // The server must be up before the app's first request; clearing the tables and the
        // single-scene template folder makes every template count as neither favourite nor
        // installed.
        StubServer.start()
        onIo { DatabaseHolder.instance.clearAllTables() }
        File(TemplateManager.getSingleSceneTemplateDir()).deleteRecursively()
    }

    @Test
    fun homeTemplateIsFavouritedAndListedInFavourites() {
        val main = startMain()
        // The first Popular template has id 1, and its preview feed holds three templates.
        val preview = openFromHome(main, "Popular", 0)
        assertEquals("Popular", preview.binding.tvTitle.text.toString())
        assertEquals(1, preview.viewModel.transition.value?.id)
        assertEquals(3, preview.binding.rvTemplateVideo.adapter?.itemCount)
        assertTrue(preview.binding.rvTemplateVideo.childCount > 0)
        seen(preview.binding.rvTemplateVideo)

        tap(preview.binding.ivFavorite)
        // The favourite flag is written off the main thread, so the test polls the database until
        // exactly id 1 is marked.
        waitUntil { favouriteIds() == listOf(1) }
        assertTrue(preview.binding.ivFavorite.isSelected)

        tap(editTab(main).binding.ivFavorite)
        // The Edit tab's favourite button opens FavoriteActivity; groupEmpty turns INVISIBLE once
        // the list has an item.
        val favorites = build<FavoriteActivity>(shadowOf(main).nextStartedActivity)
        val list = favorites.binding.rvFavorite
        waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(View.INVISIBLE, favorites.binding.groupEmpty.visibility)
        assertEquals(1, (list.adapter as TemplateAdapter).models!![0].id)

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effect_cover))
        val again = build<TemplatePreviewActivity>(shadowOf(favorites).nextStartedActivity)
        // A preview opened from the favourites list is titled with the my_favorite string, and its
        // favourite state loads asynchronously.
        assertEquals(favorites.getString(R.string.my_favorite), again.binding.tvTitle.text.toString())
        waitUntil { again.binding.ivFavorite.isSelected }
    }

    @Test
    fun homeMoreListsTheCategoryInFavoriteActivity() {
        val main = startMain()
        val row = homeRow(main, "Travel")
        tap(row.findViewById(R.id.ll_more))
        val next = shadowOf(main).nextStartedActivity
        // The More link passes the category id as a string, here "3" for Travel.
        assertEquals("3", next.getStringExtra(FavoriteActivity.CATEGORY_KEY))
        val category = build<FavoriteActivity>(next)
        waitUntil { category.binding.rvFavorite.adapter?.itemCount == 3 }
        assertEquals("Travel", category.binding.ivTitle.text.toString())
        assertTrue(category.binding.rvFavorite.childCount > 0)
    }

    @Test
    fun downloadInstallsTemplateAndStartsTemplateActivity() {
        val preview = openFromHome(startMain(), "Popular", 0)
        val template = preview.viewModel.transition.value!!
        // No installed files yet, because setUp deleted the template folder.
        assertFalse(TemplateManager.isTemplateExist(template))

        tap(preview.binding.downloadView)
        var started: Intent? = null
        // Polls, capturing the intent, because nextStartedActivity removes what it returns and the
        // editor starts only after the download completes.
        waitUntil { shadowOf(preview).nextStartedActivity?.also { started = it } != null }
        assertEquals(TemplateActivity::class.java.name, started!!.component?.className)
        assertEquals(1, (started!!.getSerializableExtra(TemplateActivity.templateExtraKey) as TransitionTemplateModel).id)
        assertEquals(DownloadUiMode.COMPLETE, preview.binding.downloadView.getUIMode())

        // The package unpacks under a Templates folder with its JSON and soundtrack, adds one
        // SingleScene row and one non-empty TemplateMaterials row.
        val dir = File(TemplateManager.getTemplateResourcePath(template))
        assertTrue(dir.path.contains("Templates"))
        assertTrue(File(dir, "tpl_party.json").isFile && File(dir, "output_mp3.mp3").isFile)
        assertEquals(listOf("1"), column("SELECT sId FROM SingleScene"))
        val materials = column("SELECT materials FROM TemplateMaterials WHERE id = 1")
        assertEquals(1, materials.size)
        assertTrue(materials[0].isNotEmpty())

        // A second tap on an installed template opens the editor again without adding another
        // SingleScene row.
        tap(preview.binding.downloadView)
        waitUntil { shadowOf(preview).nextStartedActivity?.component?.className == TemplateActivity::class.java.name }
        assertEquals(listOf("1"), column("SELECT sId FROM SingleScene"))
    }

    @Test
    fun vipTemplateOpensPaywallInsteadOfDownloading() {
        // Birthday's second template (id 2) is VIP: its download button shows a start drawable,
        // and tapping opens the paywall instead of downloading.
        val preview = openFromHome(startMain(), "Birthday", 1)
        val template = preview.viewModel.transition.value!!
        assertEquals(2, template.id)
        assertTrue(preview.binding.downloadView.binding.actionText.compoundDrawables[0] != null)

        tap(preview.binding.downloadView)
        val next = shadowOf(preview).nextStartedActivity
        assertEquals(PurchaseActivity::class.java.name, next.component?.className)
        assertEquals("UnlockContent", next.getStringExtra("fromWhere"))
        // A second of looper time shows that no download finishes and no editor starts later.
        idle(1000)
        assertNull(shadowOf(preview).nextStartedActivity)
        assertFalse(TemplateManager.isTemplateExist(template))
    }

    @Test
    fun templateNeedingNewerAppIsRefusedAndFavouriteTogglesOff() {
        val preview = openFromHome(startMain(), "Popular", 2)
        val template = preview.viewModel.transition.value!!
        // This template needs app version 3.5; tapping download only shows the version-check
        // toast, starting nothing and installing nothing.
        assertEquals("3.5", template.min_version)

        tap(preview.binding.downloadView)
        idle(1000)
        assertEquals(preview.getString(R.string.template_version_check_failed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)
        assertFalse(TemplateManager.isTemplateExist(template))

        tap(preview.binding.ivFavorite)
        waitUntil { favouriteIds() == listOf(8) }
        // Lets the first favourite write and the icon update settle before the second tap turns it
        // off.
        idle(600)
        tap(preview.binding.ivFavorite)
        waitUntil { favouriteIds().isEmpty() }
        assertFalse(preview.binding.ivFavorite.isSelected)
    }

    @Test
    fun swipingTheFeedMakesTheNextTemplateCurrent() {
        val preview = openFromHome(startMain(), "Popular", 0)
        val feed = preview.binding.rvTemplateVideo
        // Scrolling the feed to item 1 makes template 4 current: the view model's template and the
        // download button's tag follow it.
        feed.smoothScrollToPosition(1)
        idle(2000)
        seen(feed)
        assertEquals(4, preview.viewModel.transition.value?.id)
        assertEquals(4, preview.binding.downloadView.tag)
    }

    private fun favouriteIds(): List<Int> = onIo {
        // Only rows whose isFavorite is true count; a null flag is treated as not favourite.
        DatabaseHolder.instance.transitionTemplateDao().getAll().filter { it.isFavorite == true }.map(TransitionTemplateModel::id)
    }

    private fun column(sql: String): List<String> = onIo {
        // Reads column 0 of each row as a string; generateSequence stops at the first null, so a
        // SQL NULL value ends the list early. use closes the cursor.
        DatabaseHolder.instance.openHelper.readableDatabase.query(sql).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    /**
     * Runs the block on a new single thread and blocks for its result; an exception in the block
     * surfaces from get() wrapped in ExecutionException.
     */
    private fun <T> onIo(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()
}
