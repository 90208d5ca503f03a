package shoplist

import app.core.common.data.model.Shop
import core.app.api.data.model.Event

/**
 * What the bound shop list shows: the family's events, then its shops; while no shop can be shown,
 * [shopLink] is the address of the shop's web page that the user may share instead.
 */
data class ShopState(
    val loading: Boolean = false,
    val eventItems: List<Event> = emptyList(),
    val shopItems: List<Shop> = emptyList(),
    val shopLink: String = "",
)
