/*
 * Runs a media picker screen whose launch mode, count limit and camera flag arrive as intent
 * extras, and returns the chosen items to the caller as a parcelable list. Folder changes from the
 * popup reach the view model, whose previewMedia updates hand one folder to three grid fragments
 * with all, video and image filters and then arrange panels for the mode. The shared selectedMedia
 * list is the single source for the horizontal selection strip, the count title, the next button
 * and the final result. Drag reordering in the strip is written back into that list only once a
 * drag ends.
 */
package com.talvavia.ninjiaslideshow.activity.mediaselect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.PictureMimeType
import app.ui.binding.ActivityMediaSelectBinding
import app.media.MimeTypes
import app.ui.mediaselect.MediaSelectMode
import app.ui.mediaselect.MediaSelectViewModel
import app.ui.mediaselect.SelectionAdapter
import app.ui.mediaselect.GridFragment as MediaGridFragment
import app.ui.mediaselect.fromIndex
import app.ui.mediaselect.onPermissionResult
import app.ui.mediaselect.requestStoragePermission
import app.util.openAppSettings
import app.util.showConfirmDialog
import app.util.showLongToast
import app.ui.mediaselect.FolderPopupWindow
import app.ui.mediaselect.MediaPickHost
import app.ui.mediaselect.copy
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.mediapreview.MediaPreviewActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.adapter.GridFragmentAdapter
import com.talvavia.ninjiaslideshow.activity.workplace.WorkplaceActivity
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 功能：媒体选择页
 */
class MediaSelectActivity : BaseActivity<ActivityMediaSelectBinding>(), MediaPickHost {
    /**
     * Horizontal strip of the current selection; its item order is the order returned as the
     * result.
     */
    private val selectionAdapter by lazy { SelectionAdapter() }//选择媒体的列表
    /**
     * The three grid fragments are built with identical arguments and differ only by the filter
     * set on the folder each receives.
     */
    lateinit var allFragment: MediaGridFragment
    lateinit var videoFragment: MediaGridFragment
    lateinit var pictureFragment: MediaGridFragment
    /**
     * Order is all, picture, video, which must match the titles order in setupViewPager so each
     * tab shows the right grid.
     */
    private var fragments = mutableListOf<MediaGridFragment>()
    lateinit var folderWindow: FolderPopupWindow // 目录弹框
    val viewModel: MediaSelectViewModel by viewModels()
    /**
     * Holds a MediaSelectMode ordinal, so all mode checks compare against ordinal values.
     */
    private var type: Int = 0//页面类型
    /**
     * Selection limit checked in onMediaSelected; also compared with
     * WorkplaceActivity.maxMediaCount() to decide whether at least two items are required.
     */
    var count: Int = 0//媒体数量
    private var needCamera: Boolean = true

