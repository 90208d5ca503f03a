/*
 * Loads an image from a Uri with Glide, shows it in an image view under a crop overlay, and cuts
 * the framed part out of the decoded bitmap. loadImage decodes a size-capped bitmap into
 * originalBitmap and size, then displays it; when the display succeeds, CropLoadListener sets
 * onReady and the pending pre-draw listener runs layoutCropArea. layoutCropArea centres the crop
 * frame, stores it in cropRect and baseRect, and reports the output size through
 * dispatchCropChange. crop() later maps cropRect from view coordinates to bitmap pixels with
 * computeCropInfo, scales per the spec and crops, all reading the state those earlier steps left.
 */
package com.weldato.image.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import bitmaps.MaxSizeTransformation
import bitmaps.cropped
import bitmaps.scale
import bitmaps.size
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import cropping.CropInfo
import com.weldato.image.crop.CropOverlay
import cropping.CropSize
import cropping.CropSpec
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlin.math.max
import kotlin.math.min
import logging.AppLogger
import transform.BitmapCropper
import transform.ZoomState
import transform.ZoomTransaction

internal class CropLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * crop() switches to this provider's background dispatcher.
     */
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()

    /**
     * Replaced on each loadImage by rebuildViews, so getTargetRect always measures the view
     * currently showing the bitmap.
     */
    private var imageView: CropImageView = CropImageView.create(context)
    /**
     * Created once and re-added above each new image view; it fills this layout and draws the
     * frame.
     */
    private val overlayView: CropOverlay = CropOverlay(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
    }

    // Bitmap as loaded, before any cropping.
    private lateinit var originalBitmap: Bitmap

    // Size of the loaded bitmap.
    private var size: CropSize = CropSize(0, 0)
    /**
     * The crop frame in this layout's coordinates; the same object is handed to the overlay and
     * image view, so code that moves it works on a copy.
     */
    private var cropRect: RectF? = null
    /**
     * Null means no aspect constraint: the overlay is hidden, no size is reported, and crop() uses
     * BitmapCropper on the whole bitmap.
     */
    private var cropSpec: CropSpec? = null

    // Area covered by the fitted image; replaces the target area when the crop rectangle encloses it.
    private var baseRect = RectF()

    private var onReady = false // set once the image view has shown the bitmap, reset when a new bitmap arrives
    /**
     * Receives the output size in bitmap pixels after scaling, not the on-screen frame size.
     */
    var onCropAreaChanged: (CropSize) -> Unit = {}

    /**
     * Maps a frame in view coordinates to a pixel offset and size in originalBitmap, moving the
     * given rectangle in place. Example: bitmap width 1000, target area left 50 width 500, crop
     * left 100 width 200: scale is 2, so left is 100 and width 400.
     */
    private fun computeCropInfo(cropRect: RectF, targetArea: RectF): CropInfo {
        // Move the crop rectangle to lie within the target area
        var targetArea = targetArea
        // When the frame encloses the image area, the fitted image bounds from the last full
        // layout are used instead.
        if (cropRect.contains(targetArea)) targetArea = baseRect
        // Each axis shifts by the overshoot; left is checked before right, so a frame wider than
        // the area is aligned on its left edge.
        if (!targetArea.contains(cropRect)) {
            cropRect.offset(
                when {
                    cropRect.left < targetArea.left -> targetArea.left - cropRect.left
                    cropRect.right > targetArea.right -> targetArea.right - cropRect.right
                    else -> 0f
                },
                when {
                    cropRect.top < targetArea.top -> targetArea.top - cropRect.top
                    cropRect.bottom > targetArea.bottom -> targetArea.bottom - cropRect.bottom
                    else -> 0f
                }
            )
        }

        val cropLeft = cropRect.left
        val cropTop = cropRect.top
        val cropWidth = cropRect.width()
        val cropHeight = cropRect.height()
        val targetLeft = targetArea.left
        val targetTop = targetArea.top
        val fullWidth = targetArea.width()
        val fullHeight = targetArea.height()
        
        // Calculate boundaries of mapped crop
        val clampedLeft = min(fullWidth, max(0f, cropLeft - targetLeft))
        val clampedTop = min(fullHeight, max(0f, cropTop - targetTop))
        
        // Bitmap pixels per view pixel along the width; the vertical mapping uses this same
        // factor.
        val scale = size.width.toFloat() / fullWidth
        // toInt truncates, and max keeps the offset from going below zero.
        val left = (max(0, (clampedLeft * scale).toInt()))
        val top = (max(0, (clampedTop * scale).toInt()))
        
        // Calculate final size within image boundaries
        val cropSize = CropSize(
            min(size.width - left, (cropWidth * scale).toInt()),
            min(size.height - top, (cropHeight * scale).toInt())
        )
        return CropInfo(left, top, cropSize)
    }

    private fun computeScale(info: CropInfo, spec: CropSpec): Float {
        // A factor of 1 or less toward the spec's minimum size wins; otherwise the factor toward
        // its aspect size is used.
        val scaleFactor = info.size.scaleTo(spec.minSize())
        return if (scaleFactor <= 1f) scaleFactor else info.size.scaleTo(spec.aspectSize())
    }

    /**
     * Makes the same scale decision as cropBitmapWith, so the reported size matches what crop()
     * produces for the same frame.
     */
    private fun computeCropSize(cropRect: RectF, targetArea: RectF, spec: CropSpec): CropSize {
        val info = computeCropInfo(cropRect, targetArea)
        val scale = computeScale(info, spec)
        return if (scale < 1f || usedForMerge) info.size.scaled(scale) else info.size
    }

    /**
     * Scales the whole bitmap first, then crops with the offsets scaled by the same factor so they
     * stay aligned.
     */
    private fun cropBitmapWith(info: CropInfo, spec: CropSpec): Bitmap {
        val scale = computeScale(info, spec)
        val scaledBitmap: Bitmap
        val scaledInfo: CropInfo
        if (scale < 1f || usedForMerge) {
            scaledBitmap = originalBitmap.scale(scale)
            scaledInfo = info.scaled(scale)
        } else {
            // No scaled copy here; the original bitmap is cropped directly.
            scaledBitmap = originalBitmap
            scaledInfo = info
        }
        val cropRect = scaledInfo.toRect(scaledBitmap.size)
        return scaledBitmap.cropped(cropRect)
    }

    private fun cropBitmap(cropRect: RectF, targetArea: RectF, spec: CropSpec): Bitmap {
        return cropBitmapWith(computeCropInfo(cropRect, targetArea), spec)
    }

    /**
     * Used only without a spec; the crop frame is ignored.
     */
    private fun cropOriginalBitmap(): Bitmap {
        return BitmapCropper().crop(originalBitmap)
    }

    /**
     * The image view's hit rectangle in this layout's coordinates, the area computeCropInfo
     * measures the frame against.
     */
    private fun getTargetRect(): RectF {
        val targetRect = Rect()
        imageView.getHitRect(targetRect)
        return RectF(targetRect)
    }

    // Once the image is ready, lays out the crop area on the next pre-draw pass and removes the listener.
    private fun addPreDrawListener(callback: CropLoadCallback) {
        // Captured at registration; it may no longer be alive when the listener removes itself.
        val viewTreeObserver = viewTreeObserver
        try {
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Until the image has been shown this does nothing and stays registered, so it
                    // runs again on every pre-draw.
                    if (onReady) {
                        layoutCropArea(true)
                        try {
                            // A dead observer cannot be used, so fall back to the overlay's current one.
                            if (viewTreeObserver.isAlive) {
                                viewTreeObserver.removeOnPreDrawListener(this)
                            } else {
                                overlayView.getViewTreeObserver().removeOnPreDrawListener(this)
                            }
                        } catch (e: Exception) {
                            AppLogger.d(e, "Error drawing crop layout")
                        }
                    }
                    // True lets each frame draw.
                    return true
                }
            })
        } catch (e: Exception) {
            // A failure to register is reported as a failed load.
            callback.onCropFailed()
        }
    }

    /**
     * removeAllViews detaches the overlay first, since addView throws for a child that already has
     * a parent; index 1 places it above the image.
     */
    private fun rebuildViews() {
        removeAllViews()
        imageView = CropImageView.create(context)
        addView(imageView, 0)
        addView(overlayView, 1)
    }

    /**
     * Example: container 1000x800, image 2000x1000, fitScale 0.5. Without a spec the ratio is 2,
     * giving a 1000x500 frame at 0,150,1000,650. With a 1:1 spec the width is min(1000,
     * 0.5*1000)=500 and the frame is 250,150,750,650.
     */
    private fun layoutCropArea(doLayout: Boolean) {
        val originalWidth = size.width.toFloat()
        val originalHeight = size.height.toFloat()

        val containerWidth = width.toFloat()
        val containerHeight = height.toFloat()

        // Fit the image inside the view
        val fitScale = min(containerWidth / originalWidth, containerHeight / originalHeight)
        val actualImgWidth = min(containerWidth, fitScale * originalWidth)
        val actualImgHeight = min(containerHeight, fitScale * originalHeight)

        // Crop area with the spec's aspect ratio, or the image's own one without a spec
        val spec = cropSpec
        val targetAspectSize = spec?.aspectSize()
        val targetAspectRatio = targetAspectSize?.aspectRatio() ?: (originalWidth / originalHeight)

        val cropAreaWidth = min(containerWidth, fitScale * min(originalWidth, originalHeight * targetAspectRatio))
        val cropAreaHeight = min(containerHeight, cropAreaWidth / targetAspectRatio)

        // Example: a 500x500 frame, fitScale 0.5 and an aspect size of 100x100 give
        // min(5,5)/0.5=10; values below 1 become 1.
        val sampleSize = if (targetAspectSize != null) {
            max(
                1f,
                min(
                    cropAreaWidth / targetAspectSize.width,
                    cropAreaHeight / targetAspectSize.height
                ) / fitScale
            )
        } else {
            1f
        }

        val cropOffsetX = (containerWidth - cropAreaWidth) / 2f
        val cropOffsetY = (containerHeight - cropAreaHeight) / 2f
        val cropBounds = floorRect(
            left = cropOffsetX,
            top = cropOffsetY,
            right = (cropAreaWidth + containerWidth) / 2f,
            bottom = (cropAreaHeight + containerHeight) / 2f
        )

        // Read by crop() and dispatchCropChange, which copy it before computeCropInfo moves it.
        cropRect = cropBounds

        overlayView.updateFrame(
            containerWidth.toInt(),
            containerHeight.toInt(),
            cropBounds
        )
        overlayView.requestLayout()
        // The overlay is shown only when a spec is set.
        overlayView.visibility = if (spec != null) View.VISIBLE else View.GONE

        imageView.setFrame(cropBounds)

        imageView.requestLayout()

        ZoomTransaction(
            overlayView,
            ZoomState.create(
                imageView,
                cropBounds,
                sampleSize,
                doLayout,
                object : ZoomState.Listener {
                    // Fires on zoom changes, so the reported size follows panning and zooming.
                    override fun onChanged() {
                        dispatchCropChange()
                    }
                }
            )
        ).commit()
        // baseRect is refreshed only when doLayout is true; setCropSpec with animate false keeps
        // the previous one.
        if (doLayout) {
            val imgCropBounds = floorRect(
                left = (containerWidth - actualImgWidth) / 2f,
                top = (containerHeight - actualImgHeight) / 2f,
                right = (containerWidth + actualImgWidth) / 2f,
                bottom = (containerHeight + actualImgHeight) / 2f
            )
            baseRect = imgCropBounds
        }

        dispatchCropChange()
    }

    /**
     * Rounds each edge down to a whole pixel.
     */
    private fun floorRect(left: Float, top: Float, right: Float, bottom: Float): RectF {
        return RectF(
            kotlin.math.floor(left),
            kotlin.math.floor(top),
            kotlin.math.floor(right),
            kotlin.math.floor(bottom)
        )
    }

    private fun dispatchCropChange() {
        // Silently returns until a layout has stored a frame and a spec is set.
        val cropRect = RectF(cropRect ?: return)
        val spec = cropSpec ?: return
        val size = computeCropSize(
            cropRect = cropRect,
            targetArea = getTargetRect(),
            spec = spec
        )
        onCropAreaChanged(size)
    }

    // setCropSpec can be called before or after loadImage. If called before loadImage,
    // the layout will be updated when the image finishes loading.
    fun setCropSpec(spec: CropSpec?, animate: Boolean) {
        cropSpec = spec
        layoutCropArea(animate)
    }

    /**
     * Decodes as RGB_565 with caching off, caps the size with MaxSizeTransformation, then shows
     * that same bitmap in the image view.
     */
    fun loadImage(uri: Uri, callback: CropLoadCallback, desiredSize: Int) {
        rebuildViews()
        customTarget = Glide.with(context)
            .asBitmap()
            .format(DecodeFormat.PREFER_RGB_565)
            .load(uri)
            .transform(MaxSizeTransformation(desiredSize))
            .apply(requestOptions)
            .into(object : CustomTarget<Bitmap>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback.onCropFailed()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // noop
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    this@CropLayout.originalBitmap = resource
                    this@CropLayout.size = resource.size
                    // Reset so the pre-draw listener waits until this new bitmap is displayed.
                    this@CropLayout.onReady = false
                    addPreDrawListener(callback)
                    Glide.with(context)
                        .load(resource)
                        .apply(requestOptions)
                        .listener(CropLoadListener(callback, this@CropLayout))
                        .into(imageView)
                }
            })
    }

    /**
     * Cancels both the decode and the display request; loadImage must have run first, or reading
     * the lateinit target throws.
     */
    fun clear() {
        val requestManager = Glide.with(context)
        requestManager.clear(customTarget)
        requestManager.clear(imageView)
    }

    private val requestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)

    /**
     * Any throwable, including a missing frame before the first layout, becomes Result.failure.
     */
    suspend fun crop(): Result<Bitmap> = withContext(dispatchers.background()) {
        try {
            // Set only by layoutCropArea, so the rectangle is null until a layout has run.
            // A copy: computeCropInfo moves the rectangle, and the overlay reads this one.
            val cropRect = RectF(cropRect ?: throw IllegalStateException())
            val bitmap = cropSpec?.let { cropBitmap(cropRect, getTargetRect(), it) } ?: cropOriginalBitmap()
            AppLogger.log("crop: output resolution, width/height=${bitmap.size.describe()}")
            Result.success(bitmap)
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }

    private lateinit var customTarget: CustomTarget<Bitmap>

    private class CropLoadListener(
        private val callback: CropLoadCallback,
        private val layout: CropLayout,
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            callback.onCropFailed()
            // False lets Glide still run its normal handling of the failed load.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            // Unblocks the pre-draw listener, which lays out the crop area on the next frame.
            layout.onReady = true
            callback.onCropLoaded(layout.size)
            // False lets Glide set the drawable on the image view as usual.
            return false
        }
    }

    interface CropLoadCallback {
        fun onCropLoaded(size: CropSize)
        fun onCropFailed()
    }

    /**
     * When true, the computed scale is applied even when it exceeds 1, both for the reported size
     * and the cropped bitmap.
     */
    private var usedForMerge = false

    fun setUsedForMerge(usedForMerge: Boolean) {
        this.usedForMerge = usedForMerge
    }
}
