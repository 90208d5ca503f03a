package com.weldato.famileo.app.post.data

import java.io.File
import java.io.Serializable

/**
 * A post as it is written or shown, handed between screens as an intent extra
 * (ExtraKey.PostData). One class for the `post.data` and `post.model` names.
 */
data class PostData(
    var id: Long = 0L,
    var isShared: Boolean = false,
    var imageUri: String? = null,
    var padIds: MutableList<Long> = mutableListOf(),
    var photoFile: File? = null
) : Serializable
