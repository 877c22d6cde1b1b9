package app.ui.mediaselect

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnAlbumItemClickListener
import com.luck.picture.lib.widget.FolderPopWindow

/**
 * The album (folder) drop-down of both pickers: PictureSelector's FolderPopWindow under the app's names.
 *
 * Members: `FolderPopupWindow(context)`, `setAnchor(arrow: ImageView)` (the arrow it flips),
 * `setFolders(folders: List<LocalMediaFolder>)`,
 * `setOnFolderSelectedListener { position, isCameraFolder, bucketId, folderName, data -> }`,
 * and PopupWindow's `showAsDropDown(view)`, `dismiss()`, `setOnDismissListener {}`.
 */
class FolderPopupWindow(context: Context) : FolderPopWindow(context) {

    fun setAnchor(arrow: ImageView) = setArrowImageView(arrow)

    fun setFolders(folders: List<LocalMediaFolder>) = bindFolder(folders)

    fun setOnFolderSelectedListener(listener: OnAlbumItemClickListener) = setOnAlbumItemClickListener(listener)
}
