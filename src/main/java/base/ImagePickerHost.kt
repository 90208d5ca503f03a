package base

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A screen whose ProfileImageBlock picks a picture: it hands on the launcher of the crop screen.
 * Every BaseActivity is one.
 */
abstract class ImagePickerHost<B : ViewBinding> : AppCompatActivity() {
    /** Launcher whose crop result the screen receives. */
    abstract fun navigator(): ActivityResultLauncher<Intent>

    fun navigationDelegate(): ActivityResultLauncher<Intent> = navigator()
}
