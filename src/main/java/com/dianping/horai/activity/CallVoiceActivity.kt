/*
 * Shows the call-voice settings screen. Unlike the portrait pages, it extends BaseHoraiActivity
 * and sets its content itself. onCreate calls setContentView with activity_call_voice_layout and
 * then initActionBar with the title. Both onCreate and the init block first offer the call to
 * PatchProxy and skip their bodies when it is dispatched.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/*
* 叫号语设置
* */
class CallVoiceActivity : BaseHoraiActivity() {

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "b64ed5c07a6c8afeef85f1f4ce610b72", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "b64ed5c07a6c8afeef85f1f4ce610b72", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "aea6d91aa5d2e4b57516eb7a5cc755da", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "aea6d91aa5d2e4b57516eb7a5cc755da", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            // There is no layoutId override here, so the view is set directly after super.onCreate
            // and before the action bar is set up.
            setContentView(R.layout.activity_call_voice_layout)
            initActionBar("叫号设置")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
