package com.weldato.famileo.app.wall.containers

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.famileo.app.MenuActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.viewmodel.wall.WallViewModel
import com.weldato.image.crop.CropFormat

/**
 * Base of the wall screen: the posts list and its adapter, the photo choice for the family's
 * banner, and the navigation lock while offline.
 */
abstract class WallContainerActivity : MenuActivity() {

    /** The crop format of the photos that this screen picks. */
    open val cropFormat: Int = CropFormat.None.value

    override val photoCropFormat: Int
        get() = cropFormat

    protected val wallAdapter = WallAdapter()

    // Named apart from the JVM setter of MenuActivity.navigationLocked.
    @JvmName("lockNavigation")
    fun setNavigationLocked(locked: Boolean) {
        navigationLocked = locked
    }

    /** The wall is ready: its content shows, and the menu is built from the store again. */
    protected fun setupMenu() {
        hideLoader()
        menuViewModel.rebuildMenu()
    }

    protected fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Called once the screen made its wall view model: a row's delete goes to the backend through
     * it, and a deletion done comes back as onPostDeleted.
     */
    protected fun bindRecyclerView(recyclerView: RecyclerView) {
        val viewModel = ViewModelProvider(this)[WallViewModel::class.java]
        wallAdapter.onDeletePost = { post -> viewModel.deletePost(PostData(post.ident, post.text)) }
        observePostDeletion(viewModel)
        recyclerView.adapter = wallAdapter
    }

    protected fun scrollToTop() {
        findViewById<RecyclerView>(R.id.wallRecyclerView)?.scrollToPosition(0)
    }

    protected fun openPhotoPicker() {
        showPhotoOptionsDialog()
    }

    /** The answer to the storage and camera permissions asked before a photo is picked. */
    open fun onPermissionResult(granted: Boolean) {}

    override fun onStoragePermissionResult(permissionGranted: Boolean) {
        onPermissionResult(permissionGranted)
    }
}
