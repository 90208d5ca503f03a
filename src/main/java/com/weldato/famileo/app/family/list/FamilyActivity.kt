/*
 * Member list in the default family mode, with an invitation icon in the action bar; selecting a
 * member opens that member's profile.
 */
package com.weldato.famileo.app.family.list

import android.os.Bundle
import android.widget.ImageButton
import app.ViewIds
import app.core.common.data.model.Pads
import app.navigation.goToInvitation
import app.navigation.goToProfile
import com.weldato.famileo.R
import com.weldato.famileo.service.api.model.FamilyMemberResponse as FamilyMember

class FamilyActivity : MemberListActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setActionBarTitle(getString(R.string.menu_my_family))
        setActionBarRightIcon(R.drawable.picto_invitation)
        findViewById<ImageButton>(ViewIds.rightIconButton).setOnClickListener { goToInvitation() }
    }

    override fun onMemberSelected(pads: Pads?, familyMember: FamilyMember) {
        // Passes the member's id, not its userId, with false.
        goToProfile(familyMember.id, false)
    }
}
