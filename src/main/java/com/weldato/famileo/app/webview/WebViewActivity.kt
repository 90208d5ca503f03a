package com.weldato.famileo.app.webview

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.weldato.famileo.databinding.ActivityWebviewBinding
import extras.ExtraKey

/**
 * Shows the page of the WebViewInfo extra under its title. Links inside the page are followed only
 * where the screen enables navigation (NavigationWebViewActivity); otherwise the page stays put.
 */
open class WebViewActivity : AppCompatActivity() {

    protected lateinit var vb: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(vb.root)
        val info = intent.getSerializableExtra(ExtraKey.WebviewInfo.value) as? WebViewInfo
        vb.webViewTitle.text = info?.title
        vb.webView.settings.javaScriptEnabled = true
        vb.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                !isNavigationEnabled()
        }
        info?.url?.let { vb.webView.loadUrl(it) }
    }

    open fun setNavigationEnabled(enabled: Boolean) {}

    open fun isNavigationEnabled(): Boolean = false
}
