package feedback

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.weldato.famileo.R

/** Error messages shown as a snackbar on a screen's view: the generic error, or the given lines. */
object ErrorSnackbar {
    fun show(view: View) = show(view, listOf(view.context.getString(R.string.base_generic_error)))

    fun show(view: View, messages: List<String>) {
        Snackbar.make(view, messages.joinToString("\n"), Snackbar.LENGTH_LONG).show()
    }
}
