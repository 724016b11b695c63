/*
 * Holds one printer guide entry: a numeric merchant type, its display name and the binding
 * guidance text, with equality, hashing and printing by value over all three fields. Each of these
 * members first passes its arguments and a per-method id to PatchProxy.isSupport along with
 * changeQuickRedirect; when that returns true, the result of accessDispatch is returned instead of
 * running the body below it.
 */
package com.sankuai.merchant.platform.base.bluetooth.print.bean

import android.support.annotation.Keep
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class PrinterGuideItem(
        val printerMerchantType: Int,
        val printerMerchantTypeName: String,
        val bindGuidance: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(8867832842706279095L)
        }
    }

    init {
        val patchArgs = arrayOf<Any?>(printerMerchantType, printerMerchantTypeName, bindGuidance)
        // The constructor values are forwarded so a dispatched initializer sees the same fields;
        // with no dispatch there is nothing else to run.
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 12366982)) {
            PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 12366982)
        }
    }

    override fun equals(other: Any?): Boolean {
        val patchArgs = arrayOf<Any?>(other)
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 3010872)) {
            return PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 3010872) as Boolean
        }

        // Fields are compared in declaration order and the first mismatch returns false; null or
        // any other type also gives false.
        if (this === other) return true
        if (other !is PrinterGuideItem) return false
        if (printerMerchantType != other.printerMerchantType) return false
        if (printerMerchantTypeName != other.printerMerchantTypeName) return false
        if (bindGuidance != other.bindGuidance) return false
        return true
    }

    override fun hashCode(): Int {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 7491444)) {
            return PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 7491444) as Int
        }

        // Example: type 2 with name hash n and guidance hash g gives 31*(31*2 + n) + g = 1922 +
        // 31n + g, wrapping on Int overflow.
        var result = printerMerchantType
        result = 31 * result + (printerMerchantTypeName?.hashCode() ?: 0)
        result = 31 * result + (bindGuidance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchArgs = arrayOf<Any?>()
        if (PatchProxy.isSupport(patchArgs, this, changeQuickRedirect, 11095206)) {
            return PatchProxy.accessDispatch(patchArgs, this, changeQuickRedirect, 11095206) as String
        }

        return "PrinterGuideItem(printerMerchantType=$printerMerchantType, printerMerchantTypeName=$printerMerchantTypeName, bindGuidance=$bindGuidance)"
    }
}
