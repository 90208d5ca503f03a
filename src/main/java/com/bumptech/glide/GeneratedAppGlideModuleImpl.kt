package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.module.AppGlideModule
import com.weldato.famileo.utils.MyAppGlideModule

/**
 * What Glide's annotation processor generates for the app's @GlideModule (no processor runs in
 * this build): Glide loads this class by name and hands its options and components to
 * MyAppGlideModule.
 */
@Suppress("unused")
internal class GeneratedAppGlideModuleImpl(@Suppress("UNUSED_PARAMETER") context: Context) : GeneratedAppGlideModule() {
    private val appGlideModule: AppGlideModule = MyAppGlideModule()

    override fun applyOptions(context: Context, builder: GlideBuilder) = appGlideModule.applyOptions(context, builder)

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) =
        appGlideModule.registerComponents(context, glide, registry)

    override fun isManifestParsingEnabled(): Boolean = appGlideModule.isManifestParsingEnabled

    override fun getExcludedModuleClasses(): Set<Class<*>> = emptySet()
}
