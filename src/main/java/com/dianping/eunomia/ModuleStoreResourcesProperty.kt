/*
 * Lets code read, write and describe the resources property of one ModuleStore instance through
 * Kotlin's property-reference interfaces. get and set cast the stored receiver to ModuleStore,
 * then read or assign resources. name, getOwner and getSignature report the property's identity.
 * get, set and getOwner first ask PatchProxy.isSupport whether to divert the call. When it does,
 * they return accessDispatch's outcome instead of running their own body. The changeQuickRedirect
 * field is passed to each of these checks.
 */
package com.dianping.eunomia

import android.content.res.Resources
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Bound reference to ModuleStore.resources, used from ModuleStore.readAsset
class `ModuleStore$readAsset$1`(receiver: ModuleStore) : MutablePropertyReference0(receiver) {

    companion object {
        /**
         * Null until assigned from outside; it is read by the PatchProxy checks in get, set and
         * getOwner.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun get(): Any? {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d75220298413edb4d11519718a768bec",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                "d75220298413edb4d11519718a768bec")
        }
        // The constructor takes only a ModuleStore, so this cast matches the bound receiver.
        return (receiver as ModuleStore).resources
    }

    /**
     * value must be a non-null android Resources object, or the cast in the assignment throws.
     */
    override fun set(value: Any?) {
        val args = arrayOf<Any?>(value)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c7eb9fc39167e43e9393bd080d3e7b32",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c7eb9fc39167e43e9393bd080d3e7b32")
            // Returning here keeps the diverted call from also assigning resources.
            return
        }
        (receiver as ModuleStore).resources = value as Resources
    }

    override val name: String
        get() = "resources"

    override fun getOwner(): KDeclarationContainer {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8d5e95e45b52c0a65d020ef97a0955eb",
                4611686018427387904L)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                "8d5e95e45b52c0a65d020ef97a0955eb") as KDeclarationContainer
        }
        // The owner is the ModuleStore class itself, the declaring container of the property.
        return ModuleStore::class
    }

    override fun getSignature(): String {
        // JVM descriptor form: a no-argument getter returning android.content.res.Resources.
        return "getResources()Landroid/content/res/Resources;"
    }
}
