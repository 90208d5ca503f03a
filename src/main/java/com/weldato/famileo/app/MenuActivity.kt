/*
 * MenuActivity is an abstract base screen that gives each subclass the shared navigation menu,
 * action bar controls, loader toggling and logout handling around content placed into a ViewStub.
 * In onCreate it decides between a sliding drawer (phones, or tablets in portrait) and a fixed
 * side list (tablets in landscape), then binds a FlexibleAdapter to MenuViewModel's live item
 * list. Menu taps go through handleMenuItem, which checks the shared MenuSelection state, and then
 * on to navigateToMenuItem or selectFamily. Logout can start from a local broadcast or from the
 * menu's confirmation dialog; either way it calls menuViewModel.logout, and the observed state
 * then opens the login screen or shows an error. setupMenu must run before registerLogoutReceiver,
 * because the receiver calls into menuViewModel.
 */
package com.weldato.famileo.app

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldato.famileo.R
import com.weldato.image.crop.CropActivity
import com.weldato.famileo.app.menu.MenuSelection
import com.weldato.famileo.app.menu.MenuViewModel
import com.weldato.famileo.app.menu.items.MenuEmailItem
import com.weldato.famileo.app.menu.items.MenuFamilyItem
import com.weldato.famileo.app.menu.items.MenuItem
import com.weldato.famileo.app.menu.items.MenuItemType
import com.weldato.famileo.app.menu.items.MenuPadItem
import com.weldato.famileo.app.joinFamily.JoinFamilyActivity
import com.weldato.famileo.app.kitty.KittyActivity
import com.weldato.famileo.app.post.model.PostData
import com.weldato.famileo.app.subscriptionManagement.SubscriptionManagementActivity
import com.weldato.famileo.app.wall.containers.WallActivity
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.FamilyUtils
import com.weldato.famileo.utils.largeSize
import com.weldato.famileo.utils.mediumSize
import extras.ExtraKey
import app.navigation.goToAccessibility
import app.navigation.goToEmail
import app.navigation.goToFamily
import app.navigation.goToGazettes
import app.navigation.goToHomeGallery
import app.navigation.goToJoinFamily
import app.navigation.goToKitty
import app.navigation.goToLogin
import app.navigation.goToPad
import app.navigation.goToSupportAndParams
import app.navigation.goToProfile
import app.navigation.goToShop
import app.navigation.goToSponsorship
import app.navigation.goToSubscriptionManagement
import app.navigation.goToWall
import app.navigation.lockOrientation
import app.navigation.showGenericErrorMessage
import app.navigation.toast
import app.navigation.alertYesNo
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout
import timber.log.Timber

/**
 * Several behaviours branch on the concrete subclass: WallActivity, JoinFamilyActivity,
 * KittyActivity, SubscriptionManagementActivity and CropActivity are each treated differently
 * below.
 */
abstract class MenuActivity : PhotoPickerActivity(), DrawerLayout.DrawerListener {

    /**
     * Stays null in the wide layout, so every drawer call made through ?. becomes a no-op there.
     */
    private var drawerHolder: DrawerHolder? = null
    protected lateinit var menuViewModel: MenuViewModel
    private lateinit var menuAdapter: FlexibleAdapter<IFlexible<*>>
    private lateinit var menuRecycler: RecyclerView
    private lateinit var logoutReceiver: BroadcastReceiver
    /**
     * True only on a tablet in landscape; it is set in onCreate and computed again in
     * selectFamily.
     */
    protected var isWideLayout: Boolean = false
        private set
    /**
     * While true, handleMenuItem ignores every menu tap and does not close the drawer either.
     */
    protected var navigationLocked: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientation()
        setContentView(R.layout.activity_base)
        isWideLayout = App.isTablet &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (!isWideLayout) {
            val holder = DrawerHolder(this)
            // Uses the drawer's own menu view when it is a RecyclerView, and otherwise looks the
            // list up by id.
            menuRecycler = holder.menuRecycler ?: findViewById(R.id.menuRecyclerView)
            drawerHolder = holder
            setupDrawer()
        } else {
            menuRecycler = findViewById(R.id.menuRecyclerView)
        }
        menuRecycler.layoutManager = LinearLayoutManager(this)

