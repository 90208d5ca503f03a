package metadata

import java.io.Serializable

/** Whether the picture may take a full page of the gazette, handed to the crop and montage screens. */
data class FullPageMetadata(val enabled: Boolean = false) : Serializable
