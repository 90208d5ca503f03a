/*
 * Holds one wall post as Gson decodes it, with each JSON key mapped to a Kotlin property by
 * @SerializedName. The family wall, structure wall, create and update replies all carry this type
 * as their post payload.
 */
package com.weldato.famileo.service.api.post.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and a key missing from
 * the JSON keeps its default. An explicit JSON null still overwrites the default, so gazetteId is
 * 0 when the key is absent but null when the key is sent as null.
 */
data class RawPost(
    @SerializedName("wall_post_id") val ident: Long = 0,
    @SerializedName("author_enabled") val authorEnabled: Boolean = false,
    @SerializedName("author_id") val authorId: Long = 0,
    @SerializedName("author_image_2x") val authorImage: String? = null,
    @SerializedName("author_name") val authorName: String = "",
    @SerializedName("date_tz") val date: String = "",
    @SerializedName("deleted_at_tz") val deletedAt: String? = null,
    @SerializedName("file") val file: String? = null,
    @SerializedName("full_image") val fullImage: String? = null,
    @SerializedName("gazette_date_tz") val gazetteDate: String? = null,
    @SerializedName("gazette_id") val gazetteId: Long? = 0,
    @SerializedName("image_2x") val image: String? = null,
    @SerializedName("image_resolution") val imageResolution: RawImageResolution? = null,
    @SerializedName("is_full_page") val isFullPage: Boolean? = false,
    @SerializedName("is_landscape") val isLandscape: Boolean? = false,
    @SerializedName("is_mosaic_excluded") val isMosaicExcluded: Boolean? = false,
    @SerializedName("is_private") val isPrivate: Boolean? = false,
    @SerializedName("is_published") val isPublished: Boolean? = false,
    @SerializedName("is_read") val isRead: Boolean? = false,
    @SerializedName("text") val text: String = "",
    @SerializedName("type") val type: String = "",
)
