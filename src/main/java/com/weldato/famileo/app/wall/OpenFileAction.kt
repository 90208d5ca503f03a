/*
 * Callable that passes a path, which may be null, to the goToFile navigation extension on any
 * AppCompatActivity.
 */
package com.weldato.famileo.app.wall

import androidx.appcompat.app.AppCompatActivity
import app.navigation.goToFile as openFile

internal class OpenFileAction(private val activity: AppCompatActivity) : (String?) -> Unit {
    override fun invoke(path: String?) {
        activity.openFile(path)
    }
}
