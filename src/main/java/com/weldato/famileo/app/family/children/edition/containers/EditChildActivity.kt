package com.weldato.famileo.app.family.children.edition.containers

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToEditChild` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class EditChildActivity : AppCompatActivity()
