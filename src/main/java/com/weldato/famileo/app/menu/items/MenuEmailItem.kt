package com.weldato.famileo.app.menu.items

import app.core.common.data.model.LoginResponse

/** The menu's first entry: the current user, by email; it opens the user's profile. */
class MenuEmailItem(user: LoginResponse) : MenuItem(MenuItemType.USER, user.email.orEmpty(), null)
