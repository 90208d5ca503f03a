package com.weldato.famileo.app.joinFamily

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToConfirmJoinFamily` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class ConfirmJoinFamilyActivity : AppCompatActivity()
