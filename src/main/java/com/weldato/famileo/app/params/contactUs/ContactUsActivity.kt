package com.weldato.famileo.app.params.contactUs

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToContactUs` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class ContactUsActivity : AppCompatActivity()
