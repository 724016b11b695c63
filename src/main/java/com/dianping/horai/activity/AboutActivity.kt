/*
 * Shows the "about us" page in portrait. The layout id and the page name reach
 * BasePortraitActivity through the layoutId and pageName overrides, and onCreate sets the title
 * text after super.onCreate. The init block and onCreate first ask PatchProxy, passing
 * changeQuickRedirect, whether a replacement is registered. If one is, their arguments go to
 * accessDispatch and their own bodies are skipped.
 */
package com.dianping.horai.activity

import android.os.Bundle
import com.dianping.horai.R
import com.dianping.horaibase.activity.BasePortraitActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description 关于我们
 *
 */
class AboutActivity : BasePortraitActivity() {

    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "0372d5c3577e821b3181c04d996edd1e", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "0372d5c3577e821b3181c04d996edd1e", arrayOf<Class<*>>(), Void.TYPE)
        }
    }

    override fun layoutId() = R.layout.activity_about

    override fun pageName(): String {
        return "horai_about"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "ffe0e54e5aa50310bc3f91b496438300", 4611686018427387904L, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "ffe0e54e5aa50310bc3f91b496438300", arrayOf<Class<*>>(Bundle::class.java), Void.TYPE)
        } else {
            super.onCreate(savedInstanceState)
            title().text = "关于我们"
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
