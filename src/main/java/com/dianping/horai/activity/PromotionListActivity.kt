/*
 * Displays the promotion list screen. The layout resource comes from layoutId() rather than being
 * written inline, and onCreate hides the action bar after setting it. The constructor and onCreate
 * are guarded by a PatchProxy check on changeQuickRedirect. pageName and layoutId are not guarded,
 * so they always return their constants.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.common.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class PromotionListActivity : BaseHoraiActivity() {
    /**
     * Static field read on each guarded call; while PatchProxy reports no match, the normal bodies
     * run.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "1c6cff592cc9f56b8152017982cb20af", 4611686018427387904L,
                        arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "1c6cff592cc9f56b8152017982cb20af", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun pageName(): String {
        return "horai_coupon_list"
    }

    /**
     * onCreate reads the layout from here, so changing this value changes the inflated screen.
     */
    fun layoutId(): Int = R.layout.activity_promotion_list

    /**
     * When redirected, the dispatched code replaces the whole method, and the super call below
     * never runs on that path.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                        false, "90454140d3aae8ed842fb3ceb90b5a97", 4611686018427387904L,
                        arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect,
                    false, "90454140d3aae8ed842fb3ceb90b5a97",
                    arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
            return
        }

        // super.onCreate has to come first; Android throws if it is missing.
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        hideActionBar()
    }
}
