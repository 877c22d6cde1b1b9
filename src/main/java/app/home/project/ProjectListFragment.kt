package app.home.project

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.viewpager.widget.ViewPager
import app.analytics.EventTracker
import app.ui.binding.CreateProjectDialogBinding
import app.ui.binding.DialogBottomSheetBinding
import app.ui.binding.EditBinding
import app.preference.AppPreferences
import app.preference.createProjectDayName
import app.preference.createProjectInOneDay
import app.preference.showGuide
import app.ratio.AspectRatio
import app.media.MediaPathProvider
import app.time.TimeFormatter
import app.util.input.InputMethodHelper
import app.util.input.KeyboardHelper
import app.ui.base.BaseBindingFragment
import app.viewmodel.main.MainViewModel
import app.util.ViewModelFactoryProducer
import app.util.ViewModelStoreProducer
import app.util.showConfirmDialog
import com.blankj.utilcode.util.FileUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talvavia.ninjiaslideshow.activity.favorite.FavoriteActivity
import com.talvavia.ninjiaslideshow.activity.main.adapter.ProjectWorkFragmentAdapter
import com.talvavia.ninjiaslideshow.activity.settings.SettingActivity
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import com.talvavia.ninjiaslideshow.database.entity.UserProject
import com.wejoy.ninjiaslideshow.viart.oversea.R

/**
 * Hosts a two-page pager of project lists, plus bottom sheets for creating a project and for
 * per-project actions, and an inline rename bar that rises with the soft keyboard. State is shared
 * with the host activity through activityViewModel: selectedIndex drives edit mode, currentProject
 * is the rename target, and totalCount triggers the options sheet.
 */
