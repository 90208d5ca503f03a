package extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.weldato.famileo.R
import links.ShopLink

/** Hands [url] to the app that the user picks to share it. */
fun Activity.shareLink(url: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
    startActivity(Intent.createChooser(send, getString(R.string.shop_link_share)))
}

/** Asks what to do with the link: share it, or open it in the browser. */
fun Activity.showLinkDialog(link: ShopLink) {
    AlertDialog.Builder(this)
        .setTitle(link.title)
        .setMessage(link.urlToShare)
        .setPositiveButton(R.string.shop_link_open) { _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.urlToShare)))
        }
        .setNeutralButton(R.string.shop_link_share) { _, _ -> shareLink(link.urlToShare) }
        .show()
}
