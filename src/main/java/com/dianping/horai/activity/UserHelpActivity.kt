/*
 * Shows a user help page as a portrait activity. onCreate sets a fixed title after the base setup,
 * and the layout and page name are supplied through overrides. A PatchProxy guard ahead of each
 * body can send the call to accessDispatch instead.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UserHelpActivity:BasePortraitActivity(){
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "adfeb6236d8bdc492f594c365d0c3ab5", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "adfeb6236d8bdc492f594c365d0c3ab5", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * super.onCreate runs before title() is touched. When the guard dispatches, the method returns
     * and neither step runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "581e28b5ff01c31703c6b66d4c31221f", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "581e28b5ff01c31703c6b66d4c31221f", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        title().text = "使用帮助"
    }

    override fun layoutId(): Int {
        return R.layout.activity_user_help
    }

    override fun pageName(): String {
        return "horai_user_help"
    }

    /**
     * Static field passed by each guard in this class; every activity keeps its own separate copy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
