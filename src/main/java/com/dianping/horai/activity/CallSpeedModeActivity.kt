/*
 * Shows the call-speed mode screen by inflating activity_call_speed_mode in onCreate and hiding
 * the action bar. Before running its own body, each method asks PatchProxy whether
 * changeQuickRedirect holds a replacement for it, found by the hex key and parameter types. If one
 * does, the call goes to accessDispatch instead.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CallSpeedModeActivity : BaseHoraiActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "782b45a1cc2a0f04efac21fcde92f8bb", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "782b45a1cc2a0f04efac21fcde92f8bb", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun pageName(): String {
        return "horai_callspeed_mode"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // A redirect returns early and skips the whole body, including super.onCreate, so the
        // dispatched code takes over the entire step.
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "c42fef3fa0ecf5c86794bd8c5ca2e7db", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "c42fef3fa0ecf5c86794bd8c5ca2e7db",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        // Android throws if Activity.onCreate is never reached, and the layout should be set only
        // after it has run.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call_speed_mode)
        hideActionBar()
    }
}
