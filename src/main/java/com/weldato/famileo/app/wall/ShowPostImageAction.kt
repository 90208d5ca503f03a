/*
 * Callable that forwards an image path and a post id to WallActivity.showPostImage.
 */
package com.weldato.famileo.app.wall

internal class ShowPostImageAction(private val activity: WallActivity) : (String, Long) -> Unit {
    override fun invoke(path: String, id: Long) {
        activity.showPostImage(path, id)
    }
}
