/*
 * Sealed root of the presigned URL kinds, which the user and child interfaces extend.
 */
package com.weldato.famileo.model.data

sealed interface PreSignedUrlType
