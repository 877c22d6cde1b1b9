/*
 * Shows one category's filters in a horizontal list and keeps its highlight in step with the
 * current scene's filter. A tap in FilterAdapter goes through onFilterSelected into
 * viewModel.selectedFilterLiveData. Changes to the scene's filterModelLiveData come back to scroll
 * the list and mark the matching filter selected. The items and category id come from the
 * constructor, as FilterTabsFragment passes them for each page.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.slideshow.picker.adapter.FilterAdapter
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.FragmentFilterItemBinding
import com.talvavia.ninjiaslideshow.models.FilterModel

class FilterItemsFragment(
    private var items: List<FilterModel>,
    private var cateId: String
) : BaseBindingFragment<FragmentFilterItemBinding>() {

    /**
     * The fragment framework needs a no-argument constructor to recreate the fragment; this one
     * starts with an empty list and id.
     */
    constructor() : this(ArrayList(), "")

    private val viewModel: SlideshowEditViewModel by activityViewModels()
    /**
     * Assigned in setupRecycler before the observer is registered, so the observer can use it
     * safely.
     */
    private lateinit var adapter: FilterAdapter

    override fun createBinding(container: ViewGroup?): FragmentFilterItemBinding {
        return FragmentFilterItemBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupFooter()
        setupHeader()
    }

    private fun setupHeader() {

    }

    private fun setupFooter() {

    }

    private fun setupRecycler() {
        adapter = FilterAdapter(items)

        with(binding.rvItems) {
            val layoutManager = LinearLayoutManager(this@FilterItemsFragment.context, LinearLayoutManager.HORIZONTAL, false)
            setLayoutManager(layoutManager)
            // Inside with(rvItems), a bare adapter means the RecyclerView property, so the
            // fragment's field must be named through this@FilterItemsFragment.
            adapter = this@FilterItemsFragment.adapter.apply {
                onFilterSelected = {
                    viewModel.selectedFilterLiveData.value = it
                }
            }
        }

        viewModel.displayScene.filterModelLiveData.observe(viewLifecycleOwner) { filterModel ->
            val index = items.indexOf(filterModel)
            // The index comes from equals over this category's items only, so it points at a row
            // only if filterModel belongs to this page.
            binding.rvItems.scrollToPosition(index)
            adapter.selectedFilter = filterModel
            // Every row is rebound, so both the old and the new selected row redraw their
            // highlight.
            adapter.notifyDataSetChanged()
        }

    }

    companion object
}
