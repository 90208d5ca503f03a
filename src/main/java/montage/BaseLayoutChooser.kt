/*
 * Builds one row per LayoutFormat at runtime and hands the tapped row's index to the subclass. The
 * subclass starts the montage screen through the shared launcher. A montage that returns OK is
 * passed straight back as this screen's result.
 */
package montage

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.weldato.famileo.R
import metadata.FullPageMetadata
import navigation.ChooserNavigator

/**
 * Shows every montage layout; a tap hands the layout's position on to the montage screen, whose
 * merged image this screen returns.
 */
abstract class BaseLayoutChooser : AppCompatActivity() {

    /**
     * Registered as a field initializer, so it exists before the activity starts. A cancelled
     * montage leaves the chooser open.
     */
    private val montageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    abstract fun openLayoutChooser(
        position: Int,
        fullPageMetadata: FullPageMetadata,
        resultLauncher: ActivityResultLauncher<Intent>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to full page disabled.
        val fullPageMetadata = ChooserNavigator.fullPageMetadata(intent) ?: FullPageMetadata()
        // 160 dp converted to pixels, e.g. 480 px at density 3.
        val height = (160 * resources.displayMetrics.density).toInt()
        setContentView(R.layout.activity_choose_layout)
        val list = findViewById<LinearLayout>(R.id.layoutList)
        // The row index is the LayoutFormat ordinal, and the montage screen uses it to build the
        // same layout.
        LayoutFormat.entries.forEachIndexed { position, format ->
            val view = format.createView(this)
            view.setOnClickListener { openLayoutChooser(position, fullPageMetadata, montageLauncher) }
            list.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height).apply { setMargins(0, 0, 0, 24) })
        }
    }
}
