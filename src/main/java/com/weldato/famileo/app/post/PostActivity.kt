package com.weldato.famileo.app.post

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToNewMessage` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class PostActivity : AppCompatActivity()