        // setupMenu has to come before registerLogoutReceiver, because the receiver calls
        // menuViewModel, which is a lateinit set in setupMenu.
        setupActionBar()
        setupMenu()
        // The loader is shown and the content wrap hidden until a subclass calls hideLoader,
        // onLoadFailed or showRightButtonAfterLoad.
        showLoader()
        registerLogoutReceiver()
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // Keeps the menu items clear of the scaled-down content when the drawer is open
        val padding = (drawerOpenScale * (1 - drawerMarginFactor) * size.x).toInt()
        // Example on a phone 1080 px wide: 0.75 × (1 − 0.7) × 1080 = 243 px of end padding. A
        // tablet in portrait uses 0.9 × 0.55 × its width instead.
        if (!isWideLayout) {
            findViewById<RecyclerView>(R.id.menuRecyclerView).setPaddingRelative(0, 0, padding, 0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with startListening in setupMenu.
        menuViewModel.stopListening()
        // The receiver may already have unregistered itself after a logout broadcast;
        // unregisterLogoutReceiver catches any exception this repeated call raises.
        unregisterLogoutReceiver()
    }

    override fun onResume() {
        super.onResume()
        // The menu is refreshed on the first resume after App.started is set, and on every resume
        // of KittyActivity or SubscriptionManagementActivity, but never in CropActivity. Example:
        // a KittyActivity with App.started false still refreshes.
        if ((App.started || (this is KittyActivity || this is SubscriptionManagementActivity))  && this !is CropActivity) {
            menuViewModel.refreshData()
            if (App.started) {
                // Clearing the flag means other screens refresh only once per start.
                App.started = false
            }
        }

    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        Timber.d("SLIDE DRAWER")
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerClosed(drawerView: View) {

    }

    override fun onDrawerOpened(drawerView: View) {

    }

    /**
     * Hook called by the click listeners of both the right text button and the right icon button.
     */
    open fun onRightButtonClick() {

    }

    /**
     * Hook called by observePostDeletion after a deletion succeeds.
     */
    open fun onPostDeleted(postData: PostData) {

    }

    private fun toggleDrawer() {
        val drawer = drawerHolder?.drawer ?: return
        // The drawer toggles only from WallActivity or JoinFamilyActivity; on any other screen
        // this does nothing.
        if (this is WallActivity) {
            if (drawer.isDrawerOpen()) drawer.closeDrawer() else drawer.openDrawer()
        } else if (this is JoinFamilyActivity)  {
            if (drawer.isDrawerOpen()) drawer.closeDrawer() else drawer.openDrawer()
        }
    }
    private fun setupDrawer() {
        val drawer = drawerHolder?.drawer ?: return
        // The toggle is built without a toolbar and registered as the drawer's listener.
        val toggle = ActionBarDrawerToggle(
            this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer.setDrawerListener(toggle)
        drawer.setContentScaleOpen(drawerOpenScale)
        // isWideLayout is always false here, since setupDrawer is only called in the narrow
        // branch. So every screen except WallActivity has its drawer locked closed against swipes.
        if (!isWideLayout && this !is WallActivity) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }

        toggle.syncState()
    }

    private fun setupMenu() {
        // Starts empty; the menuItems observer fills it.
        menuAdapter = FlexibleAdapter(mutableListOf())
        menuRecycler.adapter = menuAdapter
        // A custom factory is needed because MenuViewModel takes constructor arguments; the
        // provider keeps one instance per activity owner.
        menuViewModel = ViewModelProvider(
            this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MenuViewModel(App.component.pads, App.component.users, App.app) as T
            }
        )[MenuViewModel::class.java]

        menuViewModel.startListening()
        // rebuildMenu produces the list that the observer below pushes into the adapter.
        menuViewModel.rebuildMenu()
        menuViewModel.menuItems.observe(this, Observer { list ->
            list?.let { menuAdapter.updateDataSet(it) }
        })
        menuAdapter.mItemClickListener = object : FlexibleAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int): Boolean {
                // The item is fetched from the view model by adapter position, so the view model's
                // list and the adapter's data must stay in the same order.
                val item = menuViewModel.getItem(position)
                this@MenuActivity.handleMenuItem(item)
                return true
            }
        }

