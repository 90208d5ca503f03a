/*
 * A shop web view that asks for confirmation before closing. The left toolbar button becomes a
 * close button, and back first walks the page history.
 */
package com.weldato.famileo.app.shop.containers

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import com.weldato.famileo.R
import com.weldato.famileo.app.webview.WebViewActivity
import app.navigation.alertYesNo

class ShopWebViewActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ImageButton>(R.id.webViewLeftButton).run {
            setImageResource(R.drawable.close_white)
            setOnClickListener { confirmClose() }
            visibility = View.VISIBLE
        }
    }

    private fun confirmClose() {
        val message = getString(R.string.shop_cancel_confirmation)

        alertYesNo(message = message,
            yesCallback = {
                finish()
            })
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webView)
        // The yes/no prompt appears only when no page history remains; answering yes finishes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            confirmClose()
        }
    }
}
