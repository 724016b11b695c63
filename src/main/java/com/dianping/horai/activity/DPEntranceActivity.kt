/*
 * Shows the portrait page with the switch for the queue entrance. It supplies activity_dp_entrance
 * and the page name "horai_dpentrance_switch" through overrides, and sets a fixed title in
 * onCreate. The init block does no work besides its PatchProxy check. onCreate either forwards its
 * Bundle to accessDispatch or runs super.onCreate and then sets the title.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/*************************************
 * @Description 点评排队入口switch开关
 *
 */
class DPEntranceActivity : BasePortraitActivity() {

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "5fafd48b14f19c6e30e2fc54c18b6412", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "5fafd48b14f19c6e30e2fc54c18b6412", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun layoutId() = R.layout.activity_dp_entrance

    override fun pageName(): String {
        return "horai_dpentrance_switch"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "9aa13bc5f2b68c31310b04eb094aa3ab", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "9aa13bc5f2b68c31310b04eb094aa3ab", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            // The title is a hard-coded literal here, while CallNumModeActivity reads its title
            // from a string resource.
            title().text = "美团点评排队入口"
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
