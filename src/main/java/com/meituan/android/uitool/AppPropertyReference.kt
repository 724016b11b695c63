/*
 * Gives reflective read and write access to the app property of an AppHolder passed in at
 * construction. get and set go straight to the receiver's field, while getOwner, name and
 * getSignature describe the property to Kotlin reflection. get, set and getOwner first ask
 * PatchProxy.isSupport whether a patch takes over the call; if so, accessDispatch runs and the
 * normal body is skipped.
 */
package com.meituan.android.uitool

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Mutable reference to the `app` property of [AppHolder].
 */
class AppPropertyReference(receiver: AppHolder) : MutablePropertyReference0(receiver) {
    /**
     * Passed to every PatchProxy check in this class, and shared by all instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun get(): Any? = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "842776d405f2587101988a9295d487e9", 4611686018427387904L)) {
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "842776d405f2587101988a9295d487e9")
    } else (receiver as AppHolder).app

    override fun set(value: Any?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, false, "382167c514d6282e6e026f8aab05ddeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, false, "382167c514d6282e6e026f8aab05ddeb")
            return
        }
        (receiver as AppHolder).app = value as Application?
    }

    override fun getOwner(): KDeclarationContainer = if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "37620234990923811b1229c9e6c9b853", 4611686018427387904L)) {
        PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "37620234990923811b1229c9e6c9b853") as KDeclarationContainer
    } else Reflection.getOrCreateKotlinClass(AppHolder::class.java)

    override val name: String
        get() = "app"

    override fun getSignature(): String = "getApp()Landroid/app/Application;"

}
