/*
 * A WebViewActivity that keeps its navigation flag in a local field, and whose back press first
 * walks back through the web view's history.
 */
package com.weldato.famileo.app.webview

class NavigationWebViewActivity : WebViewActivity() {

    private var navigationEnabled = true

    override fun setNavigationEnabled(enabled: Boolean) {
        this.navigationEnabled = enabled
    }

    override fun isNavigationEnabled(): Boolean {
        return navigationEnabled
    }

    override fun onBackPressed() {
        if (vb.webView.canGoBack()) {
            vb.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
