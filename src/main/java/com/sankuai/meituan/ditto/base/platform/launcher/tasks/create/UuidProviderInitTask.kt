/*
 * Start-up loader, named by the string passed to BaseLoader, that puts a CashierService supplier
 * into ServiceLocator. execute registers a new UuidProviderSupplier through provideProvider.
 * isInitialized reports true whenever ServiceLocator.getCashier() already returns a value. Like
 * the other classes here, the constructor and each method defer to changeQuickRedirect through
 * PatchProxy when it applies.
 */
package com.sankuai.meituan.ditto.base.platform.launcher.tasks.create

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.BaseLoader
import unnamed.ServiceLocator

open class UuidProviderInitTask : BaseLoader("DttUUIDProviderInitTask") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(6777820246765152918L)
        }
    }

    init {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, UuidProviderInitTask.changeQuickRedirect, 14953022)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, UuidProviderInitTask.changeQuickRedirect, 14953022)
        }
    }

    // Already initialized once a provider has been registered
    override fun isInitialized(): Boolean {
        return if (PatchProxy.isSupport(arrayOf<Any>(), this, UuidProviderInitTask.changeQuickRedirect, 6471894)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, UuidProviderInitTask.changeQuickRedirect, 6471894) as Boolean
        } else ServiceLocator.getCashier() != null
    }

    override fun execute(app: Application?) {
        if (PatchProxy.isSupport(arrayOf(app), this, UuidProviderInitTask.changeQuickRedirect, 10809824)) {
            PatchProxy.accessDispatch(arrayOf(app), this, UuidProviderInitTask.changeQuickRedirect, 10809824)
        } else {
            ServiceLocator.provideProvider(UuidProviderSupplier())
        }
    }
}
