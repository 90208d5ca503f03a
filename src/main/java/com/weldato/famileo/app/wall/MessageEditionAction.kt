/*
 * Callable that opens message edition for a post through goToNewMessage, imported under an alias;
 * it accepts any AppCompatActivity.
 */
package com.weldato.famileo.app.wall

import androidx.appcompat.app.AppCompatActivity
import app.navigation.goToNewMessage as goToMessageEdition
import com.weldato.famileo.app.post.model.PostData

internal class MessageEditionAction(private val activity: AppCompatActivity) : (PostData) -> Unit {
    override fun invoke(post: PostData) {
        activity.goToMessageEdition(post)
    }
}
