package app

import com.weldato.famileo.R

/**
 * The view ids that the older screens look up, under the names they use (one holder for the
 * `app.ViewIds`, `app.shared.core.ViewIds` and `core.app.shared.ViewIds` imports).
 */
object ViewIds {
    // Action bar of MenuActivity (layout activity_base)
    val rightIconButton = R.id.actionBarRightButton
    val rightTextButton = R.id.rightTextButton

    // AccessibilityActivity
    val accessibilitySwitch = R.id.accessibilitySwitch
    val info = R.id.info
    val titleTextView = R.id.titleTextView
    val subtitle = R.id.subtitle

    // Member lists (FamilyActivity, TransferActivity)
    val inviteButton = R.id.inviteButton
    val editTextSearch = R.id.editTextSearch
    val recyclerView = R.id.recyclerView
    val textViewTop = R.id.textViewTop
    val groupSingleMember = R.id.groupSingleMember

    // Payment screens
    val textViewAmount = R.id.textViewAmount
    val webView = R.id.webView
    val groupContent = R.id.groupContent
}
