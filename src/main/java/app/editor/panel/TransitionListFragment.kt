/*
 * Lists the transition templates passed in at construction in a horizontal row and keeps the
 * highlighted entry in step with the shared edit view model. Taps go out through applyTransition.
 * The highlight comes back from two observers, one on the current transition template and one on
 * the selected scene index, and whichever fires last decides what the adapter marks. Both
 * observers use the view lifecycle owner, so they are registered in onViewCreated after the
 * adapter exists.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.slideshow.picker.adapter.TransitionAdapter
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.TransitionItemBinding
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

class TransitionListFragment(
    var items: List<TransitionTemplateModel> = ArrayList(),
    private var cateId: String = ""
) : BaseBindingFragment<TransitionItemBinding>() {

    companion object

    private val viewModel: SlideshowEditViewModel by activityViewModels()

    private lateinit var tran: TransitionAdapter

    override fun createBinding(parent: ViewGroup?): TransitionItemBinding {
        return TransitionItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupPlaceholder()
        observeSceneIndex()
    }

    private fun setupPlaceholder() {}

    private fun setupAdapter() {
        tran = TransitionAdapter(items)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = tran
        tran.onTransitionSelected = { selected ->
            viewModel.applyTransition(selected)
        }

        viewModel.transitionTemplate.observe(viewLifecycleOwner) { selected ->
            val position = items.indexOf(selected)
            binding.recyclerView.scrollToPosition(position)
            tran.selectedTransition = selected
            tran.notifyDataSetChanged()
        }
    }

    private fun observeSceneIndex() {
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            val scenePosition = index
            // The selected index is shifted down by one, so the shown transition is the trailing
            // transition of the scene before the selected one; for example, index 3 reads
            // scenes[2]. Index 0, or any index past the end, gives null and clears the highlight.
            val scene = viewModel.displayScene.scenes.getOrNull(scenePosition - 1)
            val transitionScene = scene?.trailTransition
            val transitionModel = transitionScene?.transitionTemplateModel
            // Matched by id rather than by equality, so a template object held by the scene still
            // maps to its entry in items.
            val item = items.firstOrNull { transitionModel != null && it.id == transitionModel.id }
            tran.selectedTransition = item
            tran.notifyDataSetChanged()

            // Scrolling happens only when a match exists; with no match the highlight is just
            // cleared.
            item?.let {
                val pos = items.indexOf(it)
                binding.recyclerView.scrollToPosition(pos)
            }
        }

    }
}
