package com.weldato.famileo.app.invitation.containers

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToUserContacts` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class UserContactsActivity : AppCompatActivity()
