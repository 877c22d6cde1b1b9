/*
 * Shows filter categories as ViewPager pages with a tab strip, and opens on the page that holds
 * the filter whose id the caller passed. When the edit view model's filterCategories emits,
 * onCategoriesLoaded builds one FilterListFragment per category. It then finds the preselected
 * filter across all categories and posts it to the filter view model's filters. That observer
 * looks up the category of the filter's first cate id and moves the pager there. Both view models
 * are scoped to this activity through viewModels().
 */
package com.talvavia.ninjiaslideshow.activity.allfilter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import app.ui.binding.ActivityAllFilterBinding
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.filter.FilterViewModel
import app.ui.filter.activity.FilterListFragment
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.workplace.adapter.FilterCategoryFragmentAdapter
import com.talvavia.ninjiaslideshow.models.CategoryFilterModel
import com.talvavia.ninjiaslideshow.models.FilterModel

class AllFilterActivity : BaseActivity<ActivityAllFilterBinding>() {
    private val editViewModel: SlideshowEditViewModel by viewModels()
    private val selectionViewModel: FilterViewModel by viewModels()
    /**
     * Holds -1 until onCreate reads the intent extra.
     */
    private var selectedFilterId = -1

    override fun createBinding(): ActivityAllFilterBinding {
       return ActivityAllFilterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base class has already finished a restored activity without a binding
        if (getWasRestored()) return
        // The default of 0 means a missing extra makes the activity look for a filter with id 0.
        selectedFilterId = intent.getIntExtra(KEY_ID, 0)
        observeViewModels()
        initBackButton()
    }

    fun initBackButton() {
        // The click disables the button and re-enables it 500 ms later, so a double tap does not
        // go back twice.
        binding.ivBack.setOnClickListener { it: View ->
            it.isClickable = false
            onBackPressed()
            it.postDelayed({ it.isClickable = true }, 500)
        }
    }

    fun observeViewModels() {
        // Observers use this activity as lifecycle owner, so they stop with it and get the latest
        // value again after a restart.
        getFilterViewModel().filterCategories.observe(this) { value ->
            onCategoriesLoaded(value)
        }
        observeFilterSelection()
    }

    fun observeFilterSelection() {
        getCategoryViewModel().filters.observe(this) { value ->
            scrollToFilterCategory(value)
        }
    }

    private fun onCategoriesLoaded(value: List<CategoryFilterModel>) {
        setupPages(value)
        var select: FilterModel? = null

        val filters = mutableListOf<FilterModel>()

        value.forEach { categoryFilterModel ->
            filters.addAll(categoryFilterModel.filter_list)
        }

        // find returns the first match in category order, so a duplicate id resolves to the
        // earliest category. With no match, select stays null and null is posted.
        filters.find { it.id == getSelectedId() }?.let { it ->
            select = it
        }

        // setValue delivers to the observer from observeFilterSelection, which moves the pager. A
        // null value moves nothing.
        getCategoryViewModel().filters.setValue(select);
    }

    /**
     * Only the first category id is used. For example, cate_ids [7, 3] with categories whose ids
     * are [3, 7, 9] selects page index 1.
     */
    private fun scrollToFilterCategory(model: FilterModel?) {
        model?.cate_ids?.getOrNull(0)?.let { cateId ->
            getFilterViewModel().filterCategories.value?.find { it.cate.id == cateId }?.let { model ->
                getFilterViewModel().filterCategories.value?.indexOf(model)?.let { index ->
                    binding.pager.currentItem = index
                }
            }
        }

    }

    private fun updateTabs() {
        binding.tabLayout.notifyDataSetChanged()
    }

    /**
     * Each call replaces the adapter and re-binds the tab strip to the pager. Each fragment
     * receives its category id as a string.
     */
    fun setupPages(categories: List<CategoryFilterModel>) {
        val subFragments = ArrayList<Fragment>()
        categories.forEach { category ->
            subFragments.add(
                FilterListFragment(
                    category.filter_list,
                    category.cate.id.toString())
            )

        }
        // Fragments and categories are built in the same order. So page i is category i, which is
        // the index scrollToFilterCategory relies on.
        binding.pager.adapter = FilterCategoryFragmentAdapter(subFragments, categories, supportFragmentManager)
        binding.tabLayout.setViewPager(binding.pager)
        // Runs updateTabs on a later main-thread message, after setViewPager has returned.
        binding.tabLayout.post( Runnable { ->
            updateTabs()
        })

        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}

            override fun onTabSelect(position: Int) {}
        })
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                arg0: Int,
                arg1: Float,
                arg2: Int
            ) {
            }

            override fun onPageSelected(arg0: Int) {}

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
    }

    fun getFilterViewModel(): SlideshowEditViewModel {
        return editViewModel
    }

    fun getCategoryViewModel(): FilterViewModel {
        return selectionViewModel
    }

    fun getSelectedId(): Int {
        return selectedFilterId
    }

    companion object {
        val KEY_ID = "keyId"
        val KEY_EXTRA_ID = "keyExtraId"
        val resultKey = KEY_EXTRA_ID
        /**
         * Needs an Activity because it uses startActivityForResult; requestCode comes back in the
         * caller's onActivityResult.
         */
        fun start(context: Activity, id: Int, requestCode: Int) {
            val intent = Intent(context, AllFilterActivity::class.java)
            intent.putExtra(KEY_ID, id)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
