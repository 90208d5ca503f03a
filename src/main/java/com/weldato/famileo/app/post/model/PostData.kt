package com.weldato.famileo.app.post.model

import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.Serializable

/**
 * A post being written, shared or shown, handed between screens (as a Serializable extra or inside
 * PostArguments). id 0 is a post not yet published.
 */
data class PostData(
    val id: Long = 0,
    val text: String? = null,
    val isShared: Boolean = false
) : Serializable, Parcelable {

    /** The image shared into the app, the pads the post goes to, and the photo taken for it. */
    var imageUri: String? = null
    var padIds: MutableList<Long> = mutableListOf()
    var photoFile: File? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
        dest.writeInt(if (isShared) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostData> {
            override fun createFromParcel(parcel: Parcel) =
                PostData(parcel.readLong(), parcel.readString(), parcel.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<PostData>(size)
        }
    }
}
