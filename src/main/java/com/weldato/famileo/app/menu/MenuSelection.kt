package com.weldato.famileo.app.menu

import com.weldato.famileo.app.menu.items.MenuItemType

/**
 * Shared top-level state; null means no menu entry is selected.
 */
var selection: MenuItemType? = null

/** The menu's selected entry as its callers name it, held in [selection] above. */
object MenuSelection {
    var selection: MenuItemType?
        get() = com.weldato.famileo.app.menu.selection
        set(value) {
            com.weldato.famileo.app.menu.selection = value
        }
}
