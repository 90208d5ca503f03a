package com.weldato.famileo.app.moderation.report

import android.app.Activity
import com.weldato.famileo.R
import dialog.MessageDialog

/** The report screen's popups, each with one OK button. */
class PopupHelper(private val activity: Activity) {

    /** The report can't be made; OK runs [onDismiss]. */
    fun showUnavailablePopup(onDismiss: () -> Unit) {
        MessageDialog(activity, null, activity.getString(R.string.report_unavailable_message), onConfirm = onDismiss).show()
    }

    fun showRetryErrorPopup() {
        MessageDialog(activity, null, activity.getString(R.string.report_retry_error_message)).show()
    }

    /** One popup listing [messages], one a line. */
    fun showFormErrorsPopup(messages: List<Int>) {
        MessageDialog(activity, null, messages.joinToString("\n") { activity.getString(it) }).show()
    }
}

internal val ReportActivity.popupHelper: PopupHelper
    get() = PopupHelper(this)
