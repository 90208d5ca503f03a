/*
 * Loads URLs into an ImageView with Glide. Each public extension builds a new RequestOptions from
 * commonOptions and adds its own crop or transform and placeholder. It then hands that
 * RequestOptions to loadInto, which starts the request with full disk caching.
 */
package com.weldato.famileo.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.weldato.famileo.R
import com.weldato.famileo.app.App

/**
 * Base of every load, made anew for each one, since RequestOptions change in place: a load's crop,
 * transform and placeholder stay with it. SIZE_ORIGINAL decodes at the source's own size instead
 * of the view's size.
 */
private val commonOptions: RequestOptions get() = RequestOptions()
    .dontAnimate()
    .override(Target.SIZE_ORIGINAL)

/* ------------------------------------------------------------- */
/* Loading — posts                                               */
/* ------------------------------------------------------------- */

fun ImageView.loadPost(
    url: String?,
    context: Context = App.app
) = loadPostPlaceholder(url, this, context)

/**
 * Center crop fills the whole view and trims what overflows; the placeholder shows until the image
 * arrives.
 */
private fun loadPostPlaceholder(url: String?, view: ImageView, context: Context) {
    val options = commonOptions
        .centerCrop()
        .placeholder(R.drawable.placeholder_image)
    loadInto(url, view, options, context)
}

/* ------------------------------------------------------------- */
/* Loading — profiles                                            */
/* ------------------------------------------------------------- */

fun ImageView.loadProfile(
    url: String?,
    context: Context = App.app
) = loadProfilePlaceholder(url, this, context)

/**
 * CircleCrop trims the image to a circle, so avatars show round.
 */
private fun loadProfilePlaceholder(url: String?, view: ImageView, context: Context) {
    val options = commonOptions
        .transform(CircleCrop())
        .placeholder(R.drawable.avatar)
    loadInto(url, view, options, context)
}

/* ------------------------------------------------------------- */
/* Loading                                                        */
/* ------------------------------------------------------------- */

fun ImageView.loadWithPlaceholder(
    url: String?,
    placeholder: Int? = null,
    context: Context = App.app,
    listener: RequestListener<Drawable>? = null,
    crop: Boolean = true
) {
    // With crop false, the image is not scaled by a crop transform at all.
    if (crop) loadCropped(url, placeholder, this, context, listener)
    else loadUncropped(url, placeholder, this, context, listener)
}

private fun loadCropped(
    url: String?,
    placeholder: Int?,
    view: ImageView,
    context: Context,
    listener: RequestListener<Drawable>?
) {
    // optionalCenterCrop skips resource types Glide has no transformation for, where centerCrop
    // would fail on them.
    val options = commonOptions
        .optionalCenterCrop()
        .apply { placeholder?.let { this.placeholder(it) } }
    loadInto(url, view, options, context, listener)
}

private fun loadUncropped(
    url: String?,
    placeholder: Int?,
    view: ImageView,
    context: Context,
    listener: RequestListener<Drawable>?
) {
    val options = commonOptions
        .apply { placeholder?.let { this.placeholder(it) } }
    loadInto(url, view, options, context, listener)
}

private fun loadInto(
    url: String?,
    view: ImageView,
    options: RequestOptions,
    context: Context,
    listener: RequestListener<Drawable>? = null
) {
    // The disk cache strategy is set after the options are applied, so ALL holds whatever the
    // options said, caching both the source data and the transformed result.
    GlideApp.with(context)
        .load(url)
        .listener(listener)
        .apply(options)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(view)
}
