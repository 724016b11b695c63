/*
 * Holds the result of an image upload: the returned UploadImageResultInfo and a success flag,
 * marked @Keep so shrinking tools leave the class and its members in place. Each member first asks
 * PatchProxy.isSupport, passing its arguments, this and the shared changeQuickRedirect field. On
 * true, it hands the call to PatchProxy.accessDispatch and, where a value is due, returns that
 * result cast to the member's type. Otherwise it runs its own body, which matches what a data
 * class would generate.
 */
package com.meituan.android.uitool.model

import android.support.annotation.Keep
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class UploadResultModel(val data: UploadImageResultInfo,
                             val success: Boolean) {

    init {
        // The Boolean travels in the argument array as a Byte, 1 or 0. Dispatching here does not
        // end construction, since both properties are already assigned.
        if (PatchProxy.isSupport(
                arrayOf(data, (if (success) 1 else 0).toByte()), this,
                changeQuickRedirect, false,
                "71d9d9c3e02f656593454f2f1d57d8fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                arrayOf(data, (if (success) 1 else 0).toByte()), this, changeQuickRedirect,
                false, "71d9d9c3e02f656593454f2f1d57d8fb")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (PatchProxy.isSupport(arrayOf(other), this, changeQuickRedirect, false,
                "fb84506aa0247ee6d80309c6fc08ee28", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(other), this, changeQuickRedirect, false,
                "fb84506aa0247ee6d80309c6fc08ee28") as Boolean
        }
        // An object equal to itself by identity returns true at once. Any other type, null
        // included, gives false.
        if (this !== other) {
            if (other is UploadResultModel) {
                other.let {
                    // Both properties must match, and data is compared with its own equals.
                    data == other.data
                    && success == other.success
                }.let { return it }
            } else return false
        }
        return true
    }

    override fun hashCode(): Int {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "3ebff6c32258d0d7eca09e05b247f9ad", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "3ebff6c32258d0d7eca09e05b247f9ad") as Int
        }
        var result = data.hashCode()
        // Standard 31-multiplier combination. With a data hash of 7, success true gives 31*7+1 =
        // 218 and false gives 217.
        result = 31 * result + (if (success) 1 else 0)
        return result
    }

    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false,
                "0d1fb20c741ccda9b1f66284bde8c870", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false,
                "0d1fb20c741ccda9b1f66284bde8c870") as String
        }
        return "UploadResultModel(data=$data, success=$success)"
    }

    companion object {
        /**
         * One static field, shared by every instance and passed to each PatchProxy check in the
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null


        init {
            b.a("4feb9ccd2000412a196d601073c7e4b2")
        }
    }
}
