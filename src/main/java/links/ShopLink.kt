package links

/** A shop page offered to the user: the dialog's title and the address that is shared or opened. */
data class ShopLink(val title: String, val urlToShare: String)
