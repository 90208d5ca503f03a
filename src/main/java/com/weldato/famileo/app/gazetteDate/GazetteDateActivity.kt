package com.weldato.famileo.app.gazetteDate

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToGazetteDate` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class GazetteDateActivity : AppCompatActivity()
