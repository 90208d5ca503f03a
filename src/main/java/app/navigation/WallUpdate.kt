/*
 * Records the current time, formatted by DateFormatter, as the last wall update date.
 */
package app.navigation

import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.date.DateFormatter
import java.util.Date

fun AppPreferences.setLastWallUpdateDateToNow() {
    lastWallUpdateDate = DateFormatter.instance.format(Date())
}
