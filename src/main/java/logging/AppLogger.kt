/*
 * Every user message goes through show, which logs it and then picks a snackbar on the attached
 * anchor or a toast. To get snackbars, attach must run before the messages are sent. The companion
 * holds static logging helpers and an extension that fills a container with error lines.
 */
package logging

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.weldato.famileo.R
import timber.log.Timber

/**
 * Shows short results to the user (success, errors) on the attached view as a snackbar, or as a
 * toast while no view is attached; the companion writes to the log.
 */
class AppLogger(private val context: Context) {
    /**
     * Stays null until attach; the last attached view wins, and nothing here clears it.
     */
    private var anchor: View? = null

    fun attach(view: View) {
        anchor = view
    }

    fun success(message: Int) = show(context.getString(message))

    fun success(message: CharSequence) = show(message)

    fun error(message: Int) = show(context.getString(message))

    fun error(message: CharSequence) = show(message)

    fun genericError() = error(R.string.base_generic_error)

    fun connectionError() = error(R.string.base_connection_error)

    private fun show(message: CharSequence) {
        Timber.i("message shown: %s", message)
        // The field is copied to a local so that the null check and the snackbar use the same
        // view.
        val view = anchor
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    object Errors {
        /**
         * Each call builds a fresh logger that has no anchor, so this generic error always shows
         * as a toast.
         */
        fun report(context: Context) = AppLogger(context).genericError()
    }

    companion object {
        fun log(message: String) = Timber.i(message)

        fun log(logger: Any?, message: String, level: LogLevel) {
            // The tag is the logger's toString, or AppLogger when no logger is given.
            val tag = logger?.toString() ?: "AppLogger"
            when (level) {
                LogLevel.INFO -> Timber.tag(tag).i(message)
                LogLevel.WARNING -> Timber.tag(tag).w(message)
            }
        }

        fun d(error: Throwable, message: String) = Timber.d(error, message)

        /** Replaces the container's content with one line per message. */
        fun ViewGroup.showErrors(messages: List<String>) {
            removeAllViews()
            messages.forEach { message -> addView(TextView(context).apply { text = message }) }
            // An empty list leaves the container emptied and GONE.
            visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
