/*
 * Reads the PicassoModule-bundle.js asset and registers its text under the module name
 * @dp/picasso-module, but only while bundleLoaded is false. When PatchProxy reports that
 * changeQuickRedirect supports the call, the call goes to PatchProxy.accessDispatch and the local
 * load logic is skipped.
 */
package com.dianping.picassomodule.env

import android.content.Context
import android.text.TextUtils

import com.dianping.picasso.PicassoUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object PicassoBundleLoader {

    /**
     * This is set only after registration succeeds. An empty or missing asset returns early and
     * leaves it false, so the next call reads the asset again.
     */
    private var bundleLoaded = false

    fun loadBundle(context: Context?){
        if(PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, "a47c0539686e4327483cac0bdd249959", 4611686018427387904L)){
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, false, "a47c0539686e4327483cac0bdd249959")
        }else{
            if(!bundleLoaded){
                // A null context leaves the flag unset, so a later call with a context loads the
                // bundle.
                if(context != null){
                    val jsBundleContent = PicassoUtils.getFromAssets(context, "PicassoModule-bundle.js")
                    if(TextUtils.isEmpty(jsBundleContent)){
                        return
                    }
                    unnamed.PicassoRegistry.registerModule("@dp/picasso-module", jsBundleContent)
                    bundleLoaded = true
                }
            }
        }
    }

    // Robust hot-patch dispatch target
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.b.a("f1825cbf24fdd223b4a0e1ad5b5b3cc1")
    }
}
