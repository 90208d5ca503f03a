package cropmodel

/** Orientation of the crop frame that the format picker offers. */
enum class CropOrientation { Portrait, Landscape, Original }
