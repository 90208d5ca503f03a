/*
 * Two fixed orientation values, one of which each ImageRequirementEntity carries.
 */
package com.weldato.famileo.model.data.config

enum class ImageOrientationEntity {
    PORTRAIT,
    LANDSCAPE
}
