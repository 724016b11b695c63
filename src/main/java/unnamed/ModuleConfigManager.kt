/*
 * Offers static lookups over module configuration held by the eunomia library. Each lookup fetches
 * the library's current ModuleConfigResponse on every call and caches nothing, so its results
 * follow whatever the library holds at that moment. Like the other patched classes, every method
 * first checks PatchProxy, passing null as the receiver because these are static calls.
 * clearConfig and refreshConfig only hand control to the library, and the two getters read a
 * response from its live config object or from its persisted copy.
 */
package unnamed

import android.text.TextUtils
import com.dianping.eunomia.ModuleConfigPersist
import com.dianping.eunomia.ModulesConfig
import com.dianping.eunomia.model.models.ModuleConfig
import com.dianping.eunomia.model.models.ModuleConfigResponse
import com.dianping.eunomia.model.models.ModuleProp
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ModuleConfigManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-1917790762483559857L)
    }

    @JvmStatic
    var cachedKey: String? = ""

    @JvmStatic
    var cachedValue: String? = ""
        private set

    @JvmStatic
    fun findIntValue(key: String?): Int? {
        val args = arrayOf<Any?>(key)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5316661)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5316661) as Int?
        }
        var value: Int? = null
        val response: ModuleConfigResponse? = com.dianping.eunomia.b.e.e()
        if (response != null) {
            val configs = response.configs
            if (configs != null) {
                value = ModuleConfigLoader.findFrame(configs, key)
            }
        }
        return value ?: 0
    }

    @JvmStatic
    fun findModuleProp(key: String?): ModuleProp? {
        val args = arrayOf<Any?>(key)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13699641)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13699641) as ModuleProp?
        }
        val response: ModuleConfigResponse? = com.dianping.eunomia.b.e.e()
        if (response != null) {
            for (prop in response.moduleProps) {
                if (prop != null && !TextUtils.isEmpty(prop.key) && prop.key == key) {
                    return prop
                }
            }
        }
        return null
    }

    @JvmStatic
    fun findModuleConfig(key: String?): ModuleConfig? {
        val args = arrayOf<Any?>(key)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13626500)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13626500) as ModuleConfig?
        }
        val response: ModuleConfigResponse? = com.dianping.eunomia.b.e.e()
        if (response != null) {
            for (config in response.configs) {
                if (config != null && !TextUtils.isEmpty(config.key) && config.key == key) {
                    return config
                }
            }
        }
        return null
    }

    @JvmStatic
    fun findModuleGroups(key: String?): List<ArrayList<ExtraPropBundle?>> {
        val args = arrayOf<Any?>(key)
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5766763)) {
            @Suppress("UNCHECKED_CAST")
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5766763) as List<ArrayList<ExtraPropBundle?>>
        }
        return ModuleConfigLoader.loadGroups(key)
    }

    @JvmStatic
    fun clearConfig() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1570819)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1570819)
            return
        }
        com.dianping.eunomia.b.e.i(null)
    }

    @JvmStatic
    fun refreshConfig() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7282912)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7282912)
            return
        }
        com.dianping.eunomia.b.e.b()
    }

    @JvmStatic
    fun getModuleConfigResponse(): ModuleConfigResponse? {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2263774)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2263774) as ModuleConfigResponse?
        }
        val config: ModulesConfig? = com.dianping.eunomia.b.e.f()
        return config?.moduleConfigRes
    }

    @JvmStatic
    fun getPersistedResponse(): ModuleConfigResponse? {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3568067)) {
            return PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3568067) as ModuleConfigResponse?
        }
        val persist: ModuleConfigPersist? = com.dianping.eunomia.b.e.h()
        return persist?.moduleConfigResponse
    }
}
