/*
 * Shows one list of filters in a four-column grid and hands a tapped filter's id back to the
 * hosting activity as an OK result before finishing it. It observes the activity-scoped
 * FilterViewModel, so any filter posted there by another screen scrolls into view and is
 * highlighted. The adapter is created in onViewCreated before the observer is registered, because
 * the observer's callback uses it.
 */
package app.ui.filter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.TransitionItemBinding
import app.ui.base.BaseBindingFragment
import app.ui.filter.FilterViewModel
import app.ui.filter.adapter.FilterAdapter
import com.blankj.utilcode.util.SizeUtils
import com.talvavia.ninjiaslideshow.activity.allfilter.AllFilterActivity
import com.talvavia.ninjiaslideshow.models.FilterModel

class FilterListFragment(
    private var items: List<FilterModel>,
    private var cateId: String
) : BaseBindingFragment<TransitionItemBinding>() {

    /**
     * With the no-argument constructor the list is empty, so the grid shows no items.
     */
    constructor() : this(ArrayList(), "")

    private lateinit var tran: FilterAdapter

    companion object

    val viewModel: FilterViewModel by activityViewModels()

    private fun onFilterSelected(model: FilterModel?) {
        // indexOf gives -1 when the model is null or is not in items.
        val pos = items.indexOf(model)
        binding.recyclerView.scrollToPosition(pos)
        tran.selectedFilter = model
        // A full rebind is needed so that the previously highlighted cell clears and the new one
        // lights up, since the adapter compares against selectedFilter during bind.
        tran.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(container: ViewGroup?): TransitionItemBinding =
        TransitionItemBinding.inflate(layoutInflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupOptionalViews()
    }

    fun setupOptionalViews() {
    }


    fun setupRecyclerView() {
        tran = FilterAdapter(items)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(com.luck.picture.lib.decoration.GridSpacingItemDecoration(4, SizeUtils.dp2px(10f), true))
        binding.run {
            tran.onItemClick = { item ->
                activity?.let {
                    // The result carries the tapped item's id under AllFilterActivity.resultKey,
                    // and the activity then finishes. Both calls are skipped when the fragment has
                    // no activity.
                    it.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(AllFilterActivity.resultKey, item.id)
                    })
                }
                activity?.finish()
            }
            recyclerView.adapter = tran
        }

        // Scoped to the view's lifecycle, so observation stops in onDestroyView. LiveData also
        // delivers an already-set value on registration, so an earlier selection is applied at
        // once.
        viewModel.filters.observe(viewLifecycleOwner) {
            onFilterSelected(it)
        }
    }


}
