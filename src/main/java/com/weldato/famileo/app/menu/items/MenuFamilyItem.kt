package com.weldato.famileo.app.menu.items

import android.graphics.drawable.Drawable

/** Another family of the user: choosing it makes it the current one. */
class MenuFamilyItem(type: MenuItemType, val familyId: Long, name: String?, icon: Drawable?) :
    MenuItem(type, name.orEmpty(), icon) {

    override fun equals(other: Any?): Boolean = other is MenuFamilyItem && other.familyId == familyId

    override fun hashCode(): Int = familyId.hashCode()
}
