/*
 * Shows the wait-time display setting as a portrait activity. onCreate sets a fixed title after
 * the base setup, and the layout and page name come from overrides. A PatchProxy guard ahead of
 * each body can divert the call to accessDispatch.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WaitTimeActivity:BasePortraitActivity(){
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e1297afdec4d738471b820c5feb11424", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "e1297afdec4d738471b820c5feb11424", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * super.onCreate runs before title() is used. A dispatched call returns first, so neither the
     * base setup nor the title runs here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "410e33f46e93a995c3b11e88ea6b00b2", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "410e33f46e93a995c3b11e88ea6b00b2", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        title().text = "展示等位时长"
    }

    override fun layoutId(): Int {
        return R.layout.activity_wait_time
    }

    override fun pageName(): String {
        return "horai_waittime_switch"
    }

    /**
     * Static field passed by each guard in this class; every activity keeps its own copy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
