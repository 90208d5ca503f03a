package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so a bare RawPost is valid with ident 0 and blank strings. gazetteId
 * and the Boolean? flags default to 0 or false yet also accept null, so readers must handle both.
 */
data class RawPost(
    @c_2("wall_post_id") val ident: Long = 0,
    @c_2("author_enabled") val authorEnabled: Boolean = false,
    @c_2("author_id") val authorId: Long = 0,
    @c_2("author_image_2x") val authorImage: String? = null,
    @c_2("author_name") val authorName: String = "",
    @c_2("date_tz") val date: String = "",
    @c_2("deleted_at_tz") val deletedAt: String? = null,
    @c_2("file") val file: String? = null,
    @c_2("full_image") val fullImage: String? = null,
    @c_2("gazette_date_tz") val gazetteDate: String? = null,
    @c_2("gazette_id") val gazetteId: Long? = 0,
    @c_2("image_2x") val image: String? = null,
    @c_2("image_resolution") val imageResolution: RawImageResolution? = null,
    @c_2("is_full_page") val isFullPage: Boolean? = false,
    @c_2("is_landscape") val isLandscape: Boolean? = false,
    @c_2("is_mosaic_excluded") val isMosaicExcluded: Boolean? = false,
    @c_2("is_private") val isPrivate: Boolean? = false,
    @c_2("is_published") val isPublished: Boolean? = false,
    @c_2("is_read") val isRead: Boolean? = false,
    @c_2("text") val text: String = "",
    @c_2("type") val type: String = "",
)
