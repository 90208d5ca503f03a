package com.weldato.famileo.app.webview

import java.io.Serializable

/**
 * The title and address of a page that WebViewActivity shows (ExtraKey.WebviewInfo), and the deep
 * link that opened it, if any.
 */
data class WebViewInfo(val title: String, val url: String, val deeplink: String? = null) : Serializable
