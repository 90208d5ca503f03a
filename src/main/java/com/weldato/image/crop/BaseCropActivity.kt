/*
 * Subclasses supply the binding, the CropLayout and three buttons. onCreate reads the extras,
 * wires the buttons, renders the first CropUiState and loads the picture. Every state change goes
 * through render, which stores the state before calling the two render hooks. Cropping and turning
 * run in lifecycleScope with file work on the background dispatcher. A turn writes a PNG copy and
 * reloads it, and a confirmed crop writes a JPEG to the cache and finishes.
 */
package com.weldato.image.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.famileo.app.BaseActivity
import cropmodel.CropMessage
import cropmodel.CropOrientation
import cropmodel.CropUiState
import cropping.CropSize
import dispatch.DefaultDispatcherProvider
import dispatch.DispatcherProvider
import extras.ExtraKey
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import logging.LogLevel
import navigation.ChooserNavigator
import java.io.File

/**
 * Crop screen: opens the picture given by path or URI (ExtraKey.FilePath) in the frame of the
 * format given by ExtraKey.CropFormat (a CropFormat, or its int code). The crop is written to a
 * JPEG file, returned with RESULT_OK as ExtraKey.PhotoUri and as a CropResultData; a failure is
 * logged and the screen stays open.
 */
abstract class BaseCropActivity<B : ViewBinding> : BaseActivity<B>() {
    /**
     * These are read in onCreate right after super.onCreate, so subclasses must be able to return
     * them by then.
     */
    internal abstract val cropView: CropLayout
    abstract val validationButton: MaterialButton
    abstract val rotationLeftButton: MaterialButton
    abstract val rotationRightButton: MaterialButton

    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()
    private var uiState = CropUiState()
    private lateinit var imageUri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The format is read first as a serialized CropFormat. Otherwise it is read as an int
        // code, with CropFormat.Post's code used when the extra is absent.
        val format = intent.getSerializableExtra(ExtraKey.CropFormat.value) as? CropFormat
            ?: CropFormat.fromCode(intent.getIntExtra(ExtraKey.CropFormat.value, CropFormat.Post.code))
        val fullPage = ChooserNavigator.fullPageMetadata(intent)
        val path = intent.getStringExtra(ExtraKey.FilePath.value).orEmpty()
        // A leading slash marks a file path, so "/sdcard/a.jpg" becomes a file URI. Any other text
        // is parsed as a URI string.
        imageUri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)

        setupFormatPicker()
        bindClickListeners()
        validationButton.setOnClickListener { showConfirmDialog() }
        rotationLeftButton.setOnClickListener { rotate(-90f) }
        rotationRightButton.setOnClickListener { rotate(90f) }
        // The picker shows only for an Oriented format, and the full-page option shows when
        // metadata exists. Unless that metadata is enabled, a full-page-unavailable message is
        // set.
        render(
            CropUiState(
                cropFormat = format,
                formatPickerVisible = format is CropFormat.Oriented,
                fullPageVisible = fullPage != null,
                fullPageEnabled = fullPage?.enabled == true,
                message = if (fullPage?.enabled == true) null else CropMessage(R.string.crop_full_page_unavailable),
                finishOnResult = true,
            )
        )
        cropView.setCropSpec(format.spec(), false)
        loadImage()
    }

    /**
     * These are no-op hooks for subclasses. onCreate calls the first two once, and render calls
     * the last two on every state change.
     */
    open fun setupFormatPicker() = Unit

    open fun bindClickListeners() = Unit

    open fun renderState(uiState: CropUiState) = Unit

    open fun renderUiState(uiState: CropUiState) = Unit

    /** The legacy screen asks first; by default the crop is made at once. */
    open fun showConfirmDialog() = confirmCrop()

    private fun render(state: CropUiState) {
        uiState = state
        renderState(state)
        renderUiState(state)
    }

    /** Turns an oriented format's frame; other formats keep theirs. */
    fun applyOrientation(orientation: CropOrientation) {
        // Only the orientation changes and usedForMerge is kept. Formats that are not Oriented
        // return here untouched.
        val format = uiState.cropFormat as? CropFormat.Oriented ?: return
        val oriented = CropFormat.Oriented(orientation, format.usedForMerge)
        render(uiState.copy(cropFormat = oriented))
        cropView.setCropSpec(oriented.spec(), true)
    }

    fun confirmCrop() {
        // This runs on lifecycleScope's main dispatcher and is cancelled when the activity is
        // destroyed. Only the JPEG write moves to the background.
        lifecycleScope.launch {
            // mapCatching sends an exception thrown while writing the file down the same failure
            // path as a failed crop.
            cropView.crop()
                .mapCatching { bitmap -> withContext(dispatchers.background()) { writeJpeg(bitmap) } }
                .onSuccess { file ->
                    setResult(RESULT_OK, ChooserNavigator.resultIntent(file))
                    finishCrop()
                }
                .onFailure { AppLogger.d(it, "crop: the crop could not be made") }
        }
    }

    fun setResultOk() = setResult(RESULT_OK)

    fun finishCrop() = finish()

    fun logContext(): String = javaClass.simpleName

    private fun writeJpeg(bitmap: Bitmap) = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg").also { file ->
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    }

    private fun loadImage() {
        cropView.loadImage(imageUri, object : CropLayout.CropLoadCallback {
            override fun onCropLoaded(size: CropSize) = Unit

            override fun onCropFailed() =
                AppLogger.log(logContext(), "crop: the picture could not be loaded: $imageUri", LogLevel.WARNING)
        }, MAX_SIZE)
    }

    /** Turns the picture by writing a turned copy, which is then loaded in its place. */
    private fun rotate(degrees: Float) {
        // Decoding, turning and writing run in the background. On success imageUri points at the
        // new copy, so later turns build on it: two right taps turn the picture 180 degrees in
        // total.
        lifecycleScope.launch {
            runCatching { withContext(dispatchers.background()) { rotatedCopy(degrees) } }
                .onSuccess {
                    imageUri = it
                    loadImage()
                }
                .onFailure { AppLogger.d(it, "crop: the picture could not be turned") }
        }
    }

    private fun rotatedCopy(degrees: Float): Uri {
        // use closes the stream even on failure. A null decode raises IllegalStateException
        // through error, and rotate logs it.
        val source = contentResolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it) }
            ?: error("undecodable picture $imageUri")
        // filter true smooths the turned pixels. For 90 or -90 degrees the width and height swap,
        // so 4000x3000 becomes 3000x4000.
        val turned = Bitmap.createBitmap(source, 0, 0, source.width, source.height, Matrix().apply { postRotate(degrees) }, true)
        val file = File(cacheDir, "crop_turned_${System.currentTimeMillis()}.png")
        // PNG is lossless, so the quality value is ignored and repeated turns lose no detail.
        file.outputStream().use { turned.compress(Bitmap.CompressFormat.PNG, JPEG_QUALITY, it) }
        return Uri.fromFile(file)
    }

    private companion object {
        const val MAX_SIZE = 2048
        const val JPEG_QUALITY = 90
    }
}
