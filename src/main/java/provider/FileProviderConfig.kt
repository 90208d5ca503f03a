package provider

import com.weldato.famileo.R

/** The paths that FamileoFileProvider shares (res/xml/file_paths.xml). */
object FileProviderConfig {
    val pathsRes: Int = R.xml.file_paths
}
