/*
 * Resolves services by key and caches each loaded instance in a concurrent map, so the loader runs
 * only on a cache miss. The async variant runs the same lookup on a shared executor and passes the
 * result, possibly null, to the optional callback.
 */
package com.meituan.android.mrn.base.service

import com.sankuai.android.jarvis.Jarvis
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import unnamed.MetaServiceLoader

object MrnServiceUtil {
    private val serviceMap: ConcurrentHashMap<String, IMrnService<*, *>> = ConcurrentHashMap()

    /**
     * 同步获取数据
     */
    @JvmStatic
    fun <P, R : Any> invoke(serviceKey: String, param: P): R? {
        val service: IMrnService<P, R> =
            serviceMap[serviceKey] as? IMrnService<P, R> ?: MetaServiceLoader.loadInstances(
                IMrnService::class.java, serviceKey
            )?.firstOrNull()?.apply {
                serviceMap[serviceKey] = this
            } as? IMrnService<P, R> ?: return null

        return try {
            service.invoke(param)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 异步获取数据
     */
    @JvmStatic
    @JvmOverloads
    fun <P, R : Any> invokeAsync(
        serviceKey: String,
        param: P,
        callback: IMrnServiceCallback<R>? = null
    ) {
        Jarvis.obtainExecutor().execute {
            val data: R? = invoke(serviceKey, param)
            callback?.onResult(data)
        }
    }
}
