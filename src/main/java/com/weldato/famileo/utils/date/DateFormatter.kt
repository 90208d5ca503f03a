package com.weldato.famileo.utils.date

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates stored as text (e.g. the last background date): "yyyy-MM-dd HH:mm:ss", device time zone.
 */
class DateFormatter private constructor() {

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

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
    }
}
