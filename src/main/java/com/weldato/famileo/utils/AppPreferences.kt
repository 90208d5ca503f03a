/*
 * Keeps the app's settings in the default SharedPreferences of App.app, one key per property, with
 * a default per property when the key is absent. The backing field of each property is filled when
 * an instance is built, and its setter writes through the companion helpers without changing that
 * field. A read on the same instance therefore still returns the value loaded at construction, so
 * code that needs a value it just wrote creates a new AppPreferences.
 */
package com.weldato.famileo.utils

import androidx.preference.PreferenceManager
import com.weldato.famileo.app.App

// Values are read once when an instance is created; setters only write to the preferences
class AppPreferences {

    companion object {
        /**
         * Resolved from App.app the first time the companion is used, so App.app must exist before
         * any AppPreferences is built; all instances share this one object.
         */
        private val preferences = PreferenceManager.getDefaultSharedPreferences(App.app)

        /**
         * apply() updates the in-memory map at once and writes to disk in the background, so an
         * instance created right after a setter already reads the new value.
         */
        private fun writeBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
        private fun writeString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
        private fun writeInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
        private fun writeLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
        private fun readBoolean(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)
        private fun readInt(key: String, default: Int): Int = preferences.getInt(key, default)
        private fun readLong(key: String, default: Long): Long = preferences.getLong(key, default)
        private fun readString(key: String, default: String?): String? = preferences.getString(key, default)
    }

    /**
     * These strings identify the stored values on the device; renaming one leaves values stored
     * earlier under the old name unread.
     */
    private val CURRENT_USER_KEY = "data.source.prefs.CURRENT_USER"
    private val CURRENT_PAD_KEY = "data.source.prefs.CURRENT_PAD"
    private val ACCESSIBILITY_KEY = "data.source.prefs.ACCESSIBILITY"
    private val CROP_KEY = "data.source.prefs.CROP"
    private val SHOP = "data.source.prefs.SHOP"
    private val NOTIFICATION_KEY = "data.source.prefs.NOTIFICATION"
    private val IS_TUTORIAL_DONE_KEY = "data.source.prefs.IS_TUTORIAL_DONE"
    private val KITTY_HELP_OK_KEY = "data.source.prefs.KITTY_HELP_OK"
    private val LAST_WALL_UPDATE_DATE_KEY = "data.source.prefs.LAST_WALL_UPDATE_DATE"
    private val LAST_GAZETTE_DATE_KEY = "data.source.prefs.LAST_GAZETTE_DATE"
    private val LAST_BACKGROUND_DATE_KEY = "data.source.prefs.LAST_BACKGROUND_DATE"
    private val CURRENT_VERSION_CODE_KEY = "data.source.prefs.CURRENT_VERSION_CODE"

    /**
     * -1 means no user is stored; getUserScopedKey puts this number into upload names.
     */
    var currentUserId: Long = readLong(CURRENT_USER_KEY, -1)
        set(value) = writeLong(CURRENT_USER_KEY, value)

    var currentPadId: Long = readLong(CURRENT_PAD_KEY, -1)
        set(value) = writeLong(CURRENT_PAD_KEY, value)

    var accessibilityEnabled: Boolean = readBoolean(ACCESSIBILITY_KEY, false)
        set(value) = writeBoolean(ACCESSIBILITY_KEY, value)

    /**
     * Crop and shop default to true until written, unlike the other flags.
     */
    var cropEnabled: Boolean = readBoolean(CROP_KEY, true)
        set(value) = writeBoolean(CROP_KEY, value)

    var shopEnabled: Boolean = readBoolean(SHOP, true)
        set(value) = writeBoolean(SHOP, value)

    /**
     * Null when nothing is stored; putString with null removes the key.
     */
    var notification: String? = readString(NOTIFICATION_KEY, null)
        set(value) = writeString(NOTIFICATION_KEY, value)

    var tutorialDone: Boolean = readBoolean(IS_TUTORIAL_DONE_KEY, false)
        set(tutorialDone) = writeBoolean(IS_TUTORIAL_DONE_KEY, tutorialDone)

    var kittyHelpOk: Boolean = readBoolean(KITTY_HELP_OK_KEY, false)
        set(kittyHelpOk) = writeBoolean(KITTY_HELP_OK_KEY, kittyHelpOk)

    /**
     * Stored as plain strings; the date format is whatever the callers write.
     */
    var lastWallUpdateDate: String? = readString(LAST_WALL_UPDATE_DATE_KEY, null)
        set(value) = writeString(LAST_WALL_UPDATE_DATE_KEY, value)

    var lastGazetteDate: String? = readString(LAST_GAZETTE_DATE_KEY, null)
        set(value) = writeString(LAST_GAZETTE_DATE_KEY, value)

    var lastBackgroundDate: String? = readString(LAST_BACKGROUND_DATE_KEY, null)
        set(value) = writeString(LAST_BACKGROUND_DATE_KEY, value)

    /**
     * -1 when no version code has been stored yet.
     */
    var currentVersionCode: Int = readInt(CURRENT_VERSION_CODE_KEY, -1)
        set(value) = writeInt(CURRENT_VERSION_CODE_KEY, value)
}
