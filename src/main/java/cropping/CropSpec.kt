package cropping

/** Frame of a crop format: [aspect] gives its shape, [min] the size a large image is brought down to. */
data class CropSpec(private val aspect: CropSize, private val min: CropSize) {
    fun aspectSize() = aspect

    fun minSize() = min
}
