package com.weldato.famileo.app.gallery.home.containers

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToHomeGallery` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class HomeGalleryActivity : AppCompatActivity()
