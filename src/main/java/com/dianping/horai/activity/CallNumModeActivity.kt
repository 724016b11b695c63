/*
 * Shows the call-number mode page in portrait. It supplies activity_call_num_mode and the page
 * name "horai_callnnum_mode" through overrides, and sets the title in onCreate. The init block and
 * onCreate are guarded the same way. When PatchProxy.isSupport accepts the arguments, the call
 * goes to accessDispatch and the normal body does not run.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/*************************************
 * @Description 叫号模式
 *
 */
class CallNumModeActivity : BasePortraitActivity() {

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "50c59e4153610103f9836043f638b41e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "50c59e4153610103f9836043f638b41e", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun layoutId() = R.layout.activity_call_num_mode

    override fun pageName(): String {
        return "horai_callnnum_mode"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "6d24b942102edc98b2411936dc538311", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "6d24b942102edc98b2411936dc538311", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            // The title comes from the R.string.callnum_mode resource rather than a literal, so it
            // follows the app's string resources. It is set only after super.onCreate has run.
            title().text = resources.getText(R.string.callnum_mode)
        }
    }

    companion object {
        /**
         * Handle given to every PatchProxy check in this class, shared through the companion
         * object.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