    override fun createBinding(): ActivityMediaSelectBinding {
        return ActivityMediaSelectBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Mode travels as its ordinal and is turned back into a mode in onCreate with fromIndex;
         * the result comes back through onActivityResult of the given context under requestCode.
         */
        fun start(
            context: Activity,
            type: MediaSelectMode,
            count: Int,
            requestCode: Int,
            needCamera: Boolean = false,
            limitDuration: Long = 0,
        ) {
            val intent = Intent(context, MediaSelectActivity::class.java)
            intent.putExtra("Key_type", type.ordinal)
            intent.putExtra("Key_count", count)
            intent.putExtra("Key_need_camera", needCamera)
            intent.putExtra("Key_limit_duration", limitDuration)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = this.intent.getIntExtra("Key_type", 0)
        count = this.intent.getIntExtra("Key_count", 0)
        // A missing extra yields type 0, count 0 and no camera; with count 0, onMediaSelected
        // rejects every item that is not already selected.
        needCamera = this.intent.getBooleanExtra("Key_need_camera", false)

        allFragment = MediaGridFragment(fromIndex(type), needCamera)
        videoFragment = MediaGridFragment(fromIndex(type), needCamera)
        pictureFragment = MediaGridFragment(fromIndex(type), needCamera)

        fragments.add(allFragment)
        fragments.add(pictureFragment)
        fragments.add(videoFragment)

        folderWindow = FolderPopupWindow(this)
        folderWindow.setAnchor(binding.ivArrow)

        // Choosing a folder closes the popup and hands its index to the view model; the
        // previewMedia observer below then refreshes the grids.
        folderWindow.setOnFolderSelectedListener { index, _, _, _, _ ->
            folderWindow.dismiss()
            viewModel.previewAt(index)
        }
        // Reverses the fade started by the album click, which left the back button invisible.
        folderWindow.setOnDismissListener {
            binding.ivBack.visibility = View.VISIBLE
            binding.ivBack.animate().alpha(1F)
        }

        // The MediaPickHost callbacks loadMedia and the two permission dialogs belong to the
        // permission flow started here and continued in onRequestPermissionsResult.
        requestStoragePermission(this)
        // Runs on every previewMedia update, so layout setup repeats for each folder switch; tag
        // lookups in setupFragments stop the same fragment being added twice.
        viewModel.previewMedia.observe(this) { mediaFolder ->
            binding.pictureTitle.text = mediaFolder.name
            // Each grid gets the result of its own copy() call, with its own ofAllType filter set
            // on it.
            allFragment.setFolder(
                mediaFolder.copy().apply {
                    ofAllType = PictureMimeType.ofAll()
                }
            )
            videoFragment.setFolder(
                mediaFolder.copy().apply {
                    ofAllType = PictureMimeType.ofVideo()
                }
            )
            pictureFragment.setFolder(
                mediaFolder.copy().apply {
                    ofAllType = PictureMimeType.ofImage()
                }
            )
            setupLayoutForType()
        }

        viewModel.mediaItems.observe(this) { mediaFolders ->
            folderWindow.setFolders(mediaFolders)
        }

        // Lets the user reorder the selection strip by long-press dragging along the row.
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.Callback() {
                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        // Slightly dims the dragged item while any drag or swipe state is active;
                        // clearView restores full opacity.
                        viewHolder?.itemView?.alpha = 0.9f
                    }
                    super.onSelectedChanged(viewHolder, actionState)
                }

                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Only horizontal drags and no swipe directions, so items cannot be swiped
                    // away.
                    val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    return makeMovementFlags(dragFlags, 0)
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Reorders the adapter live on each hover step; the view model is not touched
                    // until the drag ends.
                    selectionAdapter.move(
                        viewHolder.absoluteAdapterPosition,
                        target.absoluteAdapterPosition
                    )
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

                override fun isLongPressDragEnabled(): Boolean {
                    return true
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1.0f
                    // Pushes the final order into selectedMedia once per drag; the observer then
                    // sees equal sizes, so it does not scroll.
                    viewModel.selectedMedia.value = selectionAdapter.getItems()
                    selectionAdapter.notifyDataSetChanged()
                }
            })

        binding.viewPhotoSelected.rvPhotoSelected.adapter = selectionAdapter
        binding.viewPhotoSelected.rvPhotoSelected.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        itemTouchHelper.attachToRecyclerView(binding.viewPhotoSelected.rvPhotoSelected)

        viewModel.selectedMedia.observe(this) {
            // Compares against the adapter's old size before replacing its items, e.g. 3 old and 4
            // new items means an addition, so the strip scrolls to index 3.
            val isAdd = selectionAdapter.getItems().size < it.size
            selectionAdapter.setItems(it)
            binding.viewPhotoSelected.tvTitle.text =
                getString(R.string.photo_selected_count, it.size.toString())
            if (isAdd && it.size - 1 >= 0) {
                binding.viewPhotoSelected.rvPhotoSelected.smoothScrollToPosition(it.size - 1)
            }
        }

        // Starts each visit with an empty selection.
        viewModel.clearSelection()

        // Tapping an item in the strip deselects it everywhere through removeMedia.
        selectionAdapter.setOnItemClickListener { media, _ ->
            removeMedia(media)
        }

        binding.rlAlbum.setOnClickListener {
            folderWindow.showAsDropDown(it)
            // Fades the back button out while the folder popup is shown, then makes it invisible;
            // the dismiss listener brings it back.
            binding.ivBack.animate().alpha(0F).withEndAction { hideOverlay() }
        }

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.viewPhotoSelected.btnNext.setOnClickListener {
            val btnNext = binding.viewPhotoSelected.btnNext
            // Ignores further taps for 500 ms so a double tap cannot start confirmation twice.
            btnNext.isClickable = false
            when {
                // With a high limit at least two items are needed; if maxMediaCount() returned 20,
                // count 19 demands two selections while count 18 confirms directly.
                count > WorkplaceActivity.maxMediaCount() - 2 -> {
                    val size = viewModel.selectedMedia.value?.size ?: 0
                    if (size < 2) {
                        showLongToast(getString(R.string.at_least_medias))
                    } else {
                        confirmSelection()
                    }
                }
                else -> confirmSelection()
            }
            btnNext.postDelayed({ btnNext.isClickable = true }, 500)
        }
    }

    /**
     * The item last opened with previewMedia, used when the preview reports back.
     */
    private var currentMedia: LocalMedia? = null

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 102 removes the previewed item from the selection.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                102 -> {
                    currentMedia?.let { removeMedia(it) }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results on so the permission flow can continue to loading or a dialog.
        onPermissionResult(this, requestCode, grantResults)
    }

    override fun loadMedia() {
        viewModel.loadMedia(this)
    }

    /**
     * Both dialogs offer to open the app's settings page so storage access can be granted there.
     */
    override fun showPermissionDialog() {
        showConfirmDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) { openAppSettings(this) }
    }

    override fun showPermissionDialogAgain() {
        showConfirmDialog(
            this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)
        ) { openAppSettings(this) }
    }

    /**
     * Returns -1 both when the item is not selected and when no selection list exists yet.
     */
    override fun selectionIndexOf(media: LocalMedia): Int = viewModel.selectedMedia.value?.indexOf(media) ?: -1

    override fun previewMedia(media: LocalMedia) {
        currentMedia = media
        val selectedList = viewModel.selectedMedia.value
        selectedList?.indexOf(media)
        MediaPreviewActivity.start(this, media)
    }

    /**
     * Hides all three grids, then shows the requested one, in a single transaction.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .hide(videoFragment)
            .hide(pictureFragment)
            .hide(allFragment)
            .show(fragment)
            .commit()
    }

    private fun addFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        fm.beginTransaction()
            .add(R.id.container, fragment, tag)
            .commit()
    }

    /**
     * Shows a loading dialog, then runs each supported selected item through validation on the io
     * scheduler and handles results on the main thread; a failure toasts its message, completion
     * returns the result.
     */
    private fun confirmSelection() {
        Log.e("TAG", "addMedia:33 ")
        showLoadingDialog()
        val selectedList = viewModel.selectedMedia.value
        // Only items whose mimeType MimeTypes.isSupported accepts are validated.
        val filteredList = selectedList?.filter { MimeTypes.isSupported(it.mimeType) }
        Observable.fromIterable(filteredList)
            .flatMap { toValidationObservable(it) }
            .map { validateImage(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onMediaAdded(it) },
                { onAddMediaError(it) },
                { onAddMediaSuccess() }
            )
    }

    /**
     * Every item currently yields true, so validation passes for all of them.
     */
    private fun toValidationObservable(media: LocalMedia): ObservableSource<Boolean> {
        return Observable.just(true)
    }

    private fun validateImage(valid: Boolean) {
        // A false result throws, which ends the stream in onAddMediaError.
        if (!valid) throw Exception("ValidImage")
    }

    private fun onMediaAdded(result: Unit) {}

    private fun onAddMediaError(e: Throwable) {
        Log.e("TAG", "addMedia:44 ")
        dismissProgressDialog()
        showLongToast(e.localizedMessage.orEmpty())
    }

    /**
     * Returns the whole selectedMedia list in its current order under extra_result_media, then
     * closes the screen.
     */
    private fun onAddMediaSuccess() {
        Log.e("TAG", "addMedia:55 ")
        dismissProgressDialog()
        val intent = Intent()
        intent.putParcelableArrayListExtra(
            "extra_result_media",
            ArrayList(viewModel.selectedMedia.value)
        )
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onMediaSelected(media: LocalMedia) {
        val selectedCount = viewModel.selectedMedia.value?.size ?: 0
        // Rejects only new items once the limit is reached; e.g. with count 3 and 3 selected,
        // tapping a fourth shows the toast while tapping a selected one still toggles it off.
        if (selectedCount >= count && viewModel.selectedMedia.value?.contains(media) == false) {
            showLongToast(getString(R.string.count_limit_tips, count))
            return
        }

        when (type) {
            // Single-choice modes toggle the tapped item and confirm at once, so one tap finishes
            // the screen.
            MediaSelectMode.SINGLE_PIC.ordinal,
            MediaSelectMode.SINGLE_MEDIA.ordinal,
            MediaSelectMode.SINGLE_VIDEO.ordinal -> {
                Log.e("TAG", "addMedia:11 ")
                viewModel.toggleSelection(media)
                Log.e("TAG", "addMedia:22 ")
                confirmSelection()
            }
            MediaSelectMode.MATTING_PIC.ordinal -> {
                showLoadingDialog()
                val outputFile = File(cacheDir, "temp.png")
            }
            else -> {
                viewModel.toggleSelection(media)
            }
        }
        // Refreshes the next button after every accepted tap.
        updateNextButton()
    }

    /**
     * The panel helpers toggle the category tabs, the selection strip and the pager:
     * hideAllPanels, hideMediaPanels and hidePreviewPanels hide all three, while the others show
     * some or all of them.
     */
    private fun hideAllPanels() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun showAllPanels() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.root.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
    }

    private fun showSelectedOnlyPanel() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.VISIBLE
        binding.pager.visibility = View.GONE
    }

    private fun showPagerPanel() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.VISIBLE
    }

    private fun hideMediaPanels() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun hidePreviewPanels() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.root.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun hideOverlay() {
        binding.ivBack.visibility = View.INVISIBLE
    }

    /**
     * Removes the item from the list held in selectedMedia and sets that list again so its
     * observers run, then tells each grid to drop the item's selected state.
     */
    private fun removeMedia(media: LocalMedia) {
        viewModel.selectedMedia.value?.remove(media)
        viewModel.selectedMedia.value = viewModel.selectedMedia.value
        updateNextButton()
        allFragment.removeMedia(media)
        videoFragment.removeMedia(media)
        pictureFragment.removeMedia(media)
    }

    private fun updateNextButton() {
        val btnNext = binding.viewPhotoSelected.btnNext
        val size = viewModel.selectedMedia.value?.size ?: 0
        // Mirrors the next button check: enabled with two or more items, or when count is at most
        // maxMediaCount() - 2.
        btnNext.isEnabled = size >= 2 || count <= WorkplaceActivity.maxMediaCount() - 2
    }

    /**
     * Picture modes add only the picture grid, single video adds only the video grid, and other
     * modes add all three and show the all grid; tag lookups keep repeated calls from adding a
     * fragment again.
     */
    private fun setupFragments() {
        val fm = supportFragmentManager
        when (type) {
            MediaSelectMode.SINGLE_PIC.ordinal,
            MediaSelectMode.MULTI_PIC.ordinal,
            MediaSelectMode.MATTING_PIC.ordinal -> {
                if (fm.findFragmentByTag("TagPicture") == null) {
                    addFragment(fm, pictureFragment, "TagPicture")
                }
                showFragment(pictureFragment)
            }
            MediaSelectMode.SINGLE_VIDEO.ordinal -> {
                if (fm.findFragmentByTag("TagVideo") == null) {
                    addFragment(fm, videoFragment, "TagVideo")
                }
                showFragment(videoFragment)
            }
            else -> {
                if (fm.findFragmentByTag("TagAll") == null) {
                    addFragment(fm, allFragment, "TagAll")
                }
                if (fm.findFragmentByTag("TagVideo") == null) {
                    addFragment(fm, videoFragment, "TagVideo")
                }
                if (fm.findFragmentByTag("TagPicture") == null) {
                    addFragment(fm, pictureFragment, "TagPicture")
                }
                showFragment(allFragment)
            }
        }
    }

    /**
     * Maps the mode to panels and to grid hosting: SINGLE_MEDIA and MULTI_MEDIA use the tabbed
     * pager, while the other listed modes place grids in the container.
     */
    private fun setupLayoutForType() {
        when (type) {
            MediaSelectMode.MATTING_PIC.ordinal -> {
                hideAllPanels()
                setupFragments()
            }
            MediaSelectMode.SINGLE_PIC.ordinal -> {
                hideMediaPanels()
                setupFragments()
            }
            MediaSelectMode.SINGLE_VIDEO.ordinal -> {
                hidePreviewPanels()
                setupFragments()
            }
            MediaSelectMode.SINGLE_MEDIA.ordinal -> {
                showPagerPanel()
                setupViewPager()
            }
            MediaSelectMode.MULTI_PIC.ordinal -> {
                showSelectedOnlyPanel()
                setupFragments()
            }
            MediaSelectMode.MULTI_MEDIA.ordinal -> {
                showAllPanels()
                setupViewPager()
            }
        }
    }

    private fun setupViewPager() {
        val titles = listOf(
            getString(R.string.media_all),
            getString(R.string.media_pic),
            getString(R.string.media_video)
        )
        // Builds a fresh adapter on each call, then jumps to the first tab without animation and
        // binds the tab strip to the pager.
        binding.pager.adapter = GridFragmentAdapter(fragments, titles, supportFragmentManager)
        binding.pager.setCurrentItem(0, false)
        binding.tab.setViewPager(binding.pager)
    }
}
