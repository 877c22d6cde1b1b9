/*
 * Builds the filter picker: one tab and one FilterItemsFragment page for each category in
 * viewModel.filterCategories, in a ViewPager joined to the tl7 tab layout. Each time the category
 * list emits, the pages are rebuilt and the scene's filterModelLiveData is observed again. The
 * first filter value after a rebuild moves the pager to that filter's category, and every value
 * updates the selected state of ivNone. The ivNone, close and view-all buttons write to the view
 * model or open AllFilterActivity.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.FragmentFilterCategoryBinding
import com.flyco.tablayout.listener.OnTabSelectListener
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.activity.workplace.adapter.FilterCategoryFragmentAdapter
import com.talvavia.ninjiaslideshow.models.CategoryFilterModel
import com.talvavia.ninjiaslideshow.models.FilterModel

class FilterTabsFragment: BaseBindingFragment<FragmentFilterCategoryBinding>() {

    private val viewModel: SlideshowEditViewModel by activityViewModels()

    override fun createBinding(container: ViewGroup?): FragmentFilterCategoryBinding {
        return FragmentFilterCategoryBinding.inflate(layoutInflater, container, false )
    }

    // Only the first filter emission after the tabs are built moves the pager
    private var isFirstSelect: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission rebuilds the adapter and calls observeFilterModel again; the observers
        // added by earlier emissions stay attached until the view is destroyed.
        viewModel.filterCategories.observe(viewLifecycleOwner) { categories ->
            setupCategories(categories)
            observeFilterModel()
        }
    }

    private fun observeFilterModel() {
        // Re-armed before observing, because LiveData delivers its current value at once to a new
        // observer, so an already chosen filter moves the pager straight away.
        isFirstSelect = true
        viewModel.displayScene.filterModelLiveData.observe(viewLifecycleOwner) { filterModel ->
            selectTabForFilter(filterModel)
        }
        viewModel.displayScene.filterModelLiveData.observe(viewLifecycleOwner) {
            updateNoneSelected(it)
        }
    }

    private fun updateNoneSelected(filterModel: FilterModel?) {
        // Selected means a filter is applied; the ivNone click handler acts only in that state.
        binding.ivNone.isSelected = filterModel != null
    }

    private fun selectTabForFilter(filterModel: FilterModel?) {
        if (!isFirstSelect) return
        isFirstSelect = false
        // The flag is already cleared here, so a null filter or one with no category ids uses up
        // the single jump without moving the pager.
        val cateId = filterModel?.cate_ids?.getOrNull(0) ?: return

        // The filter's first category id is matched against cate.id. For example, with categories
        // 3, 7 and 9 and cate_ids [7, 3], the match is category 7 at index 1.
        viewModel.filterCategories.value?.find {
            it.cate.id == cateId
        }?.let {
            val index = viewModel.filterCategories.value?.indexOf(it) ?: return
            binding.pager.setCurrentItem(index)
        }

    }

    private fun setupCategories(categories: List<CategoryFilterModel>) {
        val items: ArrayList<Fragment> = ArrayList()

        categories.forEach {
            // Sorts the category's own list in place, so the new order also shows in
            // filterCategories. For example, sorts 2, null and 5 give the keys -2, 0 and -5, which
            // puts the items in the order 5, 2, null.
            if (it.filter_list.size > 1) {
                // Highest sort value first; a missing sort counts as 0
                it.filter_list.sortBy { item ->
                    -(item.sort ?: 0)
                }
            }
            // The page index matches the category's position in categories, which
            // selectTabForFilter depends on.
            val item = FilterItemsFragment(it.filter_list, it.cate.id.toString())
            items.add(item)
        }

        // Uses childFragmentManager because the pages are nested inside this fragment.
        val adapter = FilterCategoryFragmentAdapter(items, categories, childFragmentManager)

        binding.pager.adapter = adapter
        binding.tl7.setViewPager(binding.pager)
        // Posted to the tab layout's message queue, so the tabs refresh after the current layout
        // pass rather than during setViewPager.
        binding.tl7.post {
            refreshTabs()
        }
        binding.tl7.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {

            }

        })

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Each button ignores further taps for half a second after a click
        with(binding.ivNone) {
            setOnClickListener {
                isClickable = false
                if (binding.ivNone.isSelected) {
                    // Sets layer to 1 only while ivNone is selected, that is, while a filter is
                    // applied.
                    viewModel.layer.value = 1
                }
                postDelayed({ isClickable = true },500L)
            }
        }
        with(binding.ivClose) {
            setOnClickListener {
                isClickable = false
                viewModel.zoom.value = 1
                postDelayed({ isClickable = true },500L)
            }
        }
        with(binding.viewAll) {
            setOnClickListener {
                isClickable = false
                activity?.let {
                    // Falls back to 0 when either displayScene or its filter is null.
                    val filterId = viewModel.displayScene?.filterModel?.id ?: 0
                    AllFilterActivity.start(it, filterId, WorkplaceActivity.allFilterRequestCode())
                }

                postDelayed({ isClickable = true },500L)
            }
        }
    }

    private fun refreshTabs() {
        binding.tl7.notifyDataSetChanged()
    }

    companion object
}
