/*
 * Holds one process-wide AppHolder, created lazily on first access, with mutable pageConfig and
 * listener slots for callers to fill. getInstance delegates to an AppHolderSingleton, whose get
 * reads the companion's shared Lazy, so unpatched calls all get the same object. Each accessor
 * first asks PatchProxy whether a patch redirect claims the call and, if so, returns the
 * dispatched result instead.
 */
package com.dianping.app

import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.LazyThreadSafetyMode
import unnamed.PageConfig
import unnamed.ShopConfig

class AppHolder {
    var pageConfig: PageConfig? = null
    var listener: ShopConfig? = null

    class AppHolderSingleton {
        fun get(): AppHolder {
            val patchRedirect = changeQuickRedirect
            // When an installed redirect claims this call, the patch's result is returned in place
            // of the shared lazy instance.
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, 16116607)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, 16116607) as AppHolder
            } else {
                lazy.value
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val instance: AppHolderSingleton
        private val lazyInstance: Lazy<AppHolder>

        val lazy: Lazy<AppHolder>
            get() = lazyInstance

        @JvmStatic
        fun getInstance(): AppHolder {
            val patchRedirect = changeQuickRedirect
            // The target is null because this is the static accessor, not an instance method.
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, patchRedirect, 15268888)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, patchRedirect, 15268888) as AppHolder
            } else {
                instance.get()
            }
        }

        init {
            a.c(4418797641231810480L)
            instance = AppHolderSingleton()
            // SYNCHRONIZED means concurrent first calls build exactly one AppHolder, and later
            // reads return the cached value.
            lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                AppHolder()
            }
        }
    }
}
