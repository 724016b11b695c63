/*
 * Provider whose onCreate hands the application context to AppHolder, unless PatchProxy reports
 * support and its dispatched result is returned instead.
 */
package com.meituan.android.uitool.provider

import android.app.Application
import com.meituan.android.paladin.Paladin
import com.meituan.android.uitool.AppHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PxeProvider : SimpleProvider() {

    companion object {
        /**
         * Starts null; onCreate copies it to a local, so both PatchProxy calls see the same value.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.register("1c7fd6713e9041f93187495c7b834e8a")
        }
    }

    override fun onCreate(): Boolean {
        // Let an installed Robust patch take over this method if present
        val args = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, false, "017772c75770a5fcf990dcf064f6be4d",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, redirect, false,
                    "017772c75770a5fcf990dcf064f6be4d") as Boolean
        }
        val context = context.applicationContext
        // AppHolder is set up only when the context is an Application; otherwise setup is skipped,
        // yet onCreate still returns true.
        if (context is Application) {
            AppHolder.init(context)
        }
        return true
    }

}
