package post

import android.os.Parcel
import android.os.Parcelable

/**
 * A post of a wall (FamilyWall, StructureWall), handed to ReportActivity as its reported post.
 */
data class Post(val id: Long) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Post> {
            override fun createFromParcel(parcel: Parcel) = Post(parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Post>(size)
        }
    }
}
