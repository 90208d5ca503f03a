/*
 * Two layout choices, and toDisplayString maps each one to a label.
 */
package com.weldato.famileo.model.data

enum class GazetteAccessibilityLayoutType {
    GENERAL,
    CONTRAST
}
