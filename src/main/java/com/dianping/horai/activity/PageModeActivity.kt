/*
 * Shows the page-mode screen: it overrides the base page name with a fixed string, then inflates
 * activity_page_mode and hides the action bar in onCreate. The constructor and onCreate consult
 * PatchProxy with changeQuickRedirect before running their own code. pageName is not guarded this
 * way.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PageModeActivity : BaseHoraiActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "dc1691bfb5149ba59c41793060b8136b", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "dc1691bfb5149ba59c41793060b8136b", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * Unlike onCreate, this override has no PatchProxy check and always returns the same constant.
     */
    override fun pageName(): String {
        return "horai_pagemode"
    }

    /**
     * The early return on the redirect path skips super.onCreate as well as the layout and
     * action-bar steps.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "17b3fe2979db408cf8f3c1c2fcbae349", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "17b3fe2979db408cf8f3c1c2fcbae349",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_mode)
        hideActionBar()
    }
}
