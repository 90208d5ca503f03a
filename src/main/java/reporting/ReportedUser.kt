/*
 * Carries a reported member's id and name through a parcel. Both are written and read in the same
 * order, id then name, and a null name stays null.
 */
package reporting

import android.os.Parcel
import android.os.Parcelable

/** The member whose profile is reported. */
data class ReportedUser(val id: Long, val name: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportedUser> {
            override fun createFromParcel(parcel: Parcel) = ReportedUser(parcel.readLong(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<ReportedUser>(size)
        }
    }
}
