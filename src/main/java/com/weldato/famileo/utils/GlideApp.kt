package com.weldato.famileo.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry point that Glide's annotation processor would generate for MyAppGlideModule (no processor
 * runs in this build): requests go through Glide, which applies the module's options.
 */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
