/*
 * Validates a downloaded module configuration and, for partial (patch) responses, rebuilds a full
 * one from the cached response. processResponse picks the path. A full response passes only when
 * both configs and moduleProps are non-empty, and a patch goes to mergeConfigs with the cached
 * response from the handler; each outcome is wrapped in ProcessResult2. Merging is keyed by key: a
 * delta entry replaces the cached one, a delta entry marked empty deletes it, and unknown keys are
 * appended.
 */
package unnamed

import android.text.TextUtils
import com.dianping.eunomia.model.models.ModuleConfig
import com.dianping.eunomia.model.models.ModuleConfigResponse
import com.dianping.eunomia.model.models.ModuleProp
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 *  配置配置拉去回来后,增量修改merge成完整配置
 */
object ModuleConfigMerger {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    init {
        com.meituan.android.paladin.a.c(-527499296124582318L)
    }
    /**
     * 根据delta response 和 component response进行增量更新，返回更新完成的全量response
     */
    private fun mergeConfigs(delta: ModuleConfigResponse, comp: ModuleConfigResponse?): ModuleConfigResponse? {
        val args = arrayOf<Any?>(delta, comp)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16214903)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16214903) as ModuleConfigResponse?
        }
        // Without a cached full response a patch cannot be applied; processResponse turns this
        // null into ProcessResult2(false, null).
        if (comp == null) {
            ModuleMetrics.log(this.javaClass, "merge:cache data null")
            return null
        }
        if (comp.configs == null || comp.configs.size == 0 || comp.moduleProps == null || comp.moduleProps.size == 0) {
            ModuleMetrics.log(this.javaClass, "merge:cache configs/moduleProps null")
            return null
        }
        val response = ModuleConfigResponse()
        // The merged result carries the delta's timeStamp and md5, not the cache's.
        response.timeStamp = delta.timeStamp
        response.md5 = delta.md5
        try {
            if (delta.configs == null || delta.configs.size == 0) {
                // An empty delta list keeps the cached array itself.
                response.configs = comp.configs
            } else {
                val resultConfigs: ArrayList<ModuleConfig> = ArrayList()
                // Null entries and empty keys are dropped; when keys repeat, the later delta entry
                // wins.
                val deltaMap: MutableMap<String, ModuleConfig> = HashMap()
                for (config in delta.configs) {
                    if (config != null && !TextUtils.isEmpty(config.key)) {
                        deltaMap[config.key!!] = config
                    }
                }
                // Walking the cache keeps its order; cached entries that are null or have a null
                // key are left out.
                for (config in comp.configs) {
                    if (config == null || config.key == null) {
                        continue
                    }
                    if (deltaMap.containsKey(config.key!!)) {
                        // Removing each matched key leaves only new keys in deltaMap for the
                        // append below.
                        val deltaConfig = deltaMap.remove(config.key!!)
                        // A delta config with no groups deletes the key. Example: cache [A, B, C]
                        // and delta [B without groups, D] give [A, C, D].
                        if (deltaConfig != null && deltaConfig.groups != null && deltaConfig.groups.size > 0) {
                            resultConfigs.add(deltaConfig)
                        }
                    } else {
                        resultConfigs.add(config)
                    }
                }
                // New keys follow HashMap order, not delta order.
                for ((key, value) in deltaMap) {
                    resultConfigs.add(value!!)
                }
                val moduleConfigs = arrayOf(ModuleConfig())
                // toArray fills the one-element array when the list fits, so an empty merge yields
                // an array holding a single null.
                response.configs = resultConfigs.toArray(
                    moduleConfigs
                )
            }
            if (delta.moduleProps == null || delta.moduleProps.size == 0) {
                response.moduleProps = comp.moduleProps
            } else {
                val resultProps: ArrayList<ModuleProp> = ArrayList()
                val deltaMap: MutableMap<String, ModuleProp> = HashMap()
                for (prop in delta.moduleProps) {
                    if (prop != null && !TextUtils.isEmpty(prop.key)) {
                        deltaMap[prop.key!!] = prop
                    }
                }
                for (prop in comp.moduleProps) {
                    if (prop == null || prop.key == null) {
                        continue
                    }
                    if (deltaMap.containsKey(prop.key!!)) {
                        val deltaProp = deltaMap.remove(prop.key!!)
                        // A delta prop with a negative type deletes the key, as empty groups do
                        // for configs.
                        if (deltaProp != null && deltaProp.type >= 0) {
                            resultProps.add(deltaProp)
                        }
                    } else {
                        resultProps.add(prop)
                    }
                }
                for ((key, value) in deltaMap) {
                    resultProps.add(value!!)
                }
                val moduleProps = arrayOf(ModuleProp())
                response.moduleProps = resultProps.toArray(moduleProps)
            }
            return response
        } catch (e: Exception) {
            ModuleMetrics.log(
                this.javaClass,
                "merge:failed \nerror message:" + e.message
            )
        }
        return null
    }

    /**
     * 处理下载的配置,按照情况做不同处理
     */
    fun processResponse(delta: ModuleConfigResponse?): ProcessResult2 {
        val args = arrayOf<Any?>(delta)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6515523)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6515523) as ProcessResult2
        }
        if (delta == null) {
            //数据为null
            return ProcessResult2(true, null)
        }
        // patch marks a partial response that needs the cache.
        return if (delta.patch) {
            // A patch with nothing in it changes nothing, so it is accepted without a response.
            if ((delta.configs == null || delta.configs.size == 0) && (delta.moduleProps == null || delta.moduleProps.size == 0)) {
                ProcessResult2(true, null)
            } else {
                //从缓存中取配置进行merge
                var last: ModuleConfigResponse? = null
                var handler = com.dianping.eunomia.b.e.c()
                // Cached data from assets is not merged against; in that case the patch fails.
                if (handler != null && !handler.isFromAsset()) {
                    last = ModuleConfigMerger.mergeConfigs(
                        delta,
                        handler.cachedResponse()
                    )
                    return ProcessResult2(last != null, last)
                }
                ModuleMetrics.log(
                    ModuleConfigMerger.javaClass,
                    "process:patch is true, cache null / cache from asset"
                )
                ProcessResult2(false, null)
            }
        } else {
            // A full response must have both lists non-empty to be accepted as is.
            if (delta.configs != null && delta.configs.size != 0 && delta.moduleProps != null && delta.moduleProps.size != 0) {
                ProcessResult2(true, delta)
            } else {
                ModuleMetrics.log(
                    ModuleConfigMerger.javaClass,
                    "process:patch is false, response configs/moduleProps null"
                )
                ProcessResult2(false, null)
            }
        }
    }



}
