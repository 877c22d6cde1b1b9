/*
 * Robolectric tests of the home screen and the guide screen against the data the app loads. On the
 * home screen, the category list and the banner must reach their expected counts before their
 * views are checked. Tapping a category's first template must open the preview, and the template
 * manager's ratio catalogues must split transitions by aspect. Each test waits on counts or
 * non-empty lists rather than on fixed delays.
 */
package com.talvavia.ninjiaslideshow

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.TemplateCategoryAdapter
import com.talvavia.ninjiaslideshow.activity.guide.GuideActivity
import com.talvavia.ninjiaslideshow.activity.main.MainActivity
import com.talvavia.ninjiaslideshow.activity.previewtemplate.TemplatePreviewActivity
import com.talvavia.ninjiaslideshow.activity.splash.SplashActivity
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel
import com.talvavia.ninjiaslideshow.templatemanager.TemplateManager
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun homeShowsTheServersBannersCategoriesAndEachCategorysOwnTemplates() {
        val main = startMain()
        val categories = main.findViewById<RecyclerView>(R.id.rv_template_category)
        waitUntil { categories.adapter?.itemCount == 4 }
        waitUntil { main.findViewById<Banner<*, *>>(R.id.rv_banner).realCount == 3 }
        seen(main.findViewById(R.id.rv_banner))
        seen(categories)

        // Adapter position 1 is the second category; the cast reaches its binding, and the !! on
        // the inner list's first holder fails the test if that row was never laid out.
        val second = categories.findViewHolderForAdapterPosition(1) as TemplateCategoryAdapter.ViewHolder
        assertEquals("Birthday", second.binding.ivTitle.text.toString())
        tap(second.binding.rvTemplateCategory.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_effect_cover))

        // The started activity is not launched; the shadow records its intent, and
        // nextStartedActivity takes it from that queue.
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(TemplatePreviewActivity::class.java.name, preview.component?.className)
        // Ids are compared as an ordered list, so a missing, extra or reordered transition each
        // fails here.
        assertEquals(listOf(1, 2, 3), main.viewModel.transitions.value!!.map { it.id })
    }

    @Test
    fun transitionCataloguesKeepOnlyTheTransitionsThatFitEachRatio() {
        startMain()
        // Both catalogues must be non-empty first, or the membership checks below would fail on an
        // empty set rather than on a wrong split.
        waitUntil { TemplateManager.nineSixteenCategoryViewModel.isNotEmpty() && TemplateManager.sixteenNineCategoryViewModel.isNotEmpty() }
        // Every category's products are flattened into one set, so an id counts as present in a
        // ratio when any category holds it, and duplicates collapse.
        fun ids(list: List<CategoryTransitionModel>) = list.flatMap { it.products }.map { it.id }.toSet()
        val wide = ids(TemplateManager.sixteenNineCategoryViewModel)
        val tall = ids(TemplateManager.nineSixteenCategoryViewModel)
        assertTrue(1004 in wide && 1005 !in wide)
        assertTrue(1005 in tall && 1004 !in tall)
        assertTrue(1001 in wide && 1001 in tall)
        assertFalse(1010 in wide)
        // The filter and one-to-one combination catalogues only have to fill; nothing about their
        // contents is asserted.
        waitUntil { TemplateManager.filterCategoryModel.isNotEmpty() && TemplateManager.oneoneCombinationModel.isNotEmpty() }
    }

    @Test
    fun tutorialsListTheServersQuestions() {
        StubServer.start()
        // GuideActivity is built directly, without going through the main activity.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val list = guide.findViewById<RecyclerView>(R.id.rv_guide)
        // Three questions are expected, and seen() runs only once the adapter reports that count.
        waitUntil { list.adapter?.itemCount == 3 }
        seen(list)
    }
}
