/*
 * Builds the side menu as a flat list of entries from the current user and current pad in the
 * local store, and publishes it through menuItems. rebuildMenu clears the shared items list and
 * appends sections in a fixed order: user email, pad switching, pad features and account entries.
 * The menu is built once at construction and again whenever the Realm change listeners fire;
 * startListening and stopListening attach and detach those listeners and are meant to be called as
 * a pair. The logout outcome goes out through state, while loadMemberEmails and refreshData run
 * network calls whose subscriptions AutoDispose ties to this view model.
 */
package com.weldato.famileo.app.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.appcompat.content.res.AppCompatResources
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.app.menu.items.MenuDividerItem
import com.weldato.famileo.app.menu.items.MenuEmailItem
import com.weldato.famileo.app.menu.items.MenuFamilyItem
import com.weldato.famileo.app.menu.items.MenuItem
import com.weldato.famileo.app.menu.items.MenuItemType
import com.weldato.famileo.app.menu.items.MenuPadItem
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.unregisterDevice
import com.weldato.famileo.utils.SessionStore
import app.cache.PadQueries
import app.cache.UserQueries
import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads
import app.core.common.data.ext.hasSubscriptionRights
import app.core.common.data.ext.isAccessibilityMode
import app.core.common.data.ext.isShopAvailable
import eu.davidea.flexibleadapter.items.IFlexible
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults

