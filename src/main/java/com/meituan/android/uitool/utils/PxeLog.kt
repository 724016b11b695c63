package com.meituan.android.uitool.utils

import android.util.Log
import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PxeLog {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Every message from this object is logged under this tag.
     */
    private const val TAG = "PXE_LOG"

    @JvmStatic
    @JvmOverloads
    fun debug(any: Any? = null) {
        if (PatchProxy.isSupport(arrayOf<Any?>(any), null, changeQuickRedirect, 14784058)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(any), null, changeQuickRedirect, 14784058)
            return
        }
        // A null value produces no log line. Any other value is logged through its toString.
        if (any == null) {
            return
        }

        Log.d(TAG, any.toString())
    }

    @JvmStatic
    fun debug(format: String, vararg args: Any) {
        if (PatchProxy.isSupport(arrayOf(format, args), null, changeQuickRedirect, 2176020)) {
            PatchProxy.accessDispatch(arrayOf(format, args), null, changeQuickRedirect, 2176020)
            return
        }
        Log.d(TAG, if (args.isEmpty()) format else String.format(format, *args))
    }

    @JvmStatic
    fun error(throwable: Throwable, format: String, vararg args: Any) {
        if (PatchProxy.isSupport(arrayOf(throwable, format, args), null, changeQuickRedirect, 445260)) {
            PatchProxy.accessDispatch(arrayOf(throwable, format, args), null, changeQuickRedirect, 445260)
            return
        }
        // Logged at error level, with the throwable's stack trace appended.
        Log.e(TAG, if (args.isEmpty()) format else String.format(format, *args), throwable)
    }

    init {
        b.a("43408cf5e77a7332c97512beef2e0788")
    }
}
