package app.ui.mediaselect

import androidx.core.app.ActivityCompat
import com.talvavia.ninjiaslideshow.activity.mediaselect.MediaSelectActivity
import l.a.a

/**
 * The same array is both checked and requested, so the two stay in step.
 */
private val STORAGE_PERMISSIONS = arrayOf(
    android.Manifest.permission.READ_EXTERNAL_STORAGE,
    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
)

fun MediaSelectActivity.requestStoragePermission() {
    if (a.b(this, *STORAGE_PERMISSIONS)) {
        onStoragePermissionGranted()
    } else {
        // 请求码 0 与 onPermissionResult 中的判断对应
        ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 0)
    }
}

fun MediaSelectActivity.onPermissionResult(requestCode: Int, grantResults: IntArray) {
    // Only request code 0 is handled; results for other codes are ignored.
    when (requestCode) {
        0 -> {
            if (a.e(*grantResults)) {
                onStoragePermissionGranted()
            } else {
                // When a.d returns false the never-ask-again branch runs; otherwise it is a plain
                // denial.
                if (!a.d(this, *STORAGE_PERMISSIONS)) {
                    onStoragePermissionNeverAskAgain()
                } else {
                    onStoragePermissionDenied()
                }
            }
        }
    }
}
