/*
 * Maps each montage layout to a factory for its view. The chooser and the montage screen can
 * therefore build the same layout from one ordinal.
 */
package montage

import android.content.Context
import com.weldato.image.photoMontage.Layout2ImagesLandscape
import com.weldato.image.photoMontage.Layout2ImagesPortrait
import com.weldato.image.photoMontage.Layout3ImagesLandscape
import com.weldato.image.photoMontage.Layout3ImagesLandscape2
import com.weldato.image.photoMontage.Layout3ImagesPortrait
import com.weldato.image.photoMontage.Layout3ImagesPortrait2

/** The montage layouts, in the order the chooser shows them (a layout's position is its ordinal). */
enum class LayoutFormat(private val create: (Context) -> BaseLayoutView) {
    /**
     * Positions are ordinals, so reordering or inserting entries changes which layout a passed
     * position opens.
     */
    Format2ImagesLandscape({ Layout2ImagesLandscape(it, null) }),
    Format2ImagesPortrait({ Layout2ImagesPortrait(it, null) }),
    Format3ImagesLandscape({ Layout3ImagesLandscape(it, null) }),
    Format3ImagesLandscape2({ Layout3ImagesLandscape2(it, null) }),
    Format3ImagesPortrait({ Layout3ImagesPortrait(it, null) }),
    Format3ImagesPortrait2({ Layout3ImagesPortrait2(it, null) });

    /**
     * Each call builds a new view with no XML attributes.
     */
    fun createView(context: Context): BaseLayoutView = create(context)
}
