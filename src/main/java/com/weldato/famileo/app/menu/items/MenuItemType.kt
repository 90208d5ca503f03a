package com.weldato.famileo.app.menu.items

/** The side menu's entries, as MenuActivity tells them apart and MenuSelection keeps them. */
enum class MenuItemType {
    USER, PAD, OTHER_PAD, JOIN_FAMILY, FAMILY, GALLERY, GAZETTES, KITTY, SUBSCRIPTION_MANAGEMENT,
    SPONSORSHIP, SHOP, EMAIL_FAMILY, ACCESSIBILITY, PARAMS, LOGOUT
}
