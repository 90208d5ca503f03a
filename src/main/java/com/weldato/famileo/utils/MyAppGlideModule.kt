package com.weldato.famileo.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.util.Util
import com.weldato.famileo.app.App

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Only high end devices decode bitmaps with the full ARGB_8888 format
        val preferredFormat =
            if (App.app.isHighEndDevice()) DecodeFormat.PREFER_ARGB_8888 else DecodeFormat.PREFER_RGB_565
        // These options become the default for every Glide request, and a single request can still
        // set its own format.
        builder.setDefaultRequestOptions(
            RequestOptions().format(preferredFormat)
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        App.app.isHighEndDevice()

        // NORMAL keeps Glide's default memory cache size.
        // Glide 4.16 runs this on a loader thread; the category is set on the main thread.
        Util.postOnUiThread { glide.setMemoryCategory(MemoryCategory.NORMAL) }
    }

    /**
     * Manifest parsing is off, so Glide modules declared in the manifest are ignored.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