class MenuViewModel(private val padDao: PadQueries, private val userDao: UserQueries, private val context: Context) :
        BaseViewModel() {

    /**
     * rebuildMenu puts the items list itself here, not a copy, so the published value is cleared
     * and refilled by the next rebuild.
     */
    val menuItems = MutableLiveData<List<IFlexible<*>>>()
    /**
     * Backing list for the menu; getItem indexes into it, so adapter positions match the latest
     * rebuild.
     */
    private val items = mutableListOf<IFlexible<*>>()
    private val resources = context.resources
    private val stateLive = MutableLiveData<LogoutState>()
    val state: LiveData<LogoutState>
        get() = stateLive
    /**
     * Kept as a field so that the listener is added to and removed from the same results object.
     */
    private var users: RealmResults<LoginResponse> = userDao.findAllUsers()

    /**
     * Rebuilds on every non-error change set; an error change set is ignored and the last built
     * menu stays shown.
     */
    private val padsListener = object : OrderedRealmCollectionChangeListener<RealmResults<Pads>> {
        override fun onChange(t: RealmResults<Pads>?, changeSet: OrderedCollectionChangeSet) {
            if (changeSet.state != OrderedCollectionChangeSet.State.ERROR) {
                rebuildMenu()
            }
        }
    }
    private val usersListener = object : OrderedRealmCollectionChangeListener<RealmResults<LoginResponse>> {
        override fun onChange(t: RealmResults<LoginResponse>?, changeSet: OrderedCollectionChangeSet) {
            if (changeSet.state != OrderedCollectionChangeSet.State.ERROR) {
                rebuildMenu()
            }
        }
    }

    /**
     * Builds the menu once, so menuItems has a value before any listener is attached.
     */
    init {
        rebuildMenu()
    }

    /**
     * Uses the pad id stored in AppPreferences. On failure the callback gets an empty list, so
     * callers cannot tell an error from a pad with no emails. Both paths run the callback on the
     * main thread.
     */
    fun loadMemberEmails(callback: (List<String>) -> Unit) {
        apiService
                .getMemberEmail(AppPreferences().currentPadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({
                    callback.invoke(it.emails)
                }, { error ->
                    callback.invoke(emptyList())
                    Timber.e(error.localizedMessage)
                })
    }

    fun startListening() {
        pads().addChangeListener(padsListener)
        users.addChangeListener(usersListener)
    }

    /**
     * Worked example: a user and a non-accessibility pad with padType 0 give email, divider, pad,
     * other pads, join, divider, family, gallery, gazettes, kitty, subscription if rights allow,
     * divider, sponsorship, shop if available, divider, family mails, params and logout.
     */
    fun rebuildMenu() {
        items.clear()
        val user = getCurrentUser()
        if (user != null) {
            items.add(MenuEmailItem(user))
        }
        addPadSwitchItems()
        // The subscriber section also needs a current pad, which addSubscriberItems checks itself.
        if (!pads().isEmpty()) addSubscriberItems()
        addAccountItems()

        menuItems.value = items
    }

    /**
     * Only an exception thrown synchronously by unregisterDevice gives Failure; otherwise Success
     * is posted straight away.
     */
    fun logout() {
        try {
            unregisterDevice(this, SessionStore().arn)
            stateLive.value = LogoutState.Success
        } catch (e: Exception) {
            stateLive.value = LogoutState.Failure
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the last built list.
     */
    fun getItem(index: Int): IFlexible<*> {
        return items[index]
    }

    private fun addSubscriberItems() {
        getCurrentPad()?.let { pad ->
            items.add(MenuDividerItem())
            items.add(MenuItem(MenuItemType.FAMILY, resources.getString(R.string.menu_my_family),
                    AppCompatResources.getDrawable(context, R.drawable.picto_menu_family)))
            items.add(MenuItem(MenuItemType.GALLERY, resources.getString(R.string.menu_gallery),
                    AppCompatResources.getDrawable(context, R.drawable.picto_menu_gallery)))
            items.add(MenuItem(MenuItemType.GAZETTES, resources.getString(R.string.menu_gazettes),
                    AppCompatResources.getDrawable(context, R.drawable.picto_menu_gazette)))
            if (isKittyAvailable(pad)) {
                items.add(MenuItem(MenuItemType.KITTY, resources.getString(R.string.menu_kitty),
                        AppCompatResources.getDrawable(context, R.drawable.money_box)))
            }
            if (canManageSubscription(getCurrentUser(), pad)) {
                items.add(MenuItem(MenuItemType.SUBSCRIPTION_MANAGEMENT,
                        resources.getString(R.string.menu_subscription_management),
                        AppCompatResources.getDrawable(context, R.drawable.laurels)))
            }
            val mailEnabled = isMailEnabled(pad)
            val shopEnabled = isShopAvailable(pad)
            // The divider is added only when at least one sponsorship or shop entry follows it, so
            // it never ends the section.
            if (mailEnabled || shopEnabled) {
                items.add(MenuDividerItem())
            }
            if (mailEnabled) {
                items.add(MenuItem(MenuItemType.SPONSORSHIP, resources.getString(R.string.menu_sponsorship),
                        AppCompatResources.getDrawable(context, R.drawable.picto_menu_sponsorship)))
            }
            if (shopEnabled) {
                items.add(MenuItem(MenuItemType.SHOP, resources.getString(R.string.shop_android),
                        AppCompatResources.getDrawable(context, R.drawable.picto_menu_shop), true))
            }
        }
    }

    /**
     * In accessibility mode, or with no current pad, this section adds nothing. The return leaves
     * the whole method, because let is inline.
     */
    private fun addPadSwitchItems() {
        getCurrentPad()?.let { pad ->
            if (isAccessibilityMode(pad)) return
            items.add(MenuDividerItem())
            items.add(MenuPadItem(pad))
            otherPads().forEach {
                items.add(
                        MenuFamilyItem(MenuItemType.OTHER_PAD, it.id, it.name, AppCompatResources.getDrawable(context, R.drawable
                                .picto_menu_switch)))
            }
            items.add(MenuItem(MenuItemType.JOIN_FAMILY, resources.getString(R.string.menu_join_family),
                    AppCompatResources.getDrawable(context, R.drawable.picto_menu_plus)))
        }
    }

    /**
     * Always ends the menu with a divider, params and logout, even with no current pad. The pad's
     * mode picks family mails or accessibility.
     */
    private fun addAccountItems() {
        items.add(MenuDividerItem())
        getCurrentPad()?.let { pad ->
            if (!isAccessibilityMode(pad)) {
                items.add(MenuItem(MenuItemType.EMAIL_FAMILY, resources.getString(R.string.menu_family_mails),
                        AppCompatResources.getDrawable(context, R.drawable.picto_menu_message)))
            } else {
                items.add(MenuItem(MenuItemType.ACCESSIBILITY, resources.getString(R.string.menu_accessibility),
                        AppCompatResources.getDrawable(context, R.drawable.picto_menu_accessibility)))
            }
        }
        items.add(MenuItem(MenuItemType.PARAMS, resources.getString(R.string.menu_support_params),
                AppCompatResources.getDrawable(context, R.drawable.picto_menu_settings)))
        items.add(MenuItem(MenuItemType.LOGOUT, resources.getString(R.string.menu_logout),
                AppCompatResources.getDrawable(context, R.drawable.picto_menu_logout)))
    }

    private fun getCurrentPad(): Pads? {
        return padDao.findCurrentPad()
    }

    private fun getCurrentUser(): LoginResponse? {
        return userDao.findCurrentUser()
    }

    /**
     * True only when padType is 0 and the pad is not in accessibility mode.
     */
    private fun isKittyAvailable(currentPad: Pads): Boolean {
        return currentPad.padType == 0 && !isAccessibilityMode(currentPad)
    }

    private fun isMailEnabled(currentPad: Pads): Boolean {
        return !isAccessibilityMode(currentPad)
    }

    /**
     * Needs a non-null user, a pad that passes isKittyAvailable and subscription rights from
     * hasSubscriptionRights.
     */
    private fun canManageSubscription(currentUser: LoginResponse?,
                                      currentPad: Pads): Boolean {
        return currentUser != null && isKittyAvailable(currentPad) && hasSubscriptionRights(currentUser,
                currentPad)
    }

    private fun otherPads(): List<Pads> {
        return padDao.otherPads
    }

    /** Fetches the user's pads again into the store, whose change rebuilds the menu. */
    fun refreshData() {
        // Errors are only logged, and the success callback does nothing. Any menu update comes
        // from the store listeners.
        fetchPads()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe({ }, { error -> Timber.e(error.localizedMessage) })
    }

    /** Publishes the entries again, so that the menu redraws them in the current text size. */
    fun refreshTextSize() {
        menuItems.value = items.toList()
    }

    /**
     * Detaches both listeners. Without this call, store changes keep triggering rebuilds.
     */
    fun stopListening() {
        pads().removeChangeListener(padsListener)
        users.removeChangeListener(usersListener)
    }

    /**
     * Outcome of logout, published through state.
     */
    enum class LogoutState {
        Success, Failure
    }
}
