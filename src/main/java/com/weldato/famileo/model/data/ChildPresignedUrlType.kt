/*
 * Child-side presigned URL kind, whose only case is Image.
 */
package com.weldato.famileo.model.data

sealed interface ChildPresignedUrlType : PreSignedUrlType {
    data object Image : ChildPresignedUrlType
}
