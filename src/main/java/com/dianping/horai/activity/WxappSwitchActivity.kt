/*
 * Shows the scan-to-take-number switch page as a portrait activity. onCreate sets a fixed title
 * after the base setup, and the layout and page name are supplied through overrides. A PatchProxy
 * guard ahead of each body can send the call to accessDispatch instead.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class WxappSwitchActivity : BasePortraitActivity() {
    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5131d5a8e28b2b1117056ee4f64a32d3", 4611686018427387904L, arrayOfNulls<Class<*>>(0), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "5131d5a8e28b2b1117056ee4f64a32d3", arrayOfNulls<Class<*>>(0), Void.TYPE)
        }
    }

    /**
     * super.onCreate runs before title() is used. When the guard dispatches, the method returns
     * and skips both steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "4397f02bae7d5dc5148d6238aa74b856", 4611686018427387904L, arrayOf(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "4397f02bae7d5dc5148d6238aa74b856", arrayOf(Bundle::class.java), Void.TYPE)
            return
        }
        super.onCreate(savedInstanceState)
        title().text = "扫码取号"
    }

    override fun layoutId(): Int {
        return R.layout.activity_wxapp_switch
    }

    override fun pageName(): String {
        return "horai_qrcode_switch"
    }

    /**
     * Static field passed by each guard in this class; every activity keeps its own separate copy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
