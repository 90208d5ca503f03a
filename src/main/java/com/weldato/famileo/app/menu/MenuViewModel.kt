package com.weldato.famileo.app.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.t
import b.a.k.a.a
import c.f.a.d_2
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseViewModel
import com.weldato.famileo.app.menu.items.MenuDividerItem
import com.weldato.famileo.app.menu.items.MenuEmailItem
import com.weldato.famileo.app.menu.items.MenuFamilyItem
import com.weldato.famileo.app.menu.items.MenuItem
import com.weldato.famileo.app.menu.items.MenuItemType
import com.weldato.famileo.app.menu.items.MenuPadItem
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.PushRegistration
import com.weldato.famileo.utils.SessionStore
import app.cache.PadQueries
import app.cache.PhotoQueries
import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads
import app.core.common.data.ext.hasSubscriptionRights
import app.core.common.data.ext.isAccessibilityMode
import app.core.common.data.ext.isShopAvailable
import d.a.b.h.e_2
import io.realm.f0
import io.realm.q
import io.realm.r

/**
 * Rebuilt from the current pad, the other pads and the current user each time, so menu entries
 * always reflect the stored data at the last rebuild.
 */
class MenuViewModel(private val padDao: PadQueries, private val userDao: PhotoQueries, private val context: Context) :
        BaseViewModel() {

    /**
     * getItem indexes into the same list that is published here, so positions stay valid only
     * until the next rebuild.
     */
    val menuItems = t<List<e_2<*>>>()
    private val items = mutableListOf<e_2<*>>()
    private val resources = context.resources
    private val stateLive = t<LoadState>()
    val state: LiveData<LoadState>
        get() = stateLive
    private var users: f0<LoginResponse> = userDao.findAllPhotos()

    /**
     * Any pad change except an ERROR change set triggers a full rebuild; errors keep the previous
     * menu.
     */
    private val padsListener = object : r<f0<Pads>> {
        override fun a(t: f0<Pads>?, changeSet: q) {
            if (changeSet.a() != q.b_2.ERROR) {
                rebuildMenu()
            }
        }
    }
    private val usersListener = object : r<f0<LoginResponse>> {
        override fun a(t: f0<LoginResponse>?, changeSet: q) {
            if (changeSet.a() != q.b_2.ERROR) {
                rebuildMenu()
            }
        }
    }

    /**
     * The menu is built once up front, so it has content before startListening is called.
     */
    init {
        rebuildMenu()
    }

    fun loadMemberNames(callback: (List<String>) -> Unit) {
        apiService
                .getMemberNames(AppPreferences().getCurrentPadId())
                .i(e.a.x.a.a())
                .g(e.a.q.b.a.a())
                .b(d_2.a(this))
                .d({
                    // The error branch also calls back with an empty list, so the caller always
                    // gets exactly one answer.
                    callback.invoke(it.names)
                }, { error ->
                    callback.invoke(emptyList())
                    l.a.a.b(error.localizedMessage)
                })
    }

    /**
     * Must be paired with stopListening using the same listener instances, or rebuilds keep
     * firing.
     */
    fun startListening() {
        pads().r(padsListener)
        users.r(usersListener)
    }

    /**
     * Section order is fixed: email, pad switch, subscriber items, account items. Subscriber items
     * are skipped when there are no pads.
     */
    fun rebuildMenu() {
        items.clear()
        val user = getCurrentUser()
        if (user != null) {
            items.add(MenuEmailItem(user))
        }
        addPadSwitchItems()
        if (!pads().isEmpty()) addSubscriberItems()
        addAccountItems()

        menuItems.n(items)
    }

    /**
     * Success is reported only if unregistering the device does not throw; any exception reports
     * Failure.
     */
    fun logout() {
        try {
            PushRegistration.unregisterDevice(this, SessionStore().getArn())
            stateLive.n(LoadState.Success)
        } catch (e: Exception) {
            stateLive.n(LoadState.Failure)
        }
    }

    fun getItem(index: Int): e_2<*> {
        return items[index]
    }

    private fun addSubscriberItems() {
        getCurrentPad()?.let { pad ->
            items.add(MenuDividerItem())
            items.add(MenuItem(MenuItemType.FAMILY, resources.getString(R.string.menu_my_family),
                    a.d(context, R.drawable.picto_menu_family)))
            items.add(MenuItem(MenuItemType.GALLERY, resources.getString(R.string.menu_gallery),
                    a.d(context, R.drawable.picto_menu_gallery)))
            items.add(MenuItem(MenuItemType.GAZETTES, resources.getString(R.string.menu_gazettes),
                    a.d(context, R.drawable.picto_menu_gazette)))
            // Subscription management requires the same conditions as the kitty, so it never
            // appears without it.
            if (isKittyAvailable(pad)) {
                items.add(MenuItem(MenuItemType.KITTY, resources.getString(R.string.menu_kitty),
                        a.d(context, R.drawable.money_box)))
            }
            if (canManageSubscription(getCurrentUser(), pad)) {
                items.add(MenuItem(MenuItemType.SUBSCRIPTION_MANAGEMENT,
                        resources.getString(R.string.menu_subscription_management),
                        a.d(context, R.drawable.laurels)))
            }
            val mailEnabled = isMailEnabled(pad)
            val shopEnabled = isShopAvailable(pad)
            // The divider is added only when at least one of the following entries follows,
            // avoiding an empty section.
            if (mailEnabled || shopEnabled) {
                items.add(MenuDividerItem())
            }
            if (mailEnabled) {
                items.add(MenuItem(MenuItemType.SPONSORSHIP, resources.getString(R.string.menu_sponsorship),
                        a.d(context, R.drawable.picto_menu_sponsorship)))
            }
            if (shopEnabled) {
                items.add(MenuItem(MenuItemType.SHOP, resources.getString(R.string.shop_android),
                        a.d(context, R.drawable.picto_menu_shop), true))
            }
        }
    }

    private fun addPadSwitchItems() {
        getCurrentPad()?.let { pad ->
            if (isAccessibilityMode(pad)) return
            items.add(MenuDividerItem())
            items.add(MenuPadItem(pad))
            otherPads().forEach {
                items.add(
                        MenuFamilyItem(MenuItemType.OTHER_PAD, it.id, it.name, a.d(context, R.drawable
                                .picto_menu_switch)))
            }
            items.add(MenuItem(MenuItemType.JOIN_FAMILY, resources.getString(R.string.menu_join_family),
                    a.d(context, R.drawable.picto_menu_plus)))
        }
    }

    private fun addAccountItems() {
        items.add(MenuDividerItem())
        // With no current pad neither the family mails nor the accessibility entry is shown;
        // settings and logout always are.
        getCurrentPad()?.let { pad ->
            if (!isAccessibilityMode(pad)) {
                items.add(MenuItem(MenuItemType.EMAIL_FAMILY, resources.getString(R.string.menu_family_mails),
                        a.d(context, R.drawable.picto_menu_message)))
            } else {
                items.add(MenuItem(MenuItemType.ACCESSIBILITY, resources.getString(R.string.menu_accessibility),
                        a.d(context, R.drawable.picto_menu_accessibility)))
            }
        }
        items.add(MenuItem(MenuItemType.PARAMS, resources.getString(R.string.menu_support_params),
                a.d(context, R.drawable.picto_menu_settings)))
        items.add(MenuItem(MenuItemType.LOGOUT, resources.getString(R.string.menu_logout),
                a.d(context, R.drawable.picto_menu_logout)))
    }

    private fun getCurrentPad(): Pads? {
        return padDao.findCurrentPad()
    }

    private fun getCurrentUser(): LoginResponse? {
        return userDao.findCurrentPhoto()
    }

    private fun isKittyAvailable(currentPad: Pads): Boolean {
        // Only padType 0 qualifies, e.g. padType 1 never shows the kitty.
        return currentPad.padType == 0 && !isAccessibilityMode(currentPad)
    }

    private fun isMailEnabled(currentPad: Pads): Boolean {
        return !isAccessibilityMode(currentPad)
    }

    private fun canManageSubscription(currentUser: LoginResponse?,
                                      currentPad: Pads): Boolean {
        return currentUser != null && isKittyAvailable(currentPad) && hasSubscriptionRights(currentUser,
                currentPad)
    }

    private fun otherPads(): List<Pads> {
        return padDao.getOtherPads()
    }

    fun stopListening() {
        pads().k(padsListener)
        users.k(usersListener)
    }

    enum class LoadState {
        Success, Failure
    }
}
