package com.weldato.famileo.app.gallery.list

import androidx.appcompat.app.AppCompatActivity

/**
 * Screen that stands empty in this project: `goToGalleryList` of app/navigation/Navigation.kt starts it, and no
 * file holds or describes it. It shows its label (manifest) only.
 */
class GalleryListActivity : AppCompatActivity()
