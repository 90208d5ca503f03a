/*
 * A tap on a part records that part as pending and its spans as the crop shape, then the system
 * picker opens. The picked URI goes to launchCrop, and the crop result's file fills the pending
 * part. Subclasses choose the crop screen by overriding launchCrop or openCropScreen. The base
 * openCropScreen does nothing, so a subclass overriding neither fills no part. Merging needs a
 * picture in every part.
 */
package montage

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.weldato.famileo.R
import com.weldato.image.crop.CropFormat
import com.weldato.image.photoMontage.MontagePartView
import crop.CropResultData
import navigation.ChooserNavigator
import java.io.File

/**
 * The montage of the layout at the position given by the chooser: each part is filled with a
 * picked picture cropped to the part's shape, then the merged image is written to a file and
 * returned as the crop screens return theirs.
 */
abstract class BasePhotoMontageActivity : AppCompatActivity() {
    private lateinit var layoutView: BaseLayoutView
    /**
     * Only the last tapped part is remembered, so a crop result always fills the part tapped most
     * recently.
     */
    private var pendingPart: MontagePartView? = null
    private var partFormat: CropFormat = CropFormat.Fixed.Aspect.SQUARE

    /**
     * A crop that fails or is cancelled, or a result that CropResultData.from cannot read, leaves
     * the part unchanged.
     */
    private val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) CropResultData.from(result.data)?.let { pendingPart?.setFile(it.file) }
    }
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) launchCrop(uri.toString(), partFormat, cropLauncher)
    }

    open fun launchCrop(imageUri: String, cropFormat: CropFormat, resultLauncher: ActivityResultLauncher<Intent>) =
        openCropScreen(imageUri, cropFormat, resultLauncher)

    /** The legacy montage opens its crop here; the current one in [launchCrop]. */
    open fun openCropScreen(imageUri: String, cropFormat: CropFormat, resultLauncher: ActivityResultLauncher<Intent>) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chooser's position is the LayoutFormat ordinal; a missing extra opens the first
        // layout.
        layoutView = LayoutFormat.entries[ChooserNavigator.position(intent)].createView(this)
        val mergeButton = MaterialButton(this).apply {
            id = R.id.montageMergeButton
            setText(R.string.montage_merge)
            setOnClickListener { merge() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 makes the layout fill all the space above the merge button.
            addView(layoutView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(mergeButton)
        })
        layoutView.parts().forEach { part ->
            part.setupViewForImagePicking { id, columnSpan, rowSpan ->
                pendingPart = layoutView.findViewById(id)
                // The part's column and row spans become the crop aspect, e.g. 2 by 1 for a part
                // twice as wide as it is tall.
                partFormat = CropFormat.Fixed.Aspect(columnSpan, rowSpan, usedForMerge = true)
                pickLauncher.launch("image/*")
            }
        }
    }

    private fun merge() {
        val parts = layoutView.parts()
        // A part without a bitmap makes the list shorter than the parts, so compose is skipped;
        // compose may also give null.
        val montage = parts.mapNotNull { it.getBitmap() }.takeIf { it.size == parts.size }?.let(layoutView::compose)
        if (montage == null) {
            Toast.makeText(this, R.string.montage_incomplete, Toast.LENGTH_LONG).show()
            return
        }
        // A timestamped name in the cache directory gives each merge its own file.
        val file = File(cacheDir, "montage_${System.currentTimeMillis()}.jpg")
        // Written as JPEG at quality 90.
        file.outputStream().use { montage.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setResult(RESULT_OK, ChooserNavigator.resultIntent(file))
        finish()
    }
}
