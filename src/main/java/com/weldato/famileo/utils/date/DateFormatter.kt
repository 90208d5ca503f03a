package com.weldato.famileo.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as text in one pattern: by default the stored form (e.g. the last background date),
 * "yyyy-MM-dd HH:mm:ss", device time zone; the pickers show dates in the display patterns.
 */
class DateFormatter private constructor(pattern: String = "yyyy-MM-dd HH:mm:ss") {

    private val format = SimpleDateFormat(pattern, Locale.getDefault())

    /** Null for a missing or unparseable text. */
    fun parse(text: String?): Date? = text?.let {
        try {
            synchronized(format) { format.parse(it) }
        } catch (e: ParseException) {
            null
        }
    }

    fun format(date: Date): String = synchronized(format) { format.format(date) }

    companion object {
        val instance = DateFormatter()

        @JvmName("sharedInstance")
        fun getInstance() = instance

        fun dateFormatter() = DateFormatter("dd/MM/yyyy")

        fun dateTimeFormatter() = DateFormatter("dd/MM/yyyy HH:mm")
    }
}
