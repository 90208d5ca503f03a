/*
 * Member list in transfer mode: picking a member arms a validate button that, after a yes/no
 * alert, asks the view model for the transfer.
 */
package com.weldato.famileo.app.family.list

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.ViewIds
import app.core.common.data.model.Pads
import app.navigation.goToInvitation
import app.navigation.alertYesNo
import com.weldato.famileo.R
import com.weldato.famileo.app.family.list.model.MemberListAdapter.MemberListMode
import com.weldato.famileo.service.api.model.FamilyMemberResponse as FamilyMember

class TransferActivity : MemberListActivity() {
    override fun getMode(): MemberListMode {
        return MemberListMode.TRANSFER
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setActionBarTitle(getString(R.string.subscription_transfer_title))
        showRightTextButton(getString(R.string.generic_validate))
        // The button gets its text, then stays hidden until onMemberSelected reveals it.
        hideRightTextButton()
    }

    override fun onMemberSelected(pads: Pads?, familyMember: FamilyMember) {
        // Each selection sets a new listener, so the button acts on the last selected member.
        findViewById<Button>(ViewIds.rightTextButton).setOnClickListener(ConfirmClickListener(pads, familyMember))
        revealRightTextButton()
    }

    override fun setupButtons() {
        findViewById<Button>(ViewIds.inviteButton).setOnClickListener {
            goToInvitation()
            finish()
        }
    }

    private inner class ConfirmClickListener(
        private val pads: Pads?,
        private val familyMember: FamilyMember
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // With null pads the click does nothing; only the alert's positive choice runs the
            // transfer, with the member's userId and the pads id.
            if (pads != null) {
                this@TransferActivity.alertYesNo(
                        null,
                        getString(
                                R.string.subscription_payment_management_alert_desc, pads.name
                        ), {
                    viewModel.transfer(familyMember.userId, pads.id)
                }, null
                )
            }
        }
    }
}
