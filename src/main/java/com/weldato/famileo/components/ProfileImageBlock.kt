/*
 * A profile image block with a title, an optional secondary label, the image, an edit button and
 * an optional info button. Tapping the image, the edit button or either label starts an image pick
 * with the fixed profile crop format. The picked image is then handed to ChooserNavigator.openCrop
 * through the hosting screen. Picking works only when the context implements ImagePickerHost;
 * otherwise imagePicker is null and these taps do nothing. XML attributes override the
 * string-resource defaults in init before the views are bound.
 */
package com.weldato.famileo.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import base.ImagePickerHost
import com.weldato.image.crop.CropFormat
import com.weldato.famileo.databinding.ProfileImageBlockBinding
import dialog.MessageDialog
import dispatch.DispatcherProvider
import logging.AppLogger
import com.weldato.famileo.utils.AppPreferences
import com.weldato.famileo.utils.loadProfile as load
import com.weldato.famileo.utils.loadPost as loadUrl
import metadata.FullPageMetadata
import navigation.ChooserNavigator
import org.koin.java.KoinJavaComponent.inject
import picker.ImagePicker
import com.weldato.famileo.R.string as StringRes
import com.weldato.famileo.R.styleable as StyleableRes

class ProfileImageBlock(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Both values are resolved lazily through Koin. The logger is first read when imagePicker is
     * built, if a host exists.
     */
    private val dispatcherProvider: DispatcherProvider by inject(DispatcherProvider::class.java)
    private val logger: AppLogger by inject(AppLogger::class.java)
    private val host: ImagePickerHost<*>? = context as? ImagePickerHost<*>
    private val imagePicker = host?.let { ImagePicker(it, AppPreferences(), logger) }

    private val binding: ProfileImageBlockBinding =
        ProfileImageBlockBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These defaults must be declared before init, because Kotlin runs property initializers and
     * init blocks in declaration order. binding is declared before init for the same reason, so it
     * exists when initialize runs.
     */
    private var label: String = context.getString(StringRes.profileImageDefaultLabel)
    private var showAction: Boolean = true
    private var dialogTitle: String = context.getString(StringRes.profileImageInfoTitle)
    private var dialogMessage: String = context.getString(StringRes.profileImageInfoMessage)
    private var secondaryLabel: String? = null

    init {
        val styledAttrs = context.theme.obtainStyledAttributes(
            attrs, StyleableRes.ProfileImageBlock, 0, 0
        )

        try {
            // getString returns null for an absent attribute, so the elvis keeps the default.
            // secondaryLabel stays null when the attribute is absent.
            label = styledAttrs.getString(StyleableRes.ProfileImageBlock_label) ?: label
            secondaryLabel = styledAttrs.getString(StyleableRes.ProfileImageBlock_secondaryLabel)
            showAction = styledAttrs.getBoolean(StyleableRes.ProfileImageBlock_showInfo, showAction)
            dialogTitle = styledAttrs.getString(StyleableRes.ProfileImageBlock_infoTitle) ?: dialogTitle
            dialogMessage = styledAttrs.getString(StyleableRes.ProfileImageBlock_infoMessage) ?: dialogMessage
        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            styledAttrs.recycle()
        }

        initialize()
    }

    private fun initialize() {
        bindViews()
        setupImagePicker()
    }

    private fun setupImagePicker() {
        // The selection callback is registered once at construction and forwards the chosen URI
        // and crop format to the crop screen.
        imagePicker?.onImageSelected { imageUri, cropFormat ->
            onImageSelected(imageUri, cropFormat)
        }
    }

    private fun onImageSelected(imageUri: String, cropFormat: CropFormat) {
        // The host also supplies the navigation delegate, so without it there is nothing to open
        // the crop screen from.
        val currentImagePickerHost = host ?: return
        ChooserNavigator.openCrop(
            currentImagePickerHost,
            imageUri,
            cropFormat,
            FullPageMetadata(),
            currentImagePickerHost.navigationDelegate()
        )
    }

    private fun bindViews() {
        binding.titleTextView.text = label

        // The secondary text view is only made visible when text was given; otherwise it keeps its
        // XML visibility.
        secondaryLabel?.let { text ->
            binding.secondaryTextView.text = text
            binding.secondaryTextView.isVisible = true
        }

        // secondaryTextView gets the pick listener even when it is not shown.
        listOf(binding.image, binding.editImageButton, binding.titleTextView, binding.secondaryTextView).forEach { view ->
            view.setOnClickListener { pickImage() }
        }

        binding.infoButton.apply {
            // When showAction is false the button is hidden and gets no listener.
            isVisible = showAction
            if (showAction) {
                setOnClickListener { showInfoDialog() }
            }
        }
    }

    private fun showInfoDialog() {
        MessageDialog(
            context = context,
            title = dialogTitle,
            message = dialogMessage
        ).show()
    }

    private fun pickImage() {
        imagePicker?.pick(false, CropFormat.Fixed.Profile)
    }

    /**
     * setLabel updates both the field and the title view.
     */
    fun setLabel(text: String) {
        label = text
        binding.titleTextView.text = text
    }

    /**
     * loadImage goes through the profile loading helper and loadImageUrl through the post loading
     * helper, and both accept a null URL.
     */
    fun loadImage(url: String?) {
        binding.image.load(url, context)
    }

    fun loadImageUrl(url: String?) {
        binding.image.loadUrl(url, context)
    }
}
