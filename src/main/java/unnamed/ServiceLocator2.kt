/*
 * Resolves merchant services by name. Each name maps to a service interface, and the first
 * implementation MetaServiceLoader returns for it is cached and handed out from then on. The three
 * typed getters call getService with fixed names registered when the object initializes.
 * getService reads the cache without locking and loads under a lock on the cache, so concurrent
 * first calls load a name once.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.protocol.horn.IMerchantHornService
import com.sankuai.merchant.protocol.setting.IMerchantSettingService
import com.sankuai.merchant.protocol.skin.IMerchantSkinService
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object ServiceLocator2 {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-5367281763435812489L)
    }

    // 服务缓存
    private val serviceCache = ConcurrentHashMap<String, IBaseService>()

    // 服务接口映射
    private val serviceTypes = ConcurrentHashMap<String, Class<out IBaseService>>()

    /**
     * Must stay after the two map declarations: object initializers run in text order, and
     * registerService writes to serviceTypes.
     */
    init {
        registerService("merchant_skin_service", IMerchantSkinService::class.java)
        registerService("merchant_horn_service", IMerchantHornService::class.java)
        registerService("merchant_setting_service", IMerchantSettingService::class.java)
    }

    /**
     * Exposed to Java as a static method. Unlike the other getters, it passes null rather than
     * this as the PatchProxy target.
     */
    @JvmStatic
    fun getSettingService(): IMerchantSettingService? {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, 7103717)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, 7103717) as IMerchantSettingService? else getService<IMerchantSettingService>(
            "merchant_setting_service"
        )
    }

    /**
     * 获取horn服务
     */
    fun getHornService(): IMerchantHornService? {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16604695)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16604695) as IMerchantHornService? else getService<IMerchantHornService>(
            "merchant_horn_service"
        )
    }

    /**
     * 获取皮肤服务
     */
    fun getSkinService(): IMerchantSkinService? {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 6365696)
        return if (patchProxy) PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 6365696) as IMerchantSkinService? else getService<IMerchantSkinService>(
            "merchant_skin_service"
        )
    }

    /**
     * 注册服务接口映射
     * @param serviceName 服务名称
     * @param serviceInterface 服务接口类
     */
    fun registerService(serviceName: String, serviceInterface: Class<out IBaseService>) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(serviceName, serviceInterface), this, changeQuickRedirect, 7701703)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(serviceName, serviceInterface), this, changeQuickRedirect, 7701703)
            return
        }
        // Replaces any earlier interface for the name but leaves serviceCache alone, so a name
        // that is already loaded keeps returning its cached instance.
        serviceTypes.put(serviceName, serviceInterface)
    }

    /**
     * 获取服务，如果缓存中没有，则从ServiceLoader中获取
     * @param serviceName 服务名称
     * @return 服务实例或null
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : IBaseService> getService(serviceName: String): T? {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(serviceName), this, changeQuickRedirect, 8078396)
        if (patchProxy) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(serviceName), this, changeQuickRedirect, 8078396) as T?
        }
        // 先从缓存中获取
        val service = serviceCache[serviceName]
        // Lock-free fast path once a service is cached.
        if (service != null) {
            return service as T
        }
        // Checked again under the lock, because another thread may have loaded and cached the
        // service between the first read and this point.
        synchronized(serviceCache) {
            // 双重检查锁定
            val cachedService = serviceCache[serviceName]
            if (cachedService != null) {
                return cachedService as T
            }
            // 获取服务接口类
            val serviceInterface = serviceTypes[serviceName]
            // A name that was never registered returns null without calling MetaServiceLoader.
            if (serviceInterface != null) {
                try {
                    val services = MetaServiceLoader.loadServices(serviceInterface, serviceName)
                    // Only the first implementation is used. An empty result is not cached, so the
                    // next call tries to load again.
                    if (!services.isEmpty()) {
                        val instance = services.get(0) as IBaseService
                        serviceCache[serviceName] = instance
                        return instance as? T
                    }
                } catch (e: Exception) {
                    // Any Exception from loading or from the cast to IBaseService is printed, and
                    // the method returns null. Nothing is cached, so later calls try again.
                    e.printStackTrace()
                }
            }
            return null
        }
    }
}
