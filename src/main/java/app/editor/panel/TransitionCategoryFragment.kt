/*
 * Shows transition categories as ViewPager pages under a tab strip, with buttons that write values
 * into the activity-scoped view model. Nothing is built until transitionCategories emits; each
 * emission rebuilds the pager through showCategories and then registers the other observers. When
 * the selected scene changes, the pager jumps to the page whose category id equals the first
 * category id of that scene's trailing transition. The apply-all, none and close buttons only set
 * LiveData values or call into the host activity, and others act on them.
 */
package app.editor.panel

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import app.preference.AppPreferences
import app.preference.applyAll
import app.preference.applyAll2
import app.slideshow.viewmodel.SlideshowEditViewModel
import app.ui.base.BaseBindingFragment
import app.ui.binding.TransitionCategoryBinding
import app.util.showConfirmDialog
import com.flyco.tablayout.listener.OnTabSelectListener
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.alltransition.AllTransitionActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.activity.workplace.adapter.TransitionCategoryFragmentAdapter
import com.talvavia.ninjiaslideshow.models.CategoryTransitionModel

/**
 * Disables the view for 500 ms after each click so repeated taps are ignored.
 */
private inline fun View.clickWithDebounce(crossinline action: () -> Unit) {
    setOnClickListener {
        isClickable = false
        action()
        postDelayed({ isClickable = true }, 500L)
    }
}

class TransitionCategoryFragment : BaseBindingFragment<TransitionCategoryBinding>() {

    private val viewModel by activityViewModels<SlideshowEditViewModel>()

    private fun observeViewModel() {
        viewModel.selectedIndex.observe(viewLifecycleOwner){
            // selectedIndex is read as one-based: an index of 1 reads scenes[0], while 0 or an
            // index past the end gives null and the observer stops without moving the pager.
            val scene = viewModel.displayScene.scenes.getOrNull(it -1)
            // Only the first category id is used; a null anywhere in this chain ends the update.
            val cate_id = scene?.trailTransition?.transitionTemplateModel?.cate_ids?.getOrNull(0)
            cate_id?: return@observe
            val categories = viewModel.transitionCategories.value
            // Matching is by id, so the first category with that id wins. For example, if it sits
            // at position 2 of the list, pager.currentItem becomes 2.
            val model = categories?.find { m -> m.category.id == cate_id }
            model?: return@observe
            model.let {
                val index = viewModel.transitionCategories.value?.indexOf(it) ?: return@observe
                binding.pager.currentItem = index
            }

        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // The apply-all icon mirrors loading, which the apply-all button also toggles.
            binding.applyAllIcon.isSelected = it
        }

        viewModel.transitionTemplate.observe(viewLifecycleOwner){
            // The none icon is selected whenever a template is set; its click handler acts only in
            // that state.
            binding.noneIcon.isSelected = it != null
        }
    }

    override fun createBinding(inflater: ViewGroup?): TransitionCategoryBinding {
        return TransitionCategoryBinding.inflate(layoutInflater, inflater, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pager setup needs the category list, so it waits for the first emission; each later
        // emission builds a new adapter.
        viewModel.transitionCategories.observe(viewLifecycleOwner){

            showCategories(it)

            observeViewModel()
        }
    }

    fun showCategories(categories: List<CategoryTransitionModel>) {

        val fragments = arrayListOf<Fragment>()
        // Pages are built in list order, so page i shows categories[i], which lets the
        // selectedIndex observer use indexOf as the page number.
        categories.forEach { category ->
            fragments.add(TransitionListFragment(category.products,category.category.id.toString()))
        }
        val adapter = TransitionCategoryFragmentAdapter(fragments,categories,childFragmentManager)
        binding.pager.adapter=adapter


        // The tab strip takes its tabs from the pager's adapter, so the adapter is assigned first.
        binding.tabLayout.setViewPager(binding.pager)




        // Posted to the view's message queue, so the refresh runs after this method returns.
        binding.tabLayout.post {
            binding.tabLayout.notifyDataSetChanged()
        }

        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
            }
        })

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
            }

        })



        binding.applyLayout.clickWithDebounce {
            // Works as a toggle: while loading is false a tap sets loading true and speedLiveData
            // to 1; while it is true or unset, a tap sets it false.
            if (viewModel.loading.value == false)
            {
                // The confirmation dialog appears only while applyAll2 is false; its callback
                // starts the same run and also sets AppPreferences.applyAll.
                if (!AppPreferences.applyAll2) {
                    showConfirmDialog(
                        requireContext(),
                        getString(R.string.sure_to_apply_all),
                        getString(R.string.apply_all_des),
                        getString(R.string.cancel),
                        getString(R.string.apply_all)
                    ) {
                        viewModel.loading.value = true
                        viewModel.speedLiveData.value = 1

                        AppPreferences.applyAll = true
                    }
                }else{
                    viewModel.loading.value = true
                    viewModel.speedLiveData.value = 1
                }
            }else{
                viewModel.loading.value = false
            }
        }

        binding.noneIcon.clickWithDebounce {
            // While no template is set the icon is unselected and the tap is ignored.
            if (binding.noneIcon.isSelected)
                viewModel.trimStart.value = 1
        }

        binding.closeIcon.clickWithDebounce {
            val activity = this@TransitionCategoryFragment.activity
            if(activity is WorkplaceActivity)
                // -1 is passed to the host's selectTransitionScene; a host of any other type
                // ignores the tap.
                activity.selectTransitionScene(-1)
        }

        binding.viewAllButton.clickWithDebounce {
            activity?.run {
                // Passes the host's aspect ratio ordinal and the current template id, or 0 when no
                // template is set.
                AllTransitionActivity.start(
                    this,
                    (this@TransitionCategoryFragment.requireActivity() as WorkplaceActivity).aspectRatio.ordinal,
                    viewModel.transitionTemplate.value?.id ?: 0,
                    WorkplaceActivity.getKeyExtraId()
                )
            }
        }

    }

    companion object
}
