package com.weldato.famileo.app.webview

import java.io.Serializable

/** The title and address of a page that WebViewActivity shows (ExtraKey.WebviewInfo). */
data class WebViewInfo(val title: String, val url: String) : Serializable
