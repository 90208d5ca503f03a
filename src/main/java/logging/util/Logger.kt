package logging.util

import timber.log.Timber

/** The cache's error log, written through Timber. */
object Logger {
    fun error(message: String) = Timber.e(message)
}
