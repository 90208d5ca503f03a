/*
 * Callable that hands a post to WallActivity.openDeleteDialog when it is invoked.
 */
package com.weldato.famileo.app.wall

import com.weldato.famileo.app.post.data.PostData

internal class DeleteDialogAction(private val activity: WallActivity) : (PostData) -> Unit {
    override fun invoke(post: PostData) {
        activity.openDeleteDialog(post)
    }
}
