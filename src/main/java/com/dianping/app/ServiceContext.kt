/*
 * Keeps one process-wide ServiceContext, built lazily, whose mutable fields hold the API service
 * and other collaborators that callers assign after creation. getInstance delegates to
 * ServiceSingleton.get, which reads the companion's synchronized Lazy, so every unpatched call
 * returns the same object. getServiceCache and getServiceMonitor derive their results from the
 * service field by downcasting it. The constructor and each method first ask PatchProxy whether a
 * patch redirect claims the call and, if so, use the dispatched result instead.
 */
package com.dianping.app

import com.dianping.dataservice.mapi.impl.DefaultMApiService
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.LazyThreadSafetyMode
import unnamed.DownloadBridge
import com.dianping.dataservice.cache.CacheService
import unnamed.HttpService
import unnamed.LocationProvider2
import unnamed.MApiService2
import unnamed.MerchantAccount
import unnamed.MessageConverter
import unnamed.MonitorReporter6

class ServiceContext {
    /**
     * Both getServiceCache and getServiceMonitor return null unless this holds a
     * DefaultMApiService.
     */
    var service: MApiService2? = null
    var cacheProvider: DownloadBridge? = null
    var component: HttpService? = null
    var dataBinder: LocationProvider2? = null
    var connector: MessageConverter? = null
    var sideHandler: MerchantAccount? = null
    /**
     * This is assigned in the constructor's normal branch. Reading it before any assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var label: String

    init {
        val patchRedirect = changeQuickRedirect
        // An active hot-fix patch replaces the constructor body
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, 7871406)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, 7871406)
        } else {
            label = ""
        }
    }

    /**
     * Returns the cache only when service is a DefaultMApiService. A null service or any other
     * implementation yields null through the safe cast.
     */
    fun getServiceCache(): CacheService? {
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, 13447382)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, 13447382) as CacheService?
        } else {
            (service as? DefaultMApiService)?.cache()
        }
    }

    /**
     * This uses the same cast rule as getServiceCache and returns the service's monitor or null.
     */
    fun getServiceMonitor(): MonitorReporter6? {
        val patchRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, 2329886)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, 2329886) as MonitorReporter6?
        } else {
            (service as? DefaultMApiService)?.getMonitor()
        }
    }

    class ServiceSingleton {
        fun get(): ServiceContext {
            val patchRedirect = changeQuickRedirect
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patchRedirect, 11998610)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patchRedirect, 11998610) as ServiceContext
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
        private val instance: ServiceSingleton
        private val lazyInstance: Lazy<ServiceContext>
        val lazy: Lazy<ServiceContext>
            get() = lazyInstance
        @JvmStatic
        fun getInstance(): ServiceContext {
            val patchRedirect = changeQuickRedirect
            // The target is null because this is the static accessor. A claiming patch bypasses
            // the singleton entirely.
            return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, patchRedirect, 11243020)) {
                PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, patchRedirect, 11243020) as ServiceContext
            } else {
                instance.get()
            }
        }
        init {
            a.c(-6396560112309233017L)
            instance = ServiceSingleton()
            // The SYNCHRONIZED lazy builds one ServiceContext across threads. Its nullable fields
            // start out null until callers assign them.
            lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                ServiceContext()
            }
        }
    }
}
