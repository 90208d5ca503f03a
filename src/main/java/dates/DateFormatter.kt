/*
 * Builds display formats in the default locale and parses the backend's date strings through one
 * shared parser.
 */
package dates

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Display formats of the backend's dates. */
object DateFormatter {
    fun fullDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.LONG)

    fun shortDateFormat(): DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)

    fun completeDate(): DateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
}

/** Reads the backend's dates ("yyyy-MM-dd", optionally followed by a time). */
class DateParser private constructor() {

    /**
     * Only as many characters as the pattern holds are read, so any time after the date is dropped
     * and the result is that day's midnight in the default time zone.
     */
    fun parse(text: String): Date = SimpleDateFormat(API_FORMAT, Locale.US).parse(text.take(API_FORMAT.length))!!

    companion object {
        private const val API_FORMAT = "yyyy-MM-dd"
        private val parser = DateParser()
        fun getInstance(): DateParser = parser
        fun instance(): DateParser = parser
    }
}
