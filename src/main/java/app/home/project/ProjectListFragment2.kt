/*
 * Shows either the user's projects or their finished works in a staggered grid, both read from an
 * activity-scoped MainViewModel that onCreate obtains before onViewCreated registers any observer.
 * The same two LiveData fields drive both lists: selectedIndex switches multi-select on (1 for
 * projects, 2 for works) or off (0), and any emission of progress is treated as a delete request
 * for whatever is selected. A delete asks for confirmation, calls the view model's delete method,
 * and then writes 0 to selectedIndex, which the status observer turns into clearing the selection
 * and leaving multi-select.
 */
package app.home.project

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import app.ui.binding.WorksBinding
import app.ui.base.BaseBindingFragment
import app.viewmodel.main.MainViewModel
import app.ui.adapter.ProjectAdapter
import app.ui.adapter.WorkSelectAdapter
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.showConfirmDialog
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.previewvideoresult.PreviewVideoResultActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.talvavia.ninjiaslideshow.database.entity.WorkData
import com.talvavia.ninjiaslideshow.views.FixedStaggerLayoutManager

/**
 * mode 0 shows projects; any other value shows works.
 */
class ProjectListFragment2(val mode: Int = 0) : BaseBindingFragment<WorksBinding>() {

    private var projectAdapter: ProjectAdapter? = null
    private var workAdapter: WorkSelectAdapter? = null
    /**
     * Shared with the host activity and assigned in onCreate, so it is ready before onViewCreated
     * registers observers on it.
     */
    lateinit var activityViewModel: MainViewModel
    override fun createBinding(container: ViewGroup?): WorksBinding {
        return WorksBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val hostActivity = requireActivity()
        val factoryProducer = ViewModelFactoryProducer(hostActivity)
        // ViewModelLazy resolves the instance from the store and factory given by the two
        // producers, both built from the host activity rather than from this fragment.
        activityViewModel = ViewModelLazy(
            MainViewModel::class,
            ViewModelStoreProducer(hostActivity),
            factoryProducer
        ).value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mode == 0) {
            showProjects()
        } else {
            showWorks()
        }
    }

    private fun showProjects() {
        setupProjectList()
    }

    private fun showWorks() {
        workAdapter = WorkSelectAdapter().apply {
            onItemClickListener = {
                PreviewVideoResultActivity.start(requireContext(), it)
            }
        }
        binding.recyclerView.adapter = workAdapter
        binding.recyclerView.layoutManager = FixedStaggerLayoutManager(2, 1)

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again with the next view.
        activityViewModel.workDataList.observe(viewLifecycleOwner, ::onWorkListChanged)
        activityViewModel.selectedIndex.observe(viewLifecycleOwner, ::onWorkStatusChanged)
        activityViewModel.progress.observe(viewLifecycleOwner, ::onWorkDeleteRequested)
    }

    // 全局作品列表刷新事件
    private fun onWorkListChanged(list: List<WorkData>) {
        // INVISIBLE rather than GONE keeps the empty placeholder's layout space while it is
        // hidden.
        if (list.size > 0) {
            binding.emptyGroup.visibility = View.INVISIBLE
        } else {
            binding.emptyGroup.visibility = View.VISIBLE
        }
        workAdapter?.items = list
    }

    // 根据选择状态切换多选模式
    private fun onWorkStatusChanged(index: Int?) {
        // Only 2 (works) and 0 change state here; 1, the projects' selection value, is ignored.
        // Both branches clear the selection, so every session starts empty.
        when (index) {
            2 -> {
                workAdapter?.selectedItems?.clear()
                workAdapter?.isSelectionMode = true
            }
            0 -> {
                workAdapter?.selectedItems?.clear()
                workAdapter?.isSelectionMode = false
            }
        }
    }

    // 触发删除回调,弹窗询问是否需要删除
    private fun onWorkDeleteRequested(progress: Int?) {
        // The progress value itself is never read; any emission counts as a delete request, but
        // only while selectedIndex is 2.
        val index = activityViewModel.selectedIndex.value
        if (index == 2 && workAdapter != null) {
            val selectedItems = workAdapter!!.selectedItems
            if (selectedItems != null) {
                if (selectedItems.size > 0) {
                    // selectedIndex is reset only in the subscription callback, so multi-select
                    // ends once the deletion has emitted, not when the dialog closes.
                    showConfirmDialog(
                        requireContext(),
                        getString(R.string.sure_to_delete),
                        getString(R.string.can_not_be_recovered),
                        getString(R.string.cancel),
                        getString(R.string.delete)
                    ) { activityViewModel.deleteWorkData(selectedItems).subscribe { activityViewModel.selectedIndex.value = 0 } }
                } else {
                    // With nothing selected, the request just leaves multi-select without asking.
                    activityViewModel.selectedIndex.value = 0
                }
            }
        }
    }

    private fun onProjectListChanged(list: List<UserProject>) {
        if (list.size > 0) {
            binding.emptyGroup.visibility = View.INVISIBLE
        } else {
            binding.emptyGroup.visibility = View.VISIBLE
        }
        // toMutableList gives the adapter its own copy, so changes the adapter makes to it do not
        // touch the list held by the LiveData.
        projectAdapter?.items = list.toMutableList()
    }

    private fun onProjectStatusChanged(index: Int?) {
        // Mirrors the works handler, with 1 as the projects' selection value; 2 is ignored here.
        when (index) {
            1 -> {
                projectAdapter?.selectedProjects?.clear()
                projectAdapter?.isSelectionMode = true
            }
            0 -> {
                projectAdapter?.selectedProjects?.clear()
                projectAdapter?.isSelectionMode = false
            }
        }
    }

    private fun onProjectDeleteRequested(progress: Int?) {
        val index = activityViewModel.selectedIndex.value
        // Deletes only while selectedIndex is 1. For example, with 3 projects checked the dialog
        // appears; with 0 checked, selectedIndex goes straight back to 0.
        if (index == 1 && projectAdapter != null) {
            val selectedProjects = projectAdapter!!.selectedProjects
            if (selectedProjects != null) {
                if (selectedProjects.size > 0) {
                    showConfirmDialog(
                        requireContext(),
                        getString(R.string.sure_to_delete),
                        getString(R.string.can_not_be_recovered),
                        getString(R.string.cancel),
                        getString(R.string.delete)
                    ) {
                        activityViewModel.deleteProjects(selectedProjects).subscribe {
                            activityViewModel.selectedIndex.value = 0
                        }

                    }
                } else {
                    activityViewModel.selectedIndex.value = 0
                }
            }
        }
    }

    private fun setupProjectList() {
        projectAdapter = ProjectAdapter().apply {
            // Stores the tapped project in the shared view model and writes 1 to totalCount; the
            // reaction is left to whatever observes totalCount.
            onPreviewClick = {
                activityViewModel.currentProject = it
                activityViewModel.totalCount.value = 1
            }

            onItemClick = {
                WorkplaceActivity.start2(requireContext(), it)
            }

        }
        binding.recyclerView.adapter = projectAdapter
        binding.recyclerView.layoutManager = FixedStaggerLayoutManager(2, 1)
        activityViewModel.userProjects.observe(viewLifecycleOwner, ::onProjectListChanged)
        activityViewModel.selectedIndex.observe(viewLifecycleOwner, ::onProjectStatusChanged)
        activityViewModel.progress.observe(viewLifecycleOwner, ::onProjectDeleteRequested)
    }

    companion object {
    }
}
