package provider

import com.weldato.famileo.R

/** The app's shared file paths, for FamileoFileProvider (and its manifest entry). */
object FileProviderConfig {
    val pathsRes = R.xml.file_paths
    const val AUTHORITY = "com.weldato.famileo.fileprovider"
}
