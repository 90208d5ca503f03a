/*
 * Callable that forwards a post to WallActivity.onSwitchToFullPage wherever a (PostData) -> Unit
 * is expected.
 */
package com.weldato.famileo.app.wall

import com.weldato.famileo.app.post.data.PostData

internal class FullPageSwitchAction(private val activity: WallActivity) : (PostData) -> Unit {
    override fun invoke(post: PostData) {
        activity.onSwitchToFullPage(post)
    }
}
