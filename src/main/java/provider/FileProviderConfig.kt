package provider

import com.weldato.famileo.R

/** The paths that FamileoFileProvider shares: the app's cache, where cropped pictures are written. */
object FileProviderConfig {
    val pathsRes = R.xml.file_paths
}
