/*
 * Lets the user pick photos or videos for a template and returns the chosen list to the caller
 * with RESULT_OK. The caller launches it through start, which passes a mode, a slot count and a
 * camera flag; onCreate reads them back, builds three grid fragments and a folder popup, and asks
 * for storage permission. View model LiveData then drives the screen: each folder emission gives
 * every grid a copy of the folder with its own type filter and lays out the screen for the mode,
 * and each selection change redraws the selected strip. Picks go through onMediaSelected, and
 * validateSelectedImages ends the flow with finishWithResult. In matting mode the pick is decoded
 * instead, a face is cropped, scaled and saved as a PNG.
 */
package com.talvavia.ninjiaslideshow.activity.templatemediaselect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.mediaselect.MediaSelectMode
import app.slides.core.base.select.MediaSelectViewModel
import app.ui.mediaselect.fromIndex
import app.ui.mediaselect.onPermissionResult
import app.ui.mediaselect.requestStoragePermission
import app.ui.mediaselect.GridFragment
import app.ui.mediaselect.MediaPickHost
import app.ui.mediaselect.copy
import app.ui.binding.ActivityTemplateMediaSelectBinding
import app.util.cropFace
import app.util.openAppSettings
import app.util.showConfirmDialog
import app.media.AppStorage
import app.media.BitmapSaver
import app.media.MimeTypes
import app.ui.mediaselect.FolderPopupWindow as FolderWindow
import com.wejoy.ninjiaslideshow.viart.oversea.R
import com.talvavia.ninjiaslideshow.activity.BaseActivity
import com.talvavia.ninjiaslideshow.activity.mediapreview.MediaPreviewActivity
import com.talvavia.ninjiaslideshow.activity.template.TemplateActivity
import com.talvavia.ninjiaslideshow.activity.mediaselect.adapter.GridFragmentAdapter
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.util.BitmapLoadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class TemplateMediaSelectActivity : BaseActivity<ActivityTemplateMediaSelectBinding>(), MediaPickHost {
    /**
     * The extras written here are read back in onCreate under the same private keys.
     */
    companion object Launcher {
        fun start(
            context: Activity,
            type: MediaSelectMode,
            count: Int,
            requestCode: Int,
            needCamera: Boolean = false,
        ) {
            val intent = Intent(context, TemplateMediaSelectActivity::class.java)
            // The mode travels as its enum ordinal, and every mode check in this class compares
            // against ordinals, so reordering MediaSelectMode entries changes which layout a
            // caller gets.
            intent.putExtra(KEY_TYPE, type.ordinal)
            intent.putExtra(KEY_COUNT, count)
            intent.putExtra(KEY_NEED_CAMERA, needCamera)
            // The selection comes back to the caller's onActivityResult with this request code,
            // filled in by finishWithResult.
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Filled in onCreate in the order all, picture, video, which matches the order of the tab
     * titles in setupEffectList.
     */
    private val fragments = mutableListOf<GridFragment>()
    /**
     * These lateinit views and fragments are assigned in onCreate before any observer can use
     * them.
     */
    lateinit var folderWindow: FolderWindow
    lateinit var allFragment: GridFragment
    lateinit var videoFragment: GridFragment
    lateinit var pictureFragment: GridFragment

    val viewModel: MediaSelectViewModel by viewModels()

    /**
     * Holds a MediaSelectMode ordinal, 0 if the extra is missing.
     */
    private var mediaType: Int = 0
    private var maxCount: Int = 0
    private var needCamera = true
    var savedImagePath: String? = null

    override fun loadMedia() = viewModel.loadMedia(this)

    override fun showPermissionDialog() {
        showConfirmDialog(this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)) { openAppSettings(this@TemplateMediaSelectActivity) }
    }

    override fun showPermissionDialogAgain() {
        showConfirmDialog(this,
            getString(R.string.permission_dialog_title),
            getString(R.string.go_setting_open_storage_permission),
            getString(R.string.cancel),
            getString(R.string.confirm)) { openAppSettings(this@TemplateMediaSelectActivity) }
    }

    /**
     * Returns the slot holding this media, matching both id and path. A slot with id 0 is an empty
     * placeholder, so it never matches; a null list gives -1.
     */
    override fun selectionIndexOf(media: LocalMedia): Int = viewModel.selectedList.value?.indexOfFirst { it.id != 0L && it.id == media.id && it.path == media.path } ?: -1

    /**
     * Remembered so onActivityResult can replay the pick after the preview screen returns.
     */
    private var lastLocalMedia: LocalMedia? = null
    override fun previewMedia(localMedia: LocalMedia) {
        lastLocalMedia = localMedia
        MediaPreviewActivity.start(
            this, localMedia
        )
    }

    /**
     * All three fragments are hidden before the chosen one is shown, so only one grid is visible
     * in the container.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .hide(videoFragment)
            .hide(pictureFragment)
            .hide(allFragment)
            .show(fragment)
            .commit()
    }

    // Searches alternately below and above index for a slot that is not empty.
    private fun findValidIndex(index: Int): Int {
        // Worked example: with slot ids [5, 0, 0, 0] and index 2, the probes are 1 (empty), 3
        // (empty), then 0, which is returned. Probes past either end are clamped to the first or
        // last slot.
        var lower = index
        var upper = index
        var isLower = true
        var count = 0
        while (true) {
            var re: Int
            if (isLower) {
                lower--
                re = lower
                isLower = false
            } else {
                upper++
                re = upper
                isLower = true
            }
            if (re < 0) re = 0
            if (re >= (viewModel.selectedList.value?.size ?: 0)) re = (viewModel.selectedList.value?.size ?: 0) - 1

            // An id of 0 marks an empty slot, the same placeholder that deletions write.
            if (viewModel.selectedList.value?.get(re)?.id != 0L) {
                return re
            }
            // After twice the list size in probes with no filled slot, the search gives up and
            // returns 0.
            count++
            if (count >= (viewModel.selectedList.value?.size ?: -1) * 2) {
                return 0
            }
        }
    }

    /**
     * setupRenderer checks the tag first, so each fragment is added to the container at most once.
     */
    private fun attachFragment(fm: FragmentManager, fragment: Fragment, tag: String) {
        fm.beginTransaction()
            .add(R.id.container, fragment, tag).commit()
    }

    /**
     * Shows the loading dialog, then runs over the selected images on the io scheduler and handles
     * the outcome on the main thread. An error only dismisses the dialog and keeps the screen
     * open; completion, which is immediate when no images are selected, finishes with the result.
     */
    private fun validateSelectedImages() {
        showLoadingDialog()
        val imagePaths = viewModel.selectedList.value?.filter { MimeTypes.isImage(it.mimeType) }
        Observable.fromIterable(imagePaths.orEmpty())
            .concatMap { Observable.just(true) }
            .map { if (!it) throw Exception("ValidImage") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { dismissLoadingDialog() }, { finishWithResult() })
    }

    /**
     * The whole selected list, empty placeholder slots included, is copied into a new ArrayList
     * and returned under TemplateActivity.templateTagKey.
     */
    private fun finishWithResult() {
        dismissLoadingDialog()
        val intent = Intent()
        intent.putParcelableArrayListExtra(TemplateActivity.templateTagKey, ArrayList(viewModel.selectedList.value))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Single-pick modes, matting mode and multi-pick modes each take their own path.
     */
    override fun onMediaSelected(media: LocalMedia) {
        if (mediaType == MediaSelectMode.SINGLE_PIC.ordinal ||
            mediaType == MediaSelectMode.SINGLE_MEDIA.ordinal ||
            mediaType == MediaSelectMode.SINGLE_VIDEO.ordinal
        ) {
            // Slot 0 is reset to an empty placeholder before the new media is handed to the view
            // model, and validation runs at once, so one tap ends the screen.
            viewModel.selectedList.value?.set(0, LocalMedia())
            viewModel.indexOf(media)
            validateSelectedImages()
            return
        }

        if (mediaType == MediaSelectMode.MATTING_PIC.ordinal) {
            showLoadingDialog()
            // A fixed cache file that serves as the decode target and is overwritten on every
            // matting pick.
            val faceSavePath = File(cacheDir, "temp.png")

            // No emitter is passed, so a pick with no face only dismisses the loading dialog.
            loadBitmap(media, faceSavePath)
        } else {
            // -1 means the view model did not take the media, and the strip is left as it is.
            val index = viewModel.indexOf(media)
            if (index == -1) return
            binding.viewPhotoSelected.scrollToPosition(index)
            binding.viewPhotoSelected.onItemRemoved(viewModel.selectedIndex)
        }
    }

    /**
     * This and the two single-mode presets below hide the tabs, the selected strip and the pager
     * alike, leaving only the fragment container.
     */
    private fun hideAllForMatting() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun showAllContent() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.visibility = View.VISIBLE
        binding.pager.visibility = View.VISIBLE
    }

    /**
     * Despite the name, this shows only the selected strip; the tabs and pager are hidden because
     * MULTI_PIC puts its grid in the container.
     */
    private fun showPictureOnly() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.visibility = View.VISIBLE
        binding.pager.visibility = View.GONE
    }

    /**
     * Shows the tabs and pager for SINGLE_MEDIA but hides the selected strip.
     */
    private fun showVideoOnly() {
        binding.categoryTab.visibility = View.VISIBLE
        binding.viewPhotoSelected.visibility = View.GONE
        binding.pager.visibility = View.VISIBLE
    }

    private fun hideAllForSinglePic() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    private fun hideAllForSingleVideo() {
        binding.categoryTab.visibility = View.GONE
        binding.viewPhotoSelected.visibility = View.GONE
        binding.pager.visibility = View.GONE
    }

    /**
     * Decodes the media with uCrop's BitmapLoadUtils, limited to 2000 by 2000, into the given
     * file, crops a face, scales it and saves it under a new timestamped name in
     * AppStorage.imageDir. When an emitter is given, it gets the saved path, or an empty string
     * when no face is found, and is then completed.
     */
    private fun loadBitmap(
        media: LocalMedia,
        file: File,
        emitter: ObservableEmitter<String>? = null
    ) {
        BitmapLoadUtils.decodeBitmapInBackground(
            this,
            Uri.parse(media.path),
            Uri.fromFile(file),
            2000,
            2000,
            object : BitmapLoadCallback {
                override fun onBitmapLoaded(
                    bitmap: Bitmap,
                    exifInfo: ExifInfo,
                    imageInputPath: String,
                    imageOutputPath: String?
                ) {
                    // cropFace hands back null when it finds no face, which takes the else branch
                    // below.
                    this@TemplateMediaSelectActivity.cropFace(bitmap) {
                        if (it != null) {
                            // Scaling, saving and emitting all happen on the main thread.
                            runOnUiThread {
                                val face =
                                    AppStorage.imageDir().toString() + File.separator + System.currentTimeMillis() + ".png"

                                // Keep the saved face between 250 and 300 pixels on its scaled side
                                var scaleBitmap: Bitmap? = null
                                // The upper bound checks below read the original bitmap and
                                // overwrite this result. For example, 400x200 first becomes
                                // 500x250, then width 400 > 300 gives 300x150. Integer division
                                // truncates the derived side.
                                if (it.width < 250) {
                                    scaleBitmap =
                                        Bitmap.createScaledBitmap(
                                            it,
                                            250,
                                            250 * it.height / it.width,
                                            true
                                        )
                                } else if (it.height < 250) {
                                    scaleBitmap =
                                        Bitmap.createScaledBitmap(
                                            it,
                                            250 * it.width / it.height,
                                            250,
                                            true
                                        )
                                }

                                // A face of 200x400 upscales to 250x500 above, but height 400 >
                                // 300 then replaces it with 150x300.
                                if (it.width > 300) {
                                    scaleBitmap = Bitmap.createScaledBitmap(
                                        it,
                                        300,
                                        300 * it.height / it.width,
                                        true
                                    )
                                } else if (it.height > 300) {
                                    scaleBitmap = Bitmap.createScaledBitmap(
                                        it,
                                        300 * it.width / it.height,
                                        300,
                                        true
                                    )
                                }
                                // No branch fired, as for a 280x260 face, so the crop is saved at
                                // its own size.
                                if (scaleBitmap != null) {
                                    BitmapSaver.saveBitmap(
                                        scaleBitmap,
                                        File(face)
                                    )
                                } else {
                                    BitmapSaver.saveBitmap(
                                        it,
                                        File(face)
                                    )
                                }

                                savedImagePath = face
                                emitter?.onNext(face)
                                emitter?.onComplete()
                            }
                        } else {
                            // Without an emitter only the dialog is dismissed. With one, the path
                            // is recorded in checkedPaths and an empty string stands for no face.
                            if (emitter == null) {
                                this@TemplateMediaSelectActivity.dismissLoadingDialog()
                            } else {
                                viewModel.checkedPaths[media.path] = true
                                emitter.onNext("")
                                emitter.onComplete()
                            }
                        }
                    }
                }

                // A decode failure only dismisses the loading dialog; an emitter, if given, is not
                // signalled.
                override fun onFailure(bitmapWorkerException: Exception) {
                    dismissLoadingDialog()
                }
            })
    }

    fun onNothing() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for request code 102 replays onMediaSelected with the last previewed media.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            lastLocalMedia?.let { onMediaSelected(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once, so the extras, fragments and observers below are
        // set up only on a fresh launch.
        if (isWasRestored) {
            finish()
            return
        }

        mediaType = intent.getIntExtra(KEY_TYPE, 0)
        maxCount = intent.getIntExtra(KEY_COUNT, 0)
        // The fallback here is true, while start defaults to false; the fallback applies only if
        // the extra is absent.
        needCamera = intent.getBooleanExtra(KEY_NEED_CAMERA, true)

        // All three grids get the same mode; what separates them is the ofAllType set on each
        // folder copy in the previewMedia observer.
        allFragment = GridFragment(fromIndex(mediaType), needCamera)
        videoFragment = GridFragment(fromIndex(mediaType), needCamera)
        pictureFragment = GridFragment(fromIndex(mediaType), needCamera)
        fragments.add(allFragment)
        fragments.add(pictureFragment)
        fragments.add(videoFragment)
        folderWindow = FolderWindow(this)
        folderWindow.setAnchor(binding.ivArrow)

        // Picking a folder closes the popup and hands the folder position to the view model.
        folderWindow.setOnFolderSelectedListener { position, _, _, _, _ ->
            folderWindow.dismiss()
            viewModel.previewAt(position)
        }

        // Restores the back button that the album click faded out.
        folderWindow.setOnDismissListener {
            binding.pictureLeftBack.visibility = View.VISIBLE
            binding.pictureLeftBack.animate().alpha(1f)
        }

        // The outcome returns through onRequestPermissionsResult and onPermissionResult.
        requestStoragePermission(this)

        // Each grid receives its own copy of the folder, so setting the type filter on one does
        // not affect the others. setupControls runs on every emission; the tag checks in
        // setupRenderer stop duplicate adds, while setupEffectList installs a new adapter each
        // time.
        viewModel.previewMedia.observe(this) {
            binding.pictureTitle.text = it.name
            allFragment.setFolder(it.copy().apply { ofAllType = PictureMimeType.ofAll() })
            videoFragment.setFolder(it.copy().apply { ofAllType = PictureMimeType.ofVideo() })
            pictureFragment.setFolder(it.copy().apply { ofAllType = PictureMimeType.ofImage() })
            setupControls()
        }

        viewModel.mediaItems.observe(this) {
            folderWindow.setFolders(it)
        }

        // Any change to the selection redraws the strip, including the manual re-post in the
        // delete listener.
        viewModel.selectedList.observe(this) {
            binding.viewPhotoSelected.setPhotoList(it)
            binding.viewPhotoSelected.onItemRemoved(viewModel.selectedIndex)
        }

        viewModel.setMaxCount(maxCount)

        // Deleting writes an empty placeholder into slot i and re-posts the same list so observers
        // fire. The visible slots are then checked, the strip may scroll, and every grid drops the
        // media so its mark clears.
        binding.viewPhotoSelected.itemDeleteListener = { media, i ->
            viewModel.selectedList.value?.set(i, LocalMedia())
            viewModel.selectedList.setValue(viewModel.selectedList.value)

            // Scroll to another slot only when every visible slot is empty
            var isOverLay = true
            val findFirstVisibleItemPosition =
                (binding.viewPhotoSelected.findViewById<RecyclerView>(R.id.rv_photo_selected)?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val findLastVisibleItemPosition =
                (binding.viewPhotoSelected.findViewById<RecyclerView>(R.id.rv_photo_selected)?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                // Positions past the end of the list return null and are skipped like empty slots;
                // the first filled slot stops the search.
                for (position in findFirstVisibleItemPosition..findLastVisibleItemPosition) {
                    val item = viewModel.selectedList.value?.getOrNull(position)
                    if (item != null && item.id == 0L) continue
                    if (viewModel.selectedList.value?.getOrNull(position)?.id != null) {
                        isOverLay = false
                        break
                    }
                }
            }

            if (isOverLay) {
                // Every visible slot is empty, so the strip jumps to the nearest filled slot found
                // by findValidIndex.
                binding.viewPhotoSelected.scrollToPosition(findValidIndex(i))
            }
            binding.viewPhotoSelected.onItemRemoved(viewModel.selectedIndex)

            allFragment.removeMedia(media)
            videoFragment.removeMedia(media)
            pictureFragment.removeMedia(media)
        }
        // Uses the same count that was given to the view model as its maximum.
        binding.viewPhotoSelected.maxSize = maxCount

        binding.rlAlbum.setOnClickListener {
            folderWindow.showAsDropDown(it)
            // The back button fades out and goes INVISIBLE once the animation ends; the popup's
            // dismiss listener brings it back.
            binding.pictureLeftBack.animate().alpha(0f).withEndAction {
                binding.pictureLeftBack.visibility = View.INVISIBLE
            }
        }
        binding.pictureLeftBack.setOnClickListener { onBackPressed() }
        // The strip's finish action validates the images and then returns the result.
        binding.viewPhotoSelected.onFinishSelectedListener = { validateSelectedImages() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onPermissionResult(this, requestCode, grantResults)
    }

    override fun createBinding(): ActivityTemplateMediaSelectBinding =
        ActivityTemplateMediaSelectBinding.inflate(layoutInflater)

    /**
     * Picture modes and matting put the picture grid in the container, SINGLE_VIDEO the video
     * grid, and any other mode attaches all three and shows the all grid.
     */
    private fun setupRenderer() {
        val fm = supportFragmentManager
        if (mediaType == MediaSelectMode.SINGLE_PIC.ordinal) {
            if (fm.findFragmentByTag(TAG_PIC) == null) attachFragment(fm, pictureFragment, TAG_PIC)
            showFragment(pictureFragment)
        } else if (mediaType == MediaSelectMode.MULTI_PIC.ordinal) {
            if (fm.findFragmentByTag(TAG_PIC) == null) attachFragment(fm, pictureFragment, TAG_PIC)
            showFragment(pictureFragment)
        } else if (mediaType == MediaSelectMode.SINGLE_VIDEO.ordinal) {
            if (fm.findFragmentByTag(TAG_VIDEO) == null) attachFragment(fm, videoFragment, TAG_VIDEO)
            showFragment(videoFragment)
        } else if (mediaType == MediaSelectMode.MATTING_PIC.ordinal) {
            if (fm.findFragmentByTag(TAG_PIC) == null) attachFragment(fm, pictureFragment, TAG_PIC)
            showFragment(pictureFragment)
        } else {
            if (fm.findFragmentByTag(TAG_ALL) == null) attachFragment(fm, allFragment, TAG_ALL)
            if (fm.findFragmentByTag(TAG_VIDEO) == null) attachFragment(fm, videoFragment, TAG_VIDEO)
            if (fm.findFragmentByTag(TAG_PIC) == null) attachFragment(fm, pictureFragment, TAG_PIC)
            showFragment(allFragment)
        }
    }

    /**
     * Each mode gets a visibility preset, then either one fixed grid in the container or the
     * tabbed pager. A mode not listed here changes nothing.
     */
    private fun setupControls() {
        if (mediaType == MediaSelectMode.MATTING_PIC.ordinal) {
            hideAllForMatting()
            setupRenderer()
        } else if (mediaType == MediaSelectMode.SINGLE_PIC.ordinal) {
            hideAllForSinglePic()
            setupRenderer()
        } else if (mediaType == MediaSelectMode.SINGLE_VIDEO.ordinal) {
            hideAllForSingleVideo()
            setupRenderer()
        } else if (mediaType == MediaSelectMode.SINGLE_MEDIA.ordinal) {
            showVideoOnly()
            setupEffectList()
        } else if (mediaType == MediaSelectMode.MULTI_PIC.ordinal) {
            showPictureOnly()
            setupRenderer()
        } else if (mediaType == MediaSelectMode.MULTI_MEDIA.ordinal) {
            showAllContent()
            setupEffectList()
        }
    }

    /**
     * The pager opens on page 0, the all grid, and the tab strip is bound to it.
     */
    private fun setupEffectList() {
        binding.pager.adapter = GridFragmentAdapter(
            fragments,
            listOf(
                getString(R.string.media_all),
                getString(R.string.media_pic),
                getString(R.string.media_video)
            ), supportFragmentManager
        )
        binding.pager.setCurrentItem(0, false)
        binding.tab.setViewPager(binding.pager)
    }

}

/**
 * These keys are shared between start and onCreate.
 */
private const val KEY_TYPE = "Key_type"
private const val KEY_COUNT = "Key_count"
private const val KEY_NEED_CAMERA = "Key_need_camera"

/**
 * These tags are looked up with findFragmentByTag so that a fragment is not added a second time.
 */
private const val TAG_ALL = "TagAll"
private const val TAG_VIDEO = "TagVideo"
private const val TAG_PIC = "TagPicture"
