/*
 * No-argument callable that runs the goToInvitation navigation extension on the wall activity.
 */
package com.weldato.famileo.app.wall

import app.navigation.goToInvitation

internal class GoToInvitationAction(private val activity: WallActivity) : () -> Unit {
    override fun invoke() {
        activity.goToInvitation()
    }
}
