/*
 * Lists the two orientations an image requirement can target.
 */
package com.weldato.famileo.model.data

enum class ImageOrientationEntity {
    PORTRAIT,
    LANDSCAPE,
}
