package com.weldato.famileo.app.webview

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.weldato.famileo.R
import com.weldato.famileo.databinding.ActivityWebviewBinding
import extras.ExtraKey

/**
 * Shows the page of the WebViewInfo extra under its title, with a close button that calls
 * [onCloseRequested]. Links inside the page are followed only where the screen enables navigation
 * (NavigationWebViewActivity); otherwise the page stays put.
 */
open class WebViewActivity : AppCompatActivity() {

    protected lateinit var vb: ActivityWebviewBinding
    val viewBinding: ViewBinding get() = vb

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(vb.root)
        val info = getWebViewContent()
        vb.webViewLeftButton.run {
            setImageResource(R.drawable.close_white)
            setOnClickListener { onCloseRequested() }
            isVisible = true
        }
        vb.webViewTitle.text = info?.title
        vb.webView.settings.javaScriptEnabled = true
        vb.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                !isNavigationEnabled()
        }
        info?.url?.let { vb.webView.loadUrl(it) }
    }

    fun getWebViewContent(): WebViewInfo? = intent.getSerializableExtra(ExtraKey.WebviewInfo.value) as? WebViewInfo

    /** The status bar takes the colour of the title bar. */
    fun setupStatusBar() {
        window.statusBarColor = getColor(R.color.hub_toolbar)
    }

    open fun onCloseRequested() = finish()

    open fun setNavigationEnabled(enabled: Boolean) {}

    open fun isNavigationEnabled(): Boolean = false
}
