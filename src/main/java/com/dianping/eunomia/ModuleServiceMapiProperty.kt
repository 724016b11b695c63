/*
 * Lets code read, write and describe the mapiService property of one ModuleService instance
 * through Kotlin's property-reference interfaces. get and set cast the stored receiver to
 * ModuleService, then read or assign mapiService. name, getOwner and getSignature describe that
 * property. Before doing their own work, get, set and getOwner each ask PatchProxy.isSupport
 * whether to divert the call. When it says yes, the result of PatchProxy.accessDispatch is used
 * instead. All three checks read the shared changeQuickRedirect field.
 */
package com.dianping.eunomia

import com.dianping.dataservice.mapi.MApiService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ModuleService.mapiService, used from ModuleService.fetch
class `ModuleService$fetch$1`(receiver: ModuleService) : MutablePropertyReference0(receiver) {

    companion object {
        /**
         * Starts null and, as a public static field, can be assigned from outside this class; get,
         * set and getOwner pass it to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun get(): Any? {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0e73615a35a7020029305c36d2a964e6",
                4611686018427387904L)) {
            // When diverted, the normal read below is skipped and accessDispatch's value is
            // returned as is.
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                "0e73615a35a7020029305c36d2a964e6")
        }
        // The constructor takes only a ModuleService, so this cast matches the receiver the
        // reference was built with.
        return (receiver as ModuleService).mapiService
    }

    /**
     * value must be a non-null MApiService, or the cast in the assignment throws.
     */
    override fun set(value: Any?) {
        val args = arrayOf<Any?>(value)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1a8af00c9e73153ecae71c05eaeb6c78",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1a8af00c9e73153ecae71c05eaeb6c78")
            // Returning here keeps the diverted call from also assigning mapiService.
            return
        }
        (receiver as ModuleService).mapiService = value as MApiService
    }

    override val name: String
        get() = "mapiService"

    override fun getOwner(): KDeclarationContainer {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "eedf403f4851cb5adda10f14fc98bef0",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                "eedf403f4851cb5adda10f14fc98bef0") as KDeclarationContainer
        }
        return ModuleService::class
    }

    override fun getSignature(): String {
        // JVM descriptor form: the getter takes no arguments and returns an MApiService.
        return "getMapiService\$eunomia_release()Lcom/dianping/dataservice/mapi/MApiService;"
    }
}
