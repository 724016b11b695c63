/*
 * Hosts the multi-login settings screen, whose content comes entirely from
 * activity_multilogin_setting_layout, with the action bar hidden. Like its sibling activities, the
 * constructor and onCreate first let PatchProxy check the static changeQuickRedirect and hand the
 * call to accessDispatch when it matches.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MultiLoginSettingActivity : BaseHoraiActivity() {
    /**
     * A mutable static entry point: PatchProxy receives it on every guarded call to decide whether
     * to redirect.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "ecff64a75f6d58c3e10212d0154b1b69", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "ecff64a75f6d58c3e10212d0154b1b69", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    /**
     * A dispatched onCreate replaces the entire body, so the super call and layout setup below are
     * skipped on that path.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "ebbf7ee471c09e62194830d7d14d8306", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "ebbf7ee471c09e62194830d7d14d8306",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        // The super call comes first so the framework's setup is in place before the view is
        // inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multilogin_setting_layout)
        hideActionBar()
    }
}
