package com.weldato.famileo.app.family.profile.containers

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToProfile` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class ProfileActivity : AppCompatActivity()
