/*
 * A grid cell of a photo montage that shows one image file and knows how many columns and rows it
 * spans, read from its XML attributes at construction. Before an image is chosen,
 * setupViewForImagePicking shows a centred placeholder, and a tap reports the cell's id and spans
 * to the caller. setFile takes over the held file, deleting the previous one, and stretches the
 * new image over the cell. getBitmap decodes whatever file is current, and setHighlighted toggles
 * the quality warning.
 */
package com.weldato.image.photoMontage

import com.weldato.famileo.R.styleable as StyleableRes
import com.weldato.famileo.R.drawable as DrawableRes
import com.weldato.famileo.databinding.MontagePartBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import imageloading.BitmapLoader
import imageloading.ImageLoader
import java.io.File

class MontagePartView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val binding = MontagePartBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Both spans stay 1 unless the XML sets them, and they are only read back when a click is
     * dispatched.
     */
    private var columnSpan = 1
    private var rowSpan = 1

    /**
     * The file this cell owns; it is deleted from disk when setFile replaces it.
     */
    private var currentFile: File? = null

    init {
        readAttributes(context, attributeSet)
    }

    private fun readAttributes(context: Context, set: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            set,
            StyleableRes.MontagePartView,
            0,
            0
        )

        columnSpan = typedArray.getInteger(StyleableRes.MontagePartView_columnSpan, 1)
        rowSpan = typedArray.getInteger(StyleableRes.MontagePartView_rowSpan, 1)

        typedArray.recycle()
    }

    private fun dispatchClick(onClick: (Int, Int, Int) -> Unit, view: MontagePartView, clickedView: View) {
        // The callback gets the view id, then column span, then row span, so a part declared with
        // columnSpan 2 reports (id, 2, 1).
        onClick.invoke(view.id, view.columnSpan, view.rowSpan)
    }

    private fun loadImage(file: File) {
        // FIT_XY replaces the CENTER scale type used for the placeholder, so the chosen image
        // fills the whole cell.
        binding.image.scaleType = ImageView.ScaleType.FIT_XY
        ImageLoader.load(binding.image, file.absolutePath, context, false)
    }

    fun setHighlighted(highlighted: Boolean) {
        binding.highlightStroke.isVisible = highlighted
        binding.insufficientQualityLabel.isVisible = highlighted
    }

    /**
     * Before any setFile call, currentFile is null and that null is what the loader receives.
     */
    fun getBitmap() = BitmapLoader.load(context, currentFile)

    fun getFile() = currentFile
    fun setFile(file: File?) {
        // The previously held file is deleted before the new one replaces it
        this.currentFile?.delete()
        this.currentFile = file
        // A null file still deletes the old one and clears the reference, but leaves the last
        // drawable on screen.
        file?.let { loadImage(it) }
    }

    fun setupViewForImagePicking(onClick: (Int, Int, Int) -> Unit) = with(binding) {
        image.scaleType = ImageView.ScaleType.CENTER
        image.setImageResource(DrawableRes.placeholder)
        image.setOnClickListener { dispatchClick(onClick, this@MontagePartView, it) }
    }

}
