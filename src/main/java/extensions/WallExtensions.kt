package extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import com.weldato.famileo.app.family.editProfile.EditPasswordActivity
import com.weldato.famileo.app.post.model.PostData
import extras.ExtraKey

/** A post that a screen published, and where it stands in the wall. */
class PublishedPost(val id: Long, val position: Int)

const val EXTRA_POST_POSITION = "post_position"
const val EXTRA_REQUEST_REVIEW = "request_review"

/** The post that the wall was opened for, if any. */
fun Intent.getPostParam(): Long? = (getSerializableExtra(ExtraKey.PostData.value) as? PostData)?.id

fun Intent.getPublishedPost(): PublishedPost? =
    (getSerializableExtra(ExtraKey.PostData.value) as? PostData)?.let { PublishedPost(it.id, getIntExtra(EXTRA_POST_POSITION, 0)) }

fun Intent.shouldRequestReview(): Boolean = getBooleanExtra(EXTRA_REQUEST_REVIEW, false)

fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Shows [phone]; a tap offers to call it. */
fun TextView.setPhoneNumber(phone: String?) {
    text = phone.orEmpty()
    setOnClickListener { phone?.let { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) } }
}

fun RecyclerView.setupWithAdapter(adapter: RecyclerView.Adapter<*>, fixedSize: Boolean) {
    layoutManager = LinearLayoutManager(context)
    setHasFixedSize(fixedSize)
    this.adapter = adapter
}

/** Positions of the rows in view, or null while none is. */
fun RecyclerView.visibleRange(): IntRange? {
    val manager = layoutManager as? LinearLayoutManager ?: return null
    val first = manager.findFirstVisibleItemPosition()
    return if (first == RecyclerView.NO_POSITION) null else first..manager.findLastVisibleItemPosition()
}

/**
 * Adds an unselected tab titled [title] whose badge counts [count]; a [highlighted] counter takes
 * the action colour. Left unselected so that rebuilding the tabs selects none on its own.
 */
fun TabLayout.addCounterTab(title: Int, count: Int, highlighted: Boolean) {
    val tab = newTab().setText(title)
    addTab(tab, false)
    tab.orCreateBadge.apply {
        number = count
        isVisible = count > 0
        backgroundColor = ContextCompat.getColor(context, if (highlighted) R.color.newwall_action else R.color.newwall_nobody)
    }
}

fun Activity.openPasswordUpdate(launcher: ActivityResultLauncher<Intent>) =
    launcher.launch(Intent(this, EditPasswordActivity::class.java))

fun Activity.shareText(text: String) =
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))

/** Shares the family code to join the pad, then runs [onShared]. */
fun BaseActivity<ViewBinding>.shareFamilyCode(familyCode: String, onShared: () -> Unit) {
    shareText(getString(R.string.wall_share_family_code, familyCode))
    onShared()
}
