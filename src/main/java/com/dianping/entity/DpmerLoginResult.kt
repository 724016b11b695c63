/*
 * Pairs a login success flag with its DPObject payload. Both are readable from outside but set
 * only by the constructor, unless a patch redirect takes over construction.
 */
package com.dianping.entity

import com.dianping.archive.DPObject
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DpmerLoginResult(isSuccess: Boolean, loginResult: DPObject) {
    var isSuccess: Boolean = false
        private set
    lateinit var loginResult: DPObject
        private set

    init {
        val patchRedirect = changeQuickRedirect
        // An active hot-fix patch replaces the constructor body
        if (PatchProxy.isSupport(arrayOf<Any?>((if (isSuccess) 1 else 0).toByte(), loginResult), this, patchRedirect, 9597138)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (isSuccess) 1 else 0).toByte(), loginResult), this, patchRedirect, 9597138)
        } else {
            this.isSuccess = isSuccess
            this.loginResult = loginResult
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(-518480701990062233L)
        }
    }
}
