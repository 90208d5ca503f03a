package post

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.weldato.famileo.R

/**
 * A post of a wall (FamilyWall, StructureWall), handed to ReportActivity as its reported post. The
 * newer wall lists these; every field after [id] has a default.
 */
data class Post(
    val id: Long,
    val authorId: Long = 0,
    val authorName: String = "",
    val text: String = "",
    val date: String = "",
    val image: String? = null,
    val link: String? = null,
    val isPrivate: Boolean = false,
    val isRead: Boolean = false,
    val isReported: Boolean = false,
) : Parcelable {

    /** A private post is not shared: this says why, else null. */
    val blockingMessage: BlockingMessage?
        get() = if (isPrivate) BlockingMessage(R.string.wall_share_blocked_private) else null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(authorId)
        dest.writeString(authorName)
        dest.writeString(text)
        dest.writeString(date)
        dest.writeString(image)
        dest.writeString(link)
        dest.writeInt((if (isPrivate) 1 else 0) or (if (isRead) 2 else 0) or (if (isReported) 4 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Post> {
            override fun createFromParcel(parcel: Parcel): Post {
                val id = parcel.readLong()
                val authorId = parcel.readLong()
                val authorName = parcel.readString().orEmpty()
                val text = parcel.readString().orEmpty()
                val date = parcel.readString().orEmpty()
                val image = parcel.readString()
                val link = parcel.readString()
                val flags = parcel.readInt()
                return Post(id, authorId, authorName, text, date, image, link, flags and 1 != 0, flags and 2 != 0, flags and 4 != 0)
            }

            override fun newArray(size: Int) = arrayOfNulls<Post>(size)
        }
    }
}

/** A message kept as a string resource until a context shows it. */
class BlockingMessage(private val resId: Int) {
    fun resolve(context: Context): String = context.getString(resId)
}
