package com.weldato.famileo.app.photos.data.model

import java.io.Serializable

/** What the gallery screens receive (ExtraKey.GalleryInfo); no file reads a field of it. */
class PhotoGalleryInfo : Serializable
