package com.weldato.famileo.app.menu.items

import app.core.common.data.model.Pads

/** The current family, by name; it opens the family pad. */
class MenuPadItem(pad: Pads) : MenuItem(MenuItemType.PAD, pad.name.orEmpty(), null)
