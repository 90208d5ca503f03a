package popins

import androidx.fragment.app.DialogFragment

/** The pop-in dialog of the wall (its content belongs to the pop-in screens). */
class PopinsDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = PopinsDialogFragment()
    }
}
