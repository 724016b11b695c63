/*
 * Subclasses PicassoHostWrapper so that page appear and disappear events are passed to the named
 * methods dispatchOnVcAppear and dispatchOnVcDisappear through callMethod. The constructor passes
 * its five arguments straight to the parent, with an empty string as the final argument. Each body
 * first asks PatchProxy whether the companion changeQuickRedirect supports that call; if it does,
 * the call goes to PatchProxy.accessDispatch and the local code is skipped.
 */
package com.dianping.picassomodule.hostwrapper

import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.protocols.b
import com.dianping.shield.dynamic.protocols.l
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

/**
 * host wrapper
 */
class PicassoHostWrapper2 constructor(
    content: String,
    jsonObject: JSONObject?,
    identifier: String?,
    dynamicChassis: b,
    paintingCallback: l<out DiffableInfo>):
        PicassoHostWrapper(content, jsonObject, identifier, dynamicChassis, paintingCallback, "")
{
    /**
     * These members live in the companion, so one changeQuickRedirect value is shared by every
     * instance and every instance checks it.
     */
    companion object{
        // Robust hot-patch dispatch target
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.b.a("f3a4ea98294cc1c499c072eb8d6ca27d")
        }
    }

    init {
        // The superclass constructor has already finished by this point, so a dispatched patch
        // runs after construction and cannot replace it.
        if(PatchProxy.isSupport(arrayOf(content, jsonObject, identifier, dynamicChassis, paintingCallback), this, changeQuickRedirect, false, "1f78b7582e74802ba29be085848c7a2b", 4611686018427387904L)){
            PatchProxy.accessDispatch(arrayOf(content, jsonObject, identifier, dynamicChassis, paintingCallback), this, changeQuickRedirect, false, "1f78b7582e74802ba29be085848c7a2b")
        }
    }

    override fun dispatchPageAppear() {
        if(PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "a265ee34b724c27971293e52f0cdbd77", 4611686018427387904L)){
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "a265ee34b724c27971293e52f0cdbd77")
        }else{
            callMethod("dispatchOnVcAppear")
        }
    }

    override fun dispatchPageDisappear() {
        if(PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, "d14fa451300b4a80a62644edf5297d3a", 4611686018427387904L)){
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, "d14fa451300b4a80a62644edf5297d3a")
        }else{
            callMethod("dispatchOnVcDisappear")
        }
    }
}
