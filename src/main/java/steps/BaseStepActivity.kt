/*
 * Carries what box activation step 1 passes to step 2 as a Serializable intent extra, and gives
 * the step activities one helper for message dialogs.
 */
package steps

import androidx.viewbinding.ViewBinding
import booking.BookingDetails
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import dialog.MessageDialog
import java.io.Serializable

/** What box step 1 hands on to step 2. */
data class StepData(val code: String? = null, val id: Long? = null, val bookingDetails: BookingDetails? = null) : Serializable {
    companion object {
        /**
         * Key under which a StepData is stored in the intent.
         */
        const val EXTRA = "stepData"
    }
}

/** Base of the box activation steps 1 and 2: their dialogs. */
abstract class BaseStepActivity<B : ViewBinding> : BaseActivity<B>() {

    inner class StepDialogs {
        /**
         * Several messages share one dialog, one per line; onDismiss runs when it is confirmed.
         */
        fun show(messages: List<String>, onDismiss: () -> Unit) =
            MessageDialog(this@BaseStepActivity, null, messages.joinToString("\n"), onConfirm = onDismiss).show()

        fun showGeneric(onDismiss: () -> Unit) = show(listOf(getString(R.string.base_generic_error)), onDismiss)

        /**
         * message is a string resource id.
         */
        fun showTimeout(message: Int, onDismiss: () -> Unit) = show(listOf(getString(message)), onDismiss)
    }

    fun dialogs() = StepDialogs()
}
