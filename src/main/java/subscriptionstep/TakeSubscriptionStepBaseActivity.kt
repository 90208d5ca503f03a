package subscriptionstep

import androidx.core.view.isVisible
import com.weldato.famileo.R
import dialog.ConfirmDialog
import dialog.MessageDialog
import subscriptionbase.TakeSubscriptionBaseActivity

/** A box step that waits on the backend: the box shown pending or confirmed, and its messages. */
abstract class TakeSubscriptionStepBaseActivity : TakeSubscriptionBaseActivity() {

    fun showPendingBox() {
        binding.pendingBox.isVisible = true
        binding.confirmedBox.isVisible = false
    }

    fun showConfirmedBox() {
        binding.pendingBox.isVisible = false
        binding.confirmedBox.isVisible = true
    }

    inner class MessageHelper {
        fun showMessage(messageString: Int, action: () -> Unit) =
            MessageDialog(this@TakeSubscriptionStepBaseActivity, null, getString(messageString), onConfirm = action).show()

        /** Yes retries; no leaves the box pending. */
        fun showRetry(action: () -> Unit) =
            ConfirmDialog(this@TakeSubscriptionStepBaseActivity, null, getString(R.string.box_retry_message), onConfirm = action).show()
    }

    fun messageHelper() = MessageHelper()
}
