package app.core.common.data.ext

import app.core.common.data.model.LoginResponse
import app.core.common.data.model.Pads

/** A pad is active while its status is 1. */
fun Pads.isActive(): Boolean = status == 1

fun isShopAvailable(pad: Pads): Boolean = pad.shopAvailable

fun isAccessibilityMode(pad: Pads): Boolean = pad.accessibilityMode

/** Only the pad's manager manages its subscription. */
fun hasSubscriptionRights(user: LoginResponse, pad: Pads): Boolean = pad.managerId == user.ident
