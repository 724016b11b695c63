/*
 * Wraps ModuleService's mapiService property in a bound, writable property reference, so code
 * working through kotlin.reflect can read or replace that service on one particular ModuleService.
 * Before touching the field, get, set and getOwner each ask PatchProxy whether the call should be
 * diverted, and return the dispatched result when it is. Otherwise they act on the receiver held
 * by MutablePropertyReference0.
 */
package com.dianping.eunomia

import com.dianping.dataservice.mapi.MApiService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to the mutable property ModuleService.mapiService.
class ModuleServiceFetchProperty(receiver: ModuleService) : MutablePropertyReference0(receiver) {
    public override fun get(): Any? {
        val arguments: Array<Any?> = arrayOf<Any?>()
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        // The arguments array carries the call's parameters, none for a getter, so PatchProxy can
        // match and forward them.
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"0e73615a35a7020029305c36d2a964e6",4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "0e73615a35a7020029305c36d2a964e6")
        }
        // This cast holds because the constructor accepts only a ModuleService as receiver.
        return (receiver as ModuleService).mapiService
    }

    public override fun set(value: Any?): Unit {
        val arguments: Array<Any?> = arrayOf<Any?>(value)
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"1a8af00c9e73153ecae71c05eaeb6c78",4611686018427387904L)) {
            PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "1a8af00c9e73153ecae71c05eaeb6c78")
            // Returning here skips the field write, so a diverted setter fully replaces the plain
            // assignment below.
            return Unit
        }
        (receiver as ModuleService).mapiService = (value as MApiService?)
    }

    public override val name: String
        get() = "mapiService"

    public override fun getOwner(): KDeclarationContainer {
        val arguments: Array<Any?> = arrayOf<Any?>()
        val changeQuickRedirect = Companion.`changeQuickRedirect`
        if (PatchProxy.isSupport(arguments,this,changeQuickRedirect,false,"eedf403f4851cb5adda10f14fc98bef0",4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, changeQuickRedirect, false, "eedf403f4851cb5adda10f14fc98bef0") as KDeclarationContainer
        }
        // The owner is the declaring class, not the receiver instance held by this reference.
        return ModuleService::class
    }

    public override fun getSignature(): String {
        // The getter name carries the $eunomia_release suffix because Kotlin mangles the JVM names
        // of internal members with their module name.
        return "getMapiService\$eunomia_release()Lcom/dianping/dataservice/mapi/MApiService;"
    }

    companion object {
        // Assigned by the Robust hotfix framework when a patch is loaded.
        @JvmField
        public var `changeQuickRedirect`: ChangeQuickRedirect? = null
    }
}
