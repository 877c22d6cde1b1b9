/*
 * Top-level helpers that run the storage-permission flow for any Activity that also implements
 * MediaPickHost. requestStoragePermission loads media at once if both permissions are held, or
 * else requests them with code 0. The activity must pass its permission result to
 * onPermissionResult, which loads media on a grant or shows one of two dialogs on a denial.
 */
package app.ui.mediaselect

import androidx.core.app.ActivityCompat
import android.app.Activity
import permissions.dispatcher.PermissionUtils

/**
 * Both permissions are checked and requested together, so a grant of only one still counts as a
 * denial.
 */
private val STORAGE_PERMISSIONS = arrayOf(
    android.Manifest.permission.READ_EXTERNAL_STORAGE,
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun <T> requestStoragePermission(host: T) : Unit where T : Activity, T : MediaPickHost = host.run {
    if (PermissionUtils.hasSelfPermissions(this, *STORAGE_PERMISSIONS)) {
        loadMedia()
    } else {
        // 请求码 0 与 onPermissionResult 中的判断对应
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 0)
    }
}

fun <T> onPermissionResult(host: T, requestCode: Int, grantResults: IntArray) : Unit where T : Activity, T : MediaPickHost = host.run {
    // Any request code other than 0 is ignored.
    when (requestCode) {
        0 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                loadMedia()
            } else {
                // After a denial, a false rationale flag usually means the user chose not to be
                // asked again, so a different dialog is shown.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *STORAGE_PERMISSIONS)) {
                    showPermissionDialog()
                } else {
                    showPermissionDialogAgain()
                }
            }
        }
    }
}
