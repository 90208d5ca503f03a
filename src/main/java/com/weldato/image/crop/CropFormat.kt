package com.weldato.image.crop

import cropmodel.CropOrientation
import cropping.CropSize
import cropping.CropSpec
import java.io.Serializable

/**
 * Format of a crop: the frame's shape and the size of the output. [code] is the form that travels
 * in an intent's int extra.
 */
sealed class CropFormat(val code: Int) : Serializable {
    val value: Int get() = code
    /** Crops of a montage part are brought to the format's size, up as well as down. */
    open val usedForMerge: Boolean get() = false

    /** Null crops nothing away: the whole picture is kept. */
    abstract fun spec(): CropSpec?

    object None : CropFormat(0) {
        override fun spec(): CropSpec? = null
    }

    object Banner : CropFormat(2) {
        override fun spec() = frame(3, 1)
    }

    /** A frame whose orientation the user picks; Original keeps the picture's own shape. */
    open class Oriented(
        val orientation: CropOrientation?,
        override val usedForMerge: Boolean = false,
    ) : CropFormat(1) {
        override fun spec() = when (orientation) {
            CropOrientation.Portrait -> frame(3, 4)
            CropOrientation.Landscape -> frame(4, 3)
            else -> null
        }
    }

    object Post : Oriented(CropOrientation.Portrait)

    sealed class Fixed(code: Int, private val width: Int, private val height: Int) : CropFormat(code) {
        override fun spec() = frame(width, height)

        object Profile : Fixed(3, 1, 1)

        /** A frame of width:height units, such as a montage part's column and row spans. */
        class Aspect(width: Int, height: Int, override val usedForMerge: Boolean = false) : Fixed(4, width, height) {
            companion object {
                val SQUARE = Aspect(1, 1)
            }
        }
    }

    companion object {
        private const val UNIT = 250

        /** The output of a frame of [width]:[height] units is 3 * 250 px a unit when the picture is large. */
        fun frame(width: Int, height: Int) =
            CropSpec(CropSize(width * UNIT, height * UNIT), CropSize(width * UNIT * 3, height * UNIT * 3))

        fun fromCode(code: Int): CropFormat = when (code) {
            None.code -> None
            Banner.code -> Banner
            Fixed.Profile.code -> Fixed.Profile
            Fixed.Aspect.SQUARE.code -> Fixed.Aspect.SQUARE
            else -> Post
        }
    }
}
