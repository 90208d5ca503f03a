/*
 * Draws each WallState onto the wall screen in a fixed order: title, floating button, loader, post
 * visibility, header and posts, then any pending dialog and event.
 */
package com.weldato.famileo.app.wall

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldato.famileo.databinding.ActivityWallBinding
import extensions.setVisible
import kotlinx.coroutines.flow.FlowCollector
import loader.LoaderStyles
import wallstate.WallState

internal class WallStateCollector(
    private val activity: WallActivity,
    private val binding: ActivityWallBinding
) : FlowCollector<WallState> {
    override suspend fun emit(value: WallState) {
        activity.updateTitle(value.title)
        if (value.isButtonVisible) {
            binding.floatingButton.show()
        } else {
            binding.floatingButton.hide()
        }
        if (value.isLoading) {
            activity.showLoader(LoaderStyles.WALL)
        } else {
            activity.hideLoader()
        }
        // hasPosts is nullable, so comparing it with true treats null as having no posts, which
        // also hides the swipe refresh layout on the next line.
        activity.setHasPosts(value.hasPosts == true)
        val swipeRefreshLayout: SwipeRefreshLayout = binding.swipeRefreshLayout
        swipeRefreshLayout.setVisible(value.hasPosts == true)
        activity.renderHeader(value)
        activity.renderPosts(value)
        // The dialog and the event are applied after rendering and only when they are present;
        // each emission that carries a non-null dialog calls showDialog again.
        value.dialog?.let { activity.showDialog(it) }
        value.event?.let { activity.handleEvent(it) }
    }
}
