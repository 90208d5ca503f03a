package logging.util

import timber.log.Timber

/** Writes the app's internal failures (e.g. a failed cache transaction) to the log. */
object Logger {
    fun error(message: String) = Timber.e(message)
}
