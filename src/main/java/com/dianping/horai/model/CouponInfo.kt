/*
 * Bundles two strings, a Long, two Ints and a string array, writes them to a Parcel and rebuilds
 * them through CREATOR. Because a Parcel is read back by position, writeToParcel and
 * createFromParcel must keep the same field order and types. equals, hashCode and toString first
 * ask PatchProxy whether the companion's redirect answers. Otherwise they treat userTags by its
 * contents rather than by array identity, which the generated data-class members would not do.
 */
package com.dianping.horai.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import android.os.Parcel

@SuppressLint("ParcelCreator")
data class CouponInfo(var couponNo: String = "", var couponID: Long, var peopleCount: Int, var userName: String = "", var vipLevel: Int, var userTags: Array<String>) : Parcelable {
    companion object {
        // Robust hot-patch redirect; calls are dispatched to the patch when it is set
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val CREATOR: Parcelable.Creator<CouponInfo> = object : Parcelable.Creator<CouponInfo> {
            // The reads follow the write order. A null string or null array read back becomes an
            // empty value, so the non-null properties always get one.
            override fun createFromParcel(parcel: Parcel): CouponInfo = CouponInfo(
                parcel.readString() ?: "", parcel.readLong(), parcel.readInt(),
                parcel.readString() ?: "", parcel.readInt(), parcel.createStringArray() ?: arrayOf()
            )

            override fun newArray(size: Int): Array<CouponInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /** Field order matches CREATOR. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(couponNo)
        parcel.writeLong(couponID)
        parcel.writeInt(peopleCount)
        parcel.writeString(userName)
        parcel.writeInt(vipLevel)
        parcel.writeStringArray(userTags)
    }

    override fun equals(other: Any?): Boolean {
        val arguments = arrayOf<Any?>(other)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(arguments, this, redirect, false, "5f56af84649cb76e1dcec176cfb1a72c", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "5f56af84649cb76e1dcec176cfb1a72c") as Boolean
        }
        if (this === other) return true
        if (other !is CouponInfo) return false

        if (couponNo != other.couponNo) return false
        if (couponID != other.couponID) return false
        if (peopleCount != other.peopleCount) return false
        if (userName != other.userName) return false
        if (vipLevel != other.vipLevel) return false
        // Tags are compared element by element and in order. Separately built arrays with the same
        // tags therefore count as equal, while the same tags in another order do not.
        if (!userTags.contentEquals(other.userTags)) return false

        return true
    }

    override fun hashCode(): Int {
        val arguments = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(arguments, this, redirect, false, "2f4544a128030fb5fcd46bacb14b89ce", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "2f4544a128030fb5fcd46bacb14b89ce") as Int
        }
        // Mixes every field with the factor 31 and adds userTags.contentHashCode() last, which is
        // 1 for an empty array. Changing any var field, or an element of userTags, while the
        // object is stored in a hashed collection changes this value.
        var result = couponNo.hashCode()
        result = 31 * result + couponID.hashCode()
        result = 31 * result + peopleCount
        result = 31 * result + userName.hashCode()
        result = 31 * result + vipLevel
        result = 31 * result + userTags.contentHashCode()
        return result
    }

    override fun toString(): String {
        val arguments = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(arguments, this, redirect, false, "7d83ad096a1e0451ace2015f684ab7a7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "7d83ad096a1e0451ace2015f684ab7a7") as String
        }
        // contentToString prints the tag elements, such as [a, b]. Interpolating the array
        // directly would print only its type and identity hash.
        return "CouponInfo(couponNo=$couponNo, couponID=$couponID, peopleCount=$peopleCount, userName=$userName, vipLevel=$vipLevel, userTags=${userTags.contentToString()})"
    }
}
