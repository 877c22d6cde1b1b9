/*
 * Shows one category's transitions in a four-column grid and returns the chosen transition to the
 * calling activity. The items and category come from the constructor. The no-argument constructor,
 * which the system uses when it recreates a fragment, gives an empty list. A selection made
 * elsewhere arrives through the activity-wide TransitionViewModel, whose selectedTemplate is
 * observed to scroll to and mark the matching row. setupRecyclerView must run once the view
 * exists, because it uses binding and viewLifecycleOwner.
 */
package transition.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SizeUtils
import app.ui.binding.TransitionItemBinding
import app.ui.base.BaseBindingFragment
import app.slideshow.picker.adapter.TransitionAdapter
import transition.viewmodel.TransitionViewModel
import com.talvavia.ninjiaslideshow.activity.alltransition.AllTransitionActivity
import com.talvavia.ninjiaslideshow.templatemanager.TransitionTemplateModel

class AllTransitionFragment(
    private var items:List<TransitionTemplateModel>,
    private var cateId:String
) : BaseBindingFragment<TransitionItemBinding>() {

    constructor() : this(ArrayList(), "")

    private val viewModel: TransitionViewModel by activityViewModels()

    private lateinit var transitionAdapter: TransitionAdapter
    companion object {}

    override fun createBinding(container: ViewGroup?): TransitionItemBinding {
        return TransitionItemBinding.inflate(layoutInflater, container,false)
    }

    private fun setupRecyclerView() {
        transitionAdapter = TransitionAdapter(items)
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.addItemDecoration(
            com.luck.picture.lib.decoration.GridSpacingItemDecoration(4,
                SizeUtils.dp2px(20f),true)
        )
        binding.recyclerView.adapter = transitionAdapter.apply {
            // A tap stores the transition id under transitionIdKey as an OK result, then finishes
            // the host activity.
            onTransitionSelected = {
                activity?.let { activity ->
                    val intent = Intent()
                    val id = it.id
                    intent.putExtra(AllTransitionActivity.transitionIdKey, id)
                    activity.setResult(Activity.RESULT_OK, intent)
                }
                activity?.finish()
            }
        }
        // Tied to the view lifecycle, so the observer stops when the view is destroyed. LiveData
        // also delivers the current value on registering, so a selection made before this view
        // existed is applied at once.
        viewModel.selectedTemplate.observe(this@AllTransitionFragment.viewLifecycleOwner,{
                scrollAndSelect(it)
        })
    }

    private fun scrollAndSelect(model: TransitionTemplateModel?) {
        // index is -1 when model is null or belongs to another category's list.
        val index = items.indexOf(model)
        binding.recyclerView.scrollToPosition(index)
        transitionAdapter.selectedTransition = model

        // Every row is rebound so both the old and the new selection are redrawn.
        transitionAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupListeners()
    }


    private fun setupListeners() {}
}