class ProjectListFragment :
    BaseBindingFragment<EditBinding>() {
    /**
     * Assigned in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activityViewModel: MainViewModel


    /**
     * Created on first access. requireActivity throws if the fragment is not attached, so the
     * first access must happen while it is attached.
     */
    val keyboardWatcher by lazy { KeyboardHelper(requireActivity())}

    /**
     * Ensures registerKeyboardListener runs once per fragment instance, even when onViewCreated
     * runs again after the view is recreated.
     */
    private var keyboardListenerRegistered = false

    override fun createBinding(parent: ViewGroup?): EditBinding {
        return EditBinding.inflate(layoutInflater, parent, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val factoryProducer = ViewModelFactoryProducer(activity)
        // Reading value resolves the view model right away, using a store and factory built from
        // the hosting activity.
        activityViewModel = ViewModelLazy(
            MainViewModel::class, ViewModelStoreProducer(activity), factoryProducer
        ).value
    }

    override fun onDestroyView() {
        // Stops watching the keyboard when the view goes away. onDestroy calls stop again, so the
        // watcher is also stopped if the fragment is destroyed directly.
        keyboardWatcher.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardWatcher.stop()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
            // Starting is posted to the root's message queue, so the watcher starts only after the
            // current layout pass has been handled.
            binding.root.post {
                keyboardWatcher.start()
            }
            if (!keyboardListenerRegistered) {
                keyboardListenerRegistered = true
                registerKeyboardListener()
            }


        // showGuide works as an "already shown" flag. When it is false, the guide is shown once
        // and the flag is set, so later views hide the guide. INVISIBLE keeps the guide's layout
        // space reserved.
        if (!AppPreferences.showGuide) {
            AppPreferences.showGuide = true
            binding.groupCreateGuide.visibility = View.VISIBLE
        } else {
            binding.groupCreateGuide.visibility = View.INVISIBLE
        }
        setupViewPager()
        // totalCount acts as a one-shot trigger. A value of 1 opens the options sheet for
        // currentProject, and resetting it to 0 stops the sheet from reopening when the observer
        // is re-attached. The reset fires this observer again with 0, which is ignored.
        activityViewModel.totalCount.observe(viewLifecycleOwner) { total ->
            if (total == 1) {
                activityViewModel.currentProject?.let { showProjectOptionsDialog(it) }
                activityViewModel.totalCount.value = 0
            }
        }
    }

    /**
     * Builds a fresh options sheet on each call. Rename hands off to the inline rename bar,
     * duplicate copies the project folder and saves a new record, and delete asks for confirmation
     * first. Every action closes the sheet.
     */
    fun showProjectOptionsDialog(project: UserProject) {
        val dialogBinding = DialogBottomSheetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.WindowPopupBaseDialog)
        dialogBinding.tvRename.setOnClickListener {
            bottomSheetDialog.dismiss()
            showRenameInput(project.name)
        }
        dialogBinding.tvDuplicate.setOnClickListener {
            val time = System.currentTimeMillis()
            val targetDir = MediaPathProvider.createWorkDir()  // 目标副本路径
            // The replace listener returns this flag, so files that already exist in the target
            // folder are overwritten during the copy.
            val isCover = true
            FileUtils.copy(
                project.workDirectory,
                targetDir,
                object : FileUtils.OnReplaceListener {
                    override fun onReplace(srcFile: java.io.File, destFile: java.io.File): Boolean {
                        return isCover
                    }
                })
            // The copy's name is the original name, a space, then the localized suffix. For
            // example, "Trip" becomes "Trip " followed by the suffix text. The new folder is
            // passed for both path arguments, and both timestamps use the same click time.
            val suffix = getString(R.string.copy_project)
            val copyProject = UserProject(
                targetDir,
                project.name + " " + suffix,
                project.preview,
                project.duration,
                time,
                time,
                project.type,
                targetDir
            )
            activityViewModel.saveProject(copyProject)
            bottomSheetDialog.dismiss()
        }
        dialogBinding.tvDelete.setOnClickListener {
            // The sheet is dismissed right after the deletion is subscribed to, without waiting
            // for it to finish. The results of the deletion are not used here.
            showConfirmDialog(requireContext(),
                getString(R.string.sure_to_delete),
                getString(R.string.can_not_be_recovered),
                getString(R.string.cancel),
                getString(R.string.delete),
                confirm = {
                    activityViewModel.deleteProjects(listOf(project))
                        .subscribe(
                            { },
                            { },
                            { },
                        )
                    bottomSheetDialog.dismiss()
                },
            )
        }
        dialogBinding.tvCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.window?.setDimAmount(0.6f)
        bottomSheetDialog.setContentView(dialogBinding.root)
        bottomSheetDialog.show()
    }

    /**
     * The ratio choice lives in a local var captured by the tile listeners and read by the create
     * button. Each call therefore starts from the default ratio and today's date as the hint.
     */
    fun showCreateProjectDialog() {
        val dialogBinding: CreateProjectDialogBinding =
            CreateProjectDialogBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.WindowPopupBaseDialog)

        // 智能命名提示（返回 String，写入 EditText.hint）
        val now = System.currentTimeMillis()
        // The formatted date becomes the hint, and the hint doubles as the project name when the
        // user leaves the field empty.
        val smartName: String = TimeFormatter.formatDate(now, "yyyy-MM-dd")
        dialogBinding.etName.hint = smartName
        var currentRatio = AspectRatio.NINE_SIXTEEN // 默认竖屏

        // UI 高亮更新
        fun updateRatioSelection() {
            // All five tile and label pairs are cleared first, so exactly one pair ends up
            // selected for the five handled ratios. Any other enum value leaves none selected.
            dialogBinding.rl34.isSelected = false
            dialogBinding.tv34.isSelected = false
            dialogBinding.rl43.isSelected = false
            dialogBinding.tv43.isSelected = false
            dialogBinding.rl11.isSelected = false
            dialogBinding.tv11.isSelected = false
            dialogBinding.rl169.isSelected = false
            dialogBinding.tv169.isSelected = false
            dialogBinding.rl916.isSelected = false
            dialogBinding.tv916.isSelected = false
            when (currentRatio) {
                AspectRatio.THREE_FOUR -> {
                    dialogBinding.rl34.isSelected = true
                    dialogBinding.tv34.isSelected = true
                }

                AspectRatio.FOUR_THREE -> {
                    dialogBinding.rl43.isSelected = true
                    dialogBinding.tv43.isSelected = true
                }

                AspectRatio.ONE_ONE -> {
                    dialogBinding.rl11.isSelected = true
                    dialogBinding.tv11.isSelected = true
                }

                AspectRatio.SIXTEEN_NINE -> {
                    dialogBinding.rl169.isSelected = true
                    dialogBinding.tv169.isSelected = true
                }

                AspectRatio.NINE_SIXTEEN -> {
                    dialogBinding.rl916.isSelected = true
                    dialogBinding.tv916.isSelected = true
                }
                else -> {}
            }
        }
        updateRatioSelection()
        dialogBinding.tvCancel.setOnClickListener { bottomSheetDialog.dismiss() }
        // Each ratio tile stores its ratio, refreshes the highlight, and takes focus off the name
        // field.
        dialogBinding.rl11.setOnClickListener {
            currentRatio = AspectRatio.ONE_ONE;
            updateRatioSelection();
            dialogBinding.etName.clearFocus()
        }
        dialogBinding.rl169.setOnClickListener {
            currentRatio = AspectRatio.SIXTEEN_NINE;
            updateRatioSelection();
            dialogBinding.etName.clearFocus()
        }
        dialogBinding.rl34.setOnClickListener {
            currentRatio = AspectRatio.THREE_FOUR;
            updateRatioSelection();
            dialogBinding.etName.clearFocus()
        }
        dialogBinding.rl43.setOnClickListener {
            currentRatio = AspectRatio.FOUR_THREE;
            updateRatioSelection();
            dialogBinding.etName.clearFocus()
        }
        dialogBinding.rl916.setOnClickListener {
            currentRatio = AspectRatio.NINE_SIXTEEN;
            updateRatioSelection();
            dialogBinding.etName.clearFocus()
        }

        // 创建按钮点击事件
        dialogBinding.action2.setOnClickListener {
            // Clicks are disabled for 500 ms so a double tap cannot open the workplace twice.
            it.isClickable = false
            EventTracker.instance.trackAddNewProject()
            EventTracker.instance.trackCreateSize(currentRatio.getLabel())

            val now = System.currentTimeMillis()
            val workplacePath = MediaPathProvider.createWorkDir()
            // 用户输入名称，如果为空则使用智能命名
            val userName = dialogBinding.etName.text.toString()
            // Leading or trailing spaces count as input, so only a truly empty field falls back to
            // the date hint.
            val projectName: String = if (userName.isEmpty()) {
                dialogBinding.etName.hint.toString()
            } else {
                userName
            }
            // 用户输入名字，如果跟天数名字一样，那么后面数字加1
            if (projectName == AppPreferences.createProjectDayName) {
                val addCountNum = AppPreferences.createProjectInOneDay + 1
                AppPreferences.createProjectInOneDay = addCountNum
                val endName = projectName + "(" + AppPreferences.createProjectInOneDay + ")"
                val userProject = UserProject(
                    workplacePath, endName, "", 0, now, now, currentRatio.ordinal, workplacePath
                )
                WorkplaceActivity.start2(requireActivity(), userProject)
            } else {
                val addCountNum = 0
                AppPreferences.createProjectInOneDay = addCountNum
                AppPreferences.createProjectDayName = projectName
                val userProject = UserProject(
                    workplacePath, projectName, "", 0, now, now, currentRatio.ordinal, workplacePath
                )
                // The project is only handed to the workplace here. Unlike duplicate, no
                // saveProject call happens in this method.
                WorkplaceActivity.start2(requireActivity(), userProject)
            }
            bottomSheetDialog.dismiss()
            it.postDelayed({
                it.isClickable = true
            }, 500)
        }

        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.window?.setDimAmount(0.6f)
        bottomSheetDialog.setContentView(dialogBinding.root)
        bottomSheetDialog.show()
    }

    /**
     * Shows the mask and the rename field, fills in the current name with the cursor at the end,
     * and raises the keyboard. The keyboard listener then lifts rlRename. The commit handlers
     * write into activityViewModel.currentProject, so the name passed in only pre-fills the field.
     */
    fun showRenameInput(name: String) {
        binding.editNameMask.isVisible = true
        // 设置当前的工程名称
        binding.etRename.setText(name)
        binding.etRename.hint = name
        binding.etRename.setSelection(name.length)
        InputMethodHelper.showKeyboard(binding.etRename)
    }

    fun initClickListeners() {
        binding.ivSetting.let{
            it.setOnClickListener {
                it.isClickable= false
                // Resetting selectedIndex to 0 leaves edit mode before another screen opens.
                activityViewModel.selectedIndex.value = 0
                SettingActivity.start(requireContext())
                EventTracker.instance.trackClickSetting()
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }

        binding.ivFavorite.setOnClickListener {
            activityViewModel.selectedIndex.value = 0
            FavoriteActivity.start(
                requireContext()
            )
            EventTracker.instance.trackClickFavorite()
        }
        binding.btnCreateProject.let {
            it.setOnClickListener {
                it.isClickable = false
                activityViewModel.selectedIndex.value = 0
                // Opening the create dialog also dismisses the first-run guide.
                binding.groupCreateGuide.visibility = View.INVISIBLE
                showCreateProjectDialog()
                it.postDelayed({
                    it.isClickable= true
                }, 500)
            }
        }
        binding.btnDone.let {
            it.setOnClickListener {
                it.isClickable = false
                // An empty field keeps the old name. Hiding the keyboard makes the keyboard
                // listener hide the mask and clear focus.
                activityViewModel.currentProject?.let { project ->
                    if (binding.etRename.text.toString().isNotEmpty()) {
                        project.name = binding.etRename.text.toString()
                        activityViewModel.saveProject(project)
                    }
                }
                InputMethodHelper.hideKeyboard(binding.etRename)
                it.postDelayed({
                    it.isClickable= true
                }, 500)
            }
        }
        binding.editNameMask.let {
            it.setOnClickListener {
                it.isClickable = false
                // Tapping outside the field commits the rename exactly as btnDone does.
                activityViewModel.currentProject?.let { project ->
                    if (binding.etRename.text.toString().isNotEmpty()) {
                        project.name = binding.etRename.text.toString()
                        activityViewModel.saveProject(project)
                    }
                }

                InputMethodHelper.hideKeyboard(binding.etRename)
                it.postDelayed({
                    it.isClickable = true
                }, 500)
            }
        }
        binding.guideMask.setOnClickListener { binding.groupCreateGuide.visibility = View.INVISIBLE }
        // Add a listener for the edit icon click.
        binding.ivEdit.setOnClickListener {
            // 1. 反转当前的选中状态。
            binding.ivEdit.isSelected = !binding.ivEdit.isSelected
            // 2. 根据新的选中状态更新 ViewModel。
            activityViewModel.selectedIndex.value = if (binding.ivEdit.isSelected) {
                // Entering edit mode sets selectedIndex to 1 on the first tab and 2 on any other
                // tab. Leaving edit mode sets it to 0.
                if (binding.tab.currentTab != 0) 2 else 1
            } else {
                // 0 代表“退出”模式
                0
            }
        }
        activityViewModel.selectedIndex.observe(viewLifecycleOwner ){
            // Keeps the icon's selected state in step when other code changes selectedIndex, such
            // as page changes or opening another screen.
            binding.ivEdit.isSelected = it > 0
        }

        // Observe the work data list to control the visibility of the edit icon.
        activityViewModel.workDataList.observe(viewLifecycleOwner){
            // Each list's observer changes the edit icon only while its own page is showing: page
            // 1 for workDataList, page 0 for userProjects. The icon is hidden when that list is
            // empty.
            if (binding.pager.currentItem==1) {
                binding.ivEdit.visibility =
                    if ((it.size ?: 0) > 0) View.VISIBLE else View.GONE
            }
        }
        activityViewModel.userProjects.observe(viewLifecycleOwner){
            if (binding.pager.currentItem==0) {
                binding.ivEdit.visibility =
                    if ((it.size ?: 0) > 0) View.VISIBLE else View.GONE
            }
        }
    }

    fun registerKeyboardListener() {
        // The bar is lifted by the keyboard height plus its own height. For example, a keyboard of
        // 800 px and a bar of 120 px give a translation of -920. A height of 0 or less means the
        // keyboard closed, so the bar drops back, the mask hides, and the field loses focus.
        keyboardWatcher.addListener { keyboardHeight, isShowing ->
            // 键盘显示或隐藏
            if (keyboardHeight<=0) {
                Log.e(
                    "TAG",
                    "initInputTextView:$keyboardHeight "
                )
                binding.rlRename.animate().translationY(0f)
                binding.editNameMask.isInvisible = true
                binding.etRename.clearFocus()
            }
            else{
                Log.e(
                    "TAG",
                    "initInputTextView11: $keyboardHeight"
                )
                // 调整输入框的位置
                binding.rlRename.animate().translationY(-keyboardHeight.toFloat() - binding.rlRename.height)
            }
        }
    }

    fun setupViewPager() {
        // Page index 0 holds the project list and index 1 the video list. The title order must
        // match, and the page checks below rely on these indices.
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(ProjectListFragment2(0))
        fragments.add(ProjectListFragment2(1))
        val titleList = listOf<String>(
            getString(R.string.my_project),
            getString(R.string.my_video)
        )
        binding.pager.adapter =
            ProjectWorkFragmentAdapter(
                fragments,
                titleList,
                childFragmentManager
            )
        binding.pager.setCurrentItem(0, false)
        binding.tab.setViewPager(binding.pager)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Any page change leaves edit mode. The icon's visibility is recomputed from the
                // current list sizes because the data observers only fire when the data itself
                // changes.
                activityViewModel.selectedIndex.value = 0
                if (binding.pager.currentItem == 1) {
                    binding.ivEdit.visibility =
                        if ((activityViewModel.workDataList.value?.size ?: 0) > 0) View.VISIBLE else View.GONE
                }
                if (binding.pager.currentItem == 0) {
                    binding.ivEdit.visibility =
                        if ((activityViewModel.userProjects.value?.size ?: 0) > 0) View.VISIBLE else View.GONE
                }
            }

            override fun onPageScrollStateChanged(i: Int) {
            }
        })
    }

    companion object {
    }
}
