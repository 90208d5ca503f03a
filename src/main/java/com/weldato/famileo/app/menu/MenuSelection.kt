package com.weldato.famileo.app.menu

import com.weldato.famileo.app.menu.items.MenuItemType

/**
 * Shared top-level state; null means no menu entry is selected.
 */
var selection: MenuItemType? = null
