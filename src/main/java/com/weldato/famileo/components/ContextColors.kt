package com.weldato.famileo.components

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour resource as six hex digits (RRGGBB), for a `<font color=#...>` tag. */
fun Context.getHexColor(colorRes: Int): String =
    String.format("%06X", ContextCompat.getColor(this, colorRes) and 0xFFFFFF)
