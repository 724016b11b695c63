/*
 * Shows the remark list screen by setting activity_remark_list_layout as its content and hiding
 * the action bar. The constructor and onCreate each pass their arguments and a hex key to
 * PatchProxy with the static changeQuickRedirect, and they fall through to their own code only
 * when no redirect applies.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RemarkListActivity : BaseHoraiActivity() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "d6e91c9b58a9885a4844b34976dc9205", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "d6e91c9b58a9885a4844b34976dc9205", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * The redirect path returns before super.onCreate, so the dispatched code is responsible for
     * the whole lifecycle step.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "88c46ed1a54394b0aa75f13ad1ebfa07", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "88c46ed1a54394b0aa75f13ad1ebfa07",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        // The framework's onCreate must run before the content view is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remark_list_layout)

        hideActionBar()
    }
}
