package utils

import android.app.Activity
import com.weldato.famileo.utils.AppPreferences
import extras.ExtraKey

/** The user id that started the screen, the signed-in user's when none was given. */
fun Activity.intentId(): Long = intent.getLongExtra(ExtraKey.UserId.value, AppPreferences().currentUserId)
