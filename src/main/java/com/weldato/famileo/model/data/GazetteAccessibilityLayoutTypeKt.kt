/*
 * Turns each layout type into its localized label through Context, and because the when has no
 * else, a new enum value needs a branch here.
 */
@file:JvmName("GazetteAccessibilityLayoutTypeKt")

package com.weldato.famileo.model.data

import android.content.Context
import com.weldato.famileo.R.string as StringRes

fun GazetteAccessibilityLayoutType.toDisplayString(context: Context): String {
    return when (this) {
        GazetteAccessibilityLayoutType.GENERAL -> context.getString(StringRes.general_layout)
        GazetteAccessibilityLayoutType.CONTRAST -> context.getString(StringRes.contrast_layout)
    }
}
