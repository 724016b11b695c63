/*
 * Subscribes to the Horn config key "kdb_ibeacon_config" and logs each change Horn reports. A
 * valid, non-empty payload is parsed with Gson into IBeaconHornConfig, and the caller's callback
 * gets both the parsed object and the raw string. Any exception during parsing or inside the
 * callback is logged and swallowed, so it never reaches Horn. registerConfigCallback first offers
 * the call to a Robust patch redirect.
 */
package unnamed

import com.google.gson.Gson
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.platform.base.ibeacon.helper.horn.bean.IBeaconHornConfig

/**
 * iBeacon Horn 配置拉取辅助对象
 */
object IBeaconHornHelper {


    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-4391537432237177881)
    }

    /**
     * 注册Horn配置回调
     * @param callback 回调实现
     */
    fun registerConfigCallback(callback: IBeaconHornCallback) {
        val `this` = this
        val os = arrayOf<Any>(callback)
        if (PatchProxy.isSupport(os, `this`, changeQuickRedirect, 2281236)) {
            PatchProxy.accessDispatch(os, `this`, changeQuickRedirect, 2281236)
            return
        }
        // Each registration wraps the caller's callback in a new adapter that does the parsing.
        val hornConfigCallback = HornConfigCallback(callback)
        Horn.register("kdb_ibeacon_config", hornConfigCallback)
    }

    /**
     * iBeacon Horn 配置修改回调实现
     */
    private class HornConfigCallback(private val callback: IBeaconHornCallback) : HornCallback {
        override fun onChanged(isValid: Boolean, result: String?) {
            try {
                Logger8.instance.info("HornHelper", "kdb_ibeacon_config hornConfig isValid:$isValid, result:$result")
                // A change that is invalid, null or empty is logged but not forwarded, so the
                // callback sees only payloads that reached parsing.
                if (isValid && !result.isNullOrEmpty()) {
                    // A new Gson instance is built on every change.
                    val config = Gson().fromJson(result, IBeaconHornConfig::class.java)
                    callback.onConfigUpdated(config, result)
                }
            } catch (e: Exception) {
                Logger8.instance.error("HornHelper", "kdb_ibeacon_config hornConfig callback error:${e.message}")
            }
        }
    }
}
