package app.ui.mediaselect

import com.luck.picture.lib.entity.LocalMedia

/**
 * What a media picker activity offers to its [GridFragment]s and to the storage-permission helpers
 * (MediaPermission.kt). Implemented by MediaSelectActivity and TemplateMediaSelectActivity.
 *
 * Members: `previewMedia(media)` (open the preview), `onMediaSelected(media)` (a grid cell was tapped),
 * `selectionIndexOf(media): Int` (0-based order in the selection, -1 if not selected), `loadMedia()` (permission
 * granted), `showPermissionDialog()` (denied for good: offer the settings), `showPermissionDialogAgain()` (denied once).
 */
interface MediaPickHost {
    fun previewMedia(media: LocalMedia)
    fun onMediaSelected(media: LocalMedia)
    fun selectionIndexOf(media: LocalMedia): Int
    fun loadMedia()
    fun showPermissionDialog()
    fun showPermissionDialogAgain()
}
