/*
 * Callable that passes a post id to WallActivity.expandPost.
 */
package com.weldato.famileo.app.wall

internal class ExpandPostAction(private val activity: WallActivity) : (Long) -> Unit {
    override fun invoke(id: Long) {
        activity.expandPost(id)
    }
}
