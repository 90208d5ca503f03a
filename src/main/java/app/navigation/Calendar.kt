/*
 * Zeroes a calendar's hour, minute and second, leaving milliseconds unchanged.
 */
package app.navigation

import java.util.Calendar

fun Calendar.setMidnight() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
}
