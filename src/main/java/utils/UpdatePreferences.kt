package utils

import android.content.Context
import com.weldato.famileo.app.App

/** The message of a new app version, kept until the wall has shown it. */
class UpdatePreferences {
    private val preferences = App.app.getSharedPreferences("update", Context.MODE_PRIVATE)

    var updateMessage: String?
        get() = preferences.getString(KEY_MESSAGE, null)
        set(value) = preferences.edit().putString(KEY_MESSAGE, value).apply()

    private companion object {
        const val KEY_MESSAGE = "update_message"
    }
}
