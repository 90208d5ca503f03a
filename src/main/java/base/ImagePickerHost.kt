package base

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.app.BaseActivity

/** A screen whose ProfileImageBlock picks a picture: it hands on the launcher of the crop screen. */
abstract class ImagePickerHost<B : ViewBinding> : BaseActivity<B>() {
    fun navigationDelegate(): ActivityResultLauncher<Intent> = navigator()
}
