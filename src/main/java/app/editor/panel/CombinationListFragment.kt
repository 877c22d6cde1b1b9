/*
 * Shows combinations from the shared edit view model in a horizontal list, applies a tapped
 * combination back to that view model, and closes its panel through the hosting activity. The view
 * model is scoped to the activity, so other fragments using it share the same combinations and
 * applied state. Setup runs in onViewCreated because the list observer is tied to the view
 * lifecycle owner.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.slideshow.picker.adapter.CombinationAdapter
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.CombinationBinding
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity

class CombinationListFragment : BaseBindingFragment<CombinationBinding>() {

    companion object

    private val viewModel: SlideshowEditViewModel by activityViewModels()

    private lateinit var adapter: CombinationAdapter

    override fun createBinding(parent: ViewGroup?): CombinationBinding {
        return CombinationBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        bindCloseButton()
    }

    private fun setupRecyclerView() {
        // Starts empty; items arrive only through the combinations observer below, which replaces
        // the adapter's list each time it fires.
        adapter = CombinationAdapter(mutableListOf())
        binding.rvItems.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvItems.adapter = adapter

        // Selection goes to the activity-scoped view model, so any other panel observing it sees
        // the applied combination.
        adapter.onItemSelected = { combination ->
            viewModel.applyCombination(combination)
        }

        viewModel.combinations.observe(viewLifecycleOwner) { combinations ->
            adapter.combinations = combinations
            // A full refresh is used because the list reference is swapped, not edited in place.
            adapter.notifyDataSetChanged()
        }

    }

    private fun bindCloseButton() {
        // Unclickable for 500 ms after a tap to ignore repeated taps
        binding.ivClose.apply {
            setOnClickListener {
                isClickable = false
                // The as? cast gives null when the host is not a WorkplaceActivity or the fragment
                // is detached; then only the re-enable delay runs.
                val act = activity as? WorkplaceActivity
                act?.toggleAudioFragment(false)
                postDelayed({ isClickable = true }, 500)
            }
        }
    }

}
