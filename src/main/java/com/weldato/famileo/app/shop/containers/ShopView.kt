package com.weldato.famileo.app.shop.containers

/** The shop screen as its view model drives it: a tapped shop opens its page. */
interface ShopView {
    fun openWebView(url: String)
}