        menuViewModel.state.observe(this, Observer {
            when (it) {
                // Any state other than Success shows the generic error.
                MenuViewModel.LogoutState.Success -> goToLogin()
                else -> showGenericErrorMessage()
            }
        })
    }


    private fun setupActionBar() {
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
        }

        // The right-hand controls start hidden; subclasses reveal them with showRightTextButton or
        // setActionBarRightIcon.
        findViewById<ImageButton>(R.id.actionBarRightButton)?.visibility = View.GONE
        hideRightTextButton()
        findViewById<Button>(R.id.rightTextButton)?.let { it.mediumSize() }
        findViewById<ImageButton>(R.id.actionBarLeftButton)?.apply {
            // This matches setLeftButtonHidden(false): the button is visible only in the narrow
            // layout on WallActivity.
            visibility = if (!isWideLayout && this@MenuActivity is WallActivity) View.VISIBLE else View.GONE
        }?.setOnClickListener { toggleDrawer() }
    }

    private fun registerLogoutReceiver() {
        logoutReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent?.action == ExtraKey.ActionLogout.value) {
                    menuViewModel.logout()
                    // The receiver removes itself, so a second logout broadcast does not call
                    // logout again.
                    unregisterLogoutReceiver()
                }
            }
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(logoutReceiver, IntentFilter(ExtraKey.ActionLogout.value))
    }


    private fun handleMenuItem(item: IFlexible<*>?) {
        // This returns before closeDrawer, so an open drawer stays open.
        if (navigationLocked) return

        when (item) {
            is MenuEmailItem -> {
                // Tapping the entry that is already selected returns early and also skips closing
                // the drawer. MenuSelection lives outside this activity, so the selection carries
                // over between screens.
                if (MenuSelection.selection == MenuItemType.USER) return
                MenuSelection.selection = MenuItemType.USER
                goToProfile(AppPreferences().currentUserId, true)
            }

            is MenuPadItem -> {
                if (MenuSelection.selection == MenuItemType.PAD) return
                MenuSelection.selection = MenuItemType.PAD
                goToPad()
            }

            is MenuFamilyItem -> {
                // A family tap always goes through and clears the selection, so the next tap on
                // any typed entry navigates.
                MenuSelection.selection = null
                selectFamily(item.familyId)
            }

            is MenuItem -> {
                val type = item.type
                // Example: tapping GALLERY twice stores GALLERY and navigates the first time, then
                // returns the second time. EMAIL_FAMILY and LOGOUT store null, so each tap on them
                // acts again.
                if (MenuSelection.selection == type) return
                // Actions that open a dialog are not kept as the selected entry
                MenuSelection.selection = type.takeIf { it !in listOf(MenuItemType.EMAIL_FAMILY, MenuItemType.LOGOUT) }
                navigateToMenuItem(item)
            }
        }

        // Reached only when no branch returned early, including when the item matched none of the
        // types.
        drawerHolder?.drawer?.closeDrawer()
    }


    private fun navigateToMenuItem(menuItem: MenuItem) {
        Timber.d(menuItem.type.toString())
        // Types without a branch here fall to else and are only logged.
        when (menuItem.type) {
            MenuItemType.JOIN_FAMILY -> goToJoinFamily()
            MenuItemType.FAMILY -> goToFamily()
            MenuItemType.GALLERY -> goToHomeGallery()
            MenuItemType.GAZETTES -> goToGazettes()
            MenuItemType.KITTY -> goToKitty()
            MenuItemType.SUBSCRIPTION_MANAGEMENT -> goToSubscriptionManagement()
            MenuItemType.SPONSORSHIP -> goToSponsorship()
            MenuItemType.SHOP -> goToShop()
            MenuItemType.EMAIL_FAMILY -> openEmailDialog()

            MenuItemType.ACCESSIBILITY -> goToAccessibility()
            MenuItemType.PARAMS -> goToSupportAndParams()
            MenuItemType.LOGOUT -> {
                val title = getString(R.string.menu_logout)
                val message = getString(R.string.menu_logout_msg)
                // Logout runs only when the user confirms; its outcome comes back through the
                // state observer in setupMenu.
                alertYesNo(
                    title, message, {
                        menuViewModel.logout()
                    }
                )
            }

            else -> {
                Timber.d("Item ${menuItem.type}")
            }
        }
    }

    private fun openEmailDialog() {
        // When the email list is empty nothing happens and no message is shown.
        menuViewModel.loadMemberEmails { emails ->
            if (emails.isNotEmpty()) {
                goToEmail(emails.toTypedArray())
            }
        }
    }

    private fun selectFamily(familyId: Long) {
        FamilyUtils.setCurrentFamily(familyId)
        // Computed again from the current configuration before choosing how to show the new
        // family.
        isWideLayout = App.isTablet &&
                resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        menuViewModel.rebuildMenu()
        // WallActivity switches family in place. Other screens in the wide layout clear their task
        // and open the wall; a narrow non-wall screen only rebuilds its menu.
        val wallActivity = this as? WallActivity
        if (wallActivity != null) {
            wallActivity.onFamilySelected(familyId)
        } else if (isWideLayout) {
            finishAffinity()
            goToWall()
        }
    }

    private fun unregisterLogoutReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reverses showLoader. With manageContent false, only the progress bar changes and the content
     * wrap keeps its visibility.
     */
    fun hideLoader(manageContent: Boolean = true) {
        findViewById<ProgressBar>(R.id.loader)?.visibility = View.GONE
        if (manageContent) {
            findViewById<ConstraintLayout>(R.id.wrap)?.visibility = View.VISIBLE
        }
    }

    protected fun onLoadFailed() {
        hideLoader()
        showGenericErrorMessage()
    }

    protected fun showRightButtonAfterLoad() {
        hideLoader()
        revealRightTextButton()
    }

    protected fun hideMenuRecycler() {
        findViewById<RecyclerView>(R.id.menuRecyclerView)?.visibility = View.GONE
    }

    protected fun hideRightTextButton() {
        findViewById<Button>(R.id.rightTextButton)?.visibility = View.GONE
    }

    protected fun observePostDeletion(viewModel: BaseViewModel) {
        // Success shows a toast and calls onPostDeleted; any other state shows the generic error.
        // Either way the result is reset once it has been handled.
        viewModel.deletionResult.observe(this, Observer { result ->
            result?.let {
                when (it.state) {
                    BaseViewModel.DeletionState.Success -> {
                        toast(getString(R.string.post_deletion_success))
                        onPostDeleted(it.postData)
                    }
                    else -> showGenericErrorMessage()
                }
                viewModel.reset()
            }
        })
    }

    fun clearRightButtons() {
        hideRightTextButton()
        findViewById<ImageButton>(R.id.actionBarRightButton)?.visibility = View.GONE
    }

    fun setActionBarTitle(title: String) {
        findViewById<TextView>(R.id.actionBarTitle)?.apply {
            // Text size is applied after the text is set. The title is then shown and the logo
            // hidden, which showActionBarLogo reverses.
            text = title
        }?.let { it.largeSize() }
        findViewById<ImageView>(R.id.actionBarLogo)?.visibility = View.GONE
        findViewById<TextView>(R.id.actionBarTitle)?.visibility = View.VISIBLE
    }

    fun showRightTextButton(title: String) {
        revealRightTextButton()
        findViewById<Button>(R.id.rightTextButton)?.apply { text = title }
            ?.let { it.mediumSize() }
        // The listener is set again on each call, and it forwards to onRightButtonClick.
        findViewById<Button>(R.id.rightTextButton)?.setOnClickListener { onRightButtonClick() }
    }

    /** Applies the current text sizes (accessibility choice) to the action bar's texts again. */
    fun updateActionBar() {
        findViewById<TextView>(R.id.actionBarTitle)?.let { it.largeSize() }
        findViewById<Button>(R.id.rightTextButton)?.let { it.mediumSize() }
    }

    fun showActionBarLogo() {
        findViewById<ImageView>(R.id.actionBarLogo)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.actionBarTitle)?.visibility = View.GONE
    }

    fun showLoader(manageContent: Boolean = true) {
        findViewById<ProgressBar>(R.id.loader)?.visibility = View.VISIBLE
        if (manageContent) {
            findViewById<ConstraintLayout>(R.id.wrap)?.visibility = View.GONE
        }
    }

    /**
     * Puts the screen back into its loading look: loader visible, content hidden and right text
     * button hidden.
     */
    protected fun resetLoader() {
        showLoader()
        hideRightTextButton()
    }

    fun setActionBarRightIcon(resId: Int) {
        findViewById<ImageButton>(R.id.actionBarRightButton)?.visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.actionBarRightButton)?.setImageResource(resId)
        findViewById<ImageButton>(R.id.actionBarRightButton)?.setOnClickListener { onRightButtonClick() }
    }

    protected fun revealRightTextButton() {
        findViewById<Button>(R.id.rightTextButton)?.visibility = View.VISIBLE
    }

    fun setLeftButtonHidden(hidden: Boolean) {
        // With hidden set to false, the button is still hidden in the wide layout and on every
        // screen except WallActivity.
        findViewById<ImageButton>(R.id.actionBarLeftButton)?.visibility =
            if (!isWideLayout && this@MenuActivity is WallActivity && !hidden) View.VISIBLE else View.GONE
    }

    fun inflateContent(layoutResId: Int) {
        // The stub is replaced by the inflated layout, which must define the subclass's own views.
        findViewById<ViewStub>(R.id.container).apply {
            layoutResource = layoutResId
            inflate()
        }
    }



    /**
     * Finds the DuoDrawerLayout and applies the margin factor when it is built. menuRecycler is
     * null when there is no drawer or its menu view is not a RecyclerView.
     */
    private class DrawerHolder(activity: Activity) {
        val drawer = activity.findViewById<DuoDrawerLayout>(R.id.drawerLayout)?.apply {
            setMarginFactor(MenuActivity.marginFactor)
        }
        val menuRecycler = drawer?.getMenuView() as? RecyclerView
    }

    companion object {
        /**
         * The open-drawer content scale and the margin factor differ between tablet and phone, and
         * together they set the menu padding computed in onCreate.
         */
        private val drawerOpenScale = if (App.isTablet) 0.9F else 0.75F
        private val drawerMarginFactor = if (App.isTablet) 0.45F else 0.7F
        /**
         * A public, read-only view of drawerMarginFactor, used by DrawerHolder.
         */
        val marginFactor: Float
            get() = drawerMarginFactor
    }
}
