/*
 * Converts between layout strings and GazetteAccessibilityLayoutType constants.
 */
package com.weldato.famileo.model.data

import java.util.Locale

class GazetteAccessibilityLayoutTypeMapper {
    fun parseLayoutType(accessibilityLayout: String): GazetteAccessibilityLayoutType {
        // Input that matches no constant name after upper-casing, such as "foo", makes valueOf
        // throw, and runCatching turns that into GENERAL; Locale.US keeps the casing independent
        // of the device locale.
        return runCatching { GazetteAccessibilityLayoutType.valueOf(accessibilityLayout.uppercase(Locale.US)) }.getOrNull()
            ?: GazetteAccessibilityLayoutType.GENERAL
    }

    /**
     * Gives the lower-case form of a constant's name.
     */
    fun toLowerCaseName(gazetteAccessibilityLayoutType: GazetteAccessibilityLayoutType) =
        gazetteAccessibilityLayoutType.name.lowercase(Locale.US)
}
