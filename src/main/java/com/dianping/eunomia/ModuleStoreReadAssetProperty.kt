/*
 * Gives reflective read and write access to the resources property of one ModuleStore instance,
 * following the same pattern as the mapiService reference. get, set and getOwner each consult
 * PatchProxy with their own method key, and the patch's result takes over when it claims the call.
 * Otherwise the plain path casts the stored receiver back to ModuleStore and reads or assigns the
 * field. name and the JVM signature are fixed strings and are never diverted.
 */
package com.dianping.eunomia

import android.content.res.Resources
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to the mutable property ModuleStore.resources.
class ModuleStoreReadAssetProperty(receiver: ModuleStore) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        val arguments: Array<Any?> = arrayOf<Any?>()
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"d75220298413edb4d11519718a768bec",4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "d75220298413edb4d11519718a768bec")
        }
        // The receiver cast relies on the constructor typing it as ModuleStore.
        return (receiver as ModuleStore).resources
    }

    public override fun set(value: Any?): Unit {
        val arguments: Array<Any?> = arrayOf<Any?>(value)
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"c7eb9fc39167e43e9393bd080d3e7b32",4611686018427387904L)) {
            PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "c7eb9fc39167e43e9393bd080d3e7b32")
            // An early return keeps the original assignment from also running after a patch has
            // handled the set.
            return Unit
        }
        (receiver as ModuleStore).resources = (value as Resources?)
    }

    public override val name: String
        get() = "resources"

    public override fun getOwner(): KDeclarationContainer {
        val arguments: Array<Any?> = arrayOf<Any?>()
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"8d5e95e45b52c0a65d020ef97a0955eb",4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "8d5e95e45b52c0a65d020ef97a0955eb") as KDeclarationContainer
        }
        return ModuleStore::class
    }

    public override fun getSignature(): String {
        // There is no module suffix here, so the JVM getter is a public member.
        return "getResources()Landroid/content/res/Resources;"
    }

    companion object {
        // Assigned by the Robust hotfix framework when a patch is loaded.
        @JvmField
        public var `changeQuickRedirect`: ChangeQuickRedirect? = null
    }
}
