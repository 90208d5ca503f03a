package base

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of the screens that inflate their layout through a ViewBinding: the screen names the
 * inflater, reads the views from [viewBinding] and sets its root as the content itself.
 */
abstract class BindingActivity<B : ViewBinding> : AppCompatActivity() {

    abstract val bindingInflater: (LayoutInflater) -> B

    val viewBinding: B by lazy { bindingInflater(layoutInflater) }
}
