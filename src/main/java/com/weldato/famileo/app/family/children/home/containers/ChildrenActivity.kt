package com.weldato.famileo.app.family.children.home.containers

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToChildren` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class ChildrenActivity : AppCompatActivity()
