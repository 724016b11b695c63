/*
 * Shows a statistics page as a portrait activity. onCreate sets a fixed title after the base
 * setup, and the layout and page name are supplied through overrides. As in the other activities,
 * a PatchProxy guard ahead of each body can hand the call to accessDispatch instead.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class StatisticsActivity:BasePortraitActivity(){
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0de89e7d635a19c5ecfccc07ae0d0e98", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "0de89e7d635a19c5ecfccc07ae0d0e98", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * super.onCreate runs before title() is used. If the guard dispatches, the method returns and
     * neither the base setup nor the title runs here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "d2a389129c2b6da8828acd404a57019f", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "d2a389129c2b6da8828acd404a57019f", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        title().text = "营业统计"
    }

    override fun layoutId(): Int {
        return R.layout.activity_statistics
    }

    override fun pageName(): String {
        return "queue_statistics"
    }

    /**
     * Static field passed by each guard in this class; every activity keeps its own separate copy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
