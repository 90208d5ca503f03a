/*
 * Carries a post about to be published, plus an optional already-published one, as a Parcelable so
 * it can pass between screens. writeToParcel writes the first PostData, then an int flag and, when
 * the flag is 1, the second PostData. Creator.createFromParcel reads them back in that same order,
 * so the two methods must always change together. Android rebuilds instances through the static
 * CREATOR field that the companion exposes.
 */
package com.weldato.famileo.navigator.arguments

import android.os.Parcel
import android.os.Parcelable
import com.weldato.famileo.app.post.model.PostData

class PostArguments(
    val postDataToBePublished: PostData,
    val publishedPostData: PostData? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostArguments) return false

        if (postDataToBePublished != other.postDataToBePublished) return false
        return publishedPostData == other.publishedPostData
    }

    override fun hashCode(): Int {
        var result = postDataToBePublished.hashCode()
        // Null published data hashes as 0, so with only a pending post the result is 31 times that
        // post's hash.
        result = 31 * result + (publishedPostData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PostArguments(postDataToBePublished=$postDataToBePublished, publishedPostData=$publishedPostData)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        postDataToBePublished.writeToParcel(dest, flags)
        // Presence flag for the optional published post
        if (publishedPostData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            publishedPostData.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<PostArguments> {
        override fun createFromParcel(parcel: Parcel) = PostArguments(
            PostData.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) {
                null
            } else {
                PostData.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<PostArguments>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostArguments> = Creator()
    }
}
