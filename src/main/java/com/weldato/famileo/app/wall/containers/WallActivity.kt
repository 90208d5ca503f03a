/*
 * Hosts the wall screen: a list of posts with a refresh gesture, an action bar and a floating
 * button, backed by a WallViewModel built from App.componentLazy and this activity. onCreate
 * inflates the content, sets up the action bar and list, then creates the view model and
 * subscribes to its LiveData, whose updates drive the list items, refresh spinner, invitation
 * buttons, loader and button visibility. Network changes lock navigation and pass the online flag
 * to the view model. Photo files, deleted posts, family selection and wall type switches are
 * forwarded to it as well.
 */
package com.weldato.famileo.app.wall.containers

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.weldato.famileo.R
import com.weldato.famileo.app.App
import com.weldato.famileo.app.BaseViewModel
import com.weldato.image.crop.CropFormat
import com.weldato.famileo.app.menu.MenuSelection
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.viewmodel.wall.WallViewModel
import com.weldato.famileo.utils.AppPreferences
import utils.NetworkMonitor as NetworkStatus
import com.weldato.famileo.utils.date.DateFormatter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.navigation.goToNewMessage
import app.navigation.goToEmail
import app.navigation.goToJoinFamily
import app.navigation.goToShop
import app.navigation.isEmail
import extensions.setVisible
import extras.ExtraKey
import java.io.File

class WallActivity : WallContainerActivity() {

    override val cropFormat = CropFormat.Banner.value
    lateinit var viewModel: WallViewModel

    private fun observeNetworkStatus() {
        // On each connectivity change, navigation is locked while offline and
        // MenuSelection.selection is cleared before the view model is told.
        NetworkStatus(this).observe(this, Observer { connected ->
            setNavigationLocked(!connected)

            MenuSelection.selection = null
            viewModel.setOnline(connected)
        })
    }

    private fun setupClickHandlers() {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener { viewModel.refreshWall() }

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            // Past the post limit, a dialog shows the formatted reset date, plus a second
            // paragraph naming the manager when managerName() is non-null; otherwise the shop
            // opens.
            if (viewModel.postLimit().isExceeded()) {
                val baseMessage = getString(R.string.wall_limit_exceeded, DateFormatter.getInstance().format(viewModel.limitResetDate()))
                val managerName = viewModel.managerName()
                val message = managerName?.let { "$baseMessage\n\n${getString(R.string.wall_limit_exceeded_manager, it)}" } ?: baseMessage
                AlertDialog.Builder(this).apply {
                    setMessage(message)
                    setPositiveButton(R.string.generic_ok, null)
                }.show()
            } else {
                goToShop()
            }
        }
    }

    private fun showPendingNotification() {
        // A stored notification is shown once and then cleared, so the next resume does not show
        // it again.
        AppPreferences().notification?.let {
            AlertDialog.Builder(this).apply {
                setTitle(getString(R.string.generic_notification_android))
                setMessage(it)
                setPositiveButton(R.string.generic_ok, null)
            }.show()

            AppPreferences().notification = null
        }
    }

    override fun onRightButtonClick() {
        goToNewMessage()
    }

    override fun onPostDeleted(postData: PostData) {
        viewModel.deletePost(postData.id)
        viewModel.refreshPosts()
    }

    fun onFamilySelected(familyId: Long) {
        viewModel.selectFamily(familyId)
        // The list jumps back to position 0 after the family changes.
        findViewById<RecyclerView>(R.id.wallRecyclerView).scrollToPosition(0)
    }

    fun goToEmail(view: View) {
        // Expects a TextView, so the cast fails for any other view; text that fails isEmail is
        // ignored.
        val email = (view as TextView).text.toString()
        if (email.isEmail()){
            goToEmail(arrayOf(email))
        }
    }

    override fun onPermissionResult(granted: Boolean) {
        if (granted) {
            openPhotoPicker()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateContent(R.layout.activity_wall)

        showActionBarLogo()
        setActionBarRightIcon(R.drawable.picto_invitation)
        setupMenu()

        findViewById<RecyclerView>(R.id.wallRecyclerView).apply {
            setupRecyclerView(this)
        }

        // The RecyclerView is set up above before this call, because setupViewModel ends by
        // binding the same RecyclerView.
        setupViewModel()
        setupClickHandlers()
        observeNetworkStatus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent (intent)

        intent?.let {
            // The ResetWall extra defaults to false, so an intent without it also sets the flag to
            // false.
            App.setResetWall(it.getBooleanExtra(ExtraKey.ResetWall.value, false))
        }
    }

    override fun onResume() {
        super.onResume()
        showPendingNotification()
        // Reloads the wall on each resume only while showInvitation is true; a null or false value
        // skips it.
        viewModel.showInvitation.value?.let { if (it) viewModel.reloadWall() }
    }

    override fun onPhotoFileReady(file: File) {
        viewModel.uploadPhoto(file)
    }

    fun switchType(view: View) {
        viewModel.setWallType(
            if (view.tag?.toString() == getString(R.string.family_tag)) WallType.Family else WallType.Structure
        )
    }

    fun updatePadBanner(view: View) {
        showPhotoOptionsIfPermitted()
    }

    fun setupViewModel() {
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WallViewModel(App.componentLazy, this@WallActivity) as T
            }

        }).get(WallViewModel::class.java)

        viewModel.padState.observe(this, Observer {
            when (it) {
                // A NoPad state sends the user to join a family; every other pad state is ignored
                // here.
                BaseViewModel.PadState.NoPad -> goToJoinFamily(true)
                else -> {}
            }
        })
        viewModel.posts.observe(this, Observer{
            wallAdapter.setItems(it.items)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            if (it.shouldScrollToTop) {
                // The scroll is posted on the main looper 100 ms later instead of running right
                // after setItems.
                Handler(Looper.getMainLooper()).postDelayed({
                    scrollToTop()
                }, 100L)
            }
        })
        viewModel.showInvitation.observe(this, Observer {
            setLeftButtonHidden(!it)
            // True shows the left button, the invitation icon and the refresh layout; false hides
            // the left button and refresh layout and clears the right buttons.
            if (it) {
                setActionBarRightIcon(R.drawable.picto_invitation)
            } else {
                clearRightButtons()
            }
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setVisible(it)
        })
        viewModel.loading.observe(this, Observer {
            // While loading, the loader is shown; when loading ends, the menu is built again.
            if (it) {
                showLoader(false)
            } else {
                setupMenu()
            }
        })
        viewModel.fabVisible.observe(this, Observer {
            val fab = findViewById<FloatingActionButton>(R.id.fab)
            if (it) fab.show() else fab.hide()
        })
        findViewById<RecyclerView>(R.id.wallRecyclerView).apply {
            bindRecyclerView(this)
        }
    }
}
