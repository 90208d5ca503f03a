/*
 * Shows the shop in the shared web view screen and passes the sub page named by the deep link to
 * the subscription service on creation. Back presses step through the web view history first. When
 * the history is empty, or the page asks to close, the same confirmation dialog opens, and it
 * finishes the activity when confirmed.
 */
package com.weldato.famileo.app.shop

import android.os.Bundle
import com.weldato.famileo.app.webview.WebViewActivity
import com.weldato.famileo.databinding.ActivityWebviewBinding as ActivityWebViewBinding
import extensions.showErrorDialog
import org.koin.android.ext.android.inject
import com.weldato.famileo.R.string as StringR
import subscription.SubscriptionService
import java.net.URL

class ShopWebViewActivity : WebViewActivity() {

    private val subscriptionService: SubscriptionService by inject()

    // region Life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()
        openDeepLink()
    }

    override fun onBackPressed() {
        (viewBinding as ActivityWebViewBinding).webView.apply {
            if (canGoBack()) {
                goBack()
            } else {
                showExitDialog()
            }
        }
    }

    private fun openDeepLink() {
        // The last path segment of the deep link selects the shop sub page
        val subPage = getWebViewContent()?.deeplink?.let {
            try {
                URL(it).path.split('/').last()
            } catch (e: Exception) {
                null
            }
        }
        if (subPage != null) {
            subscriptionService.handleDeepLink(subPage)
        }
    }
    // endregion

    // region Callbacks
    override fun onCloseRequested() {
        showExitDialog()
    }
    // endregion

    // region Dialog
    private fun showExitDialog() {
        showErrorDialog(
            message = getString(StringR.error_dialog_message_shop_close),
            onConfirm = { finish() }
        )
    }
    // endregion
}
