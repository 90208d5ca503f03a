/*
 * User-side presigned URL kinds: a regular image and a large image.
 */
package com.weldato.famileo.model.data

sealed interface UserPresignedUrlType : PreSignedUrlType {
    data object Image : UserPresignedUrlType
    data object LargeImage : UserPresignedUrlType
}
