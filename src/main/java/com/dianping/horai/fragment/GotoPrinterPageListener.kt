/*
 * Acts as a click handler in function form that only dismisses the ConfirmDialog given to its
 * constructor, unless a registered patch takes the call. Implementing Function1<View, Unit> lets
 * it be passed where a Kotlin click lambda is expected.
 */
package com.dianping.horai.fragment

import android.view.View
import com.dianping.horai.view.ConfirmDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class GotoPrinterPageListener(private val dialog: ConfirmDialog) : Function1<View, Unit> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(view: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, false, "a7eb883f6a0f5396b450d760ce152aca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, false, "a7eb883f6a0f5396b450d760ce152aca")
            return
        }
        dialog.dismiss()
    }
}
