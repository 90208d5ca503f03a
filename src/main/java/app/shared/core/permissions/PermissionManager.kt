package app.shared.core.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks a set of runtime permissions for a screen and asks for the missing ones under one request
 * code; the screen hands the answer back to [areAllGranted].
 */
class PermissionManager(
    private val activity: Activity,
    private val permissions: List<String>,
    private val requestCode: Int
) {

    /** True when every permission is already granted; otherwise asks for the missing ones. */
    fun checkAndRequest(): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return true
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }

    fun areAllGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
