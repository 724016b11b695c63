/*
 * Receives a remote splash countdown delay through a Horn callback and stores it in CIPStorage
 * under one key, which getDelayTime reads back. register subscribes only once, guarded by the
 * registered flag. onChanged parses the JSON result's delayTime and saves it. It saves -1 instead
 * when the config is disabled, the result is empty, or the key is missing. getDelayTime returns -1
 * when nothing is stored or when storage throws.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback

internal object SplashDelayConfig : HornCallback {
    /**
     * 是否注册到Horn
     */
    @JvmField
    var registered = false

    /**
     * 默认倒计时时间
     */
    @JvmField
    var defaultDelay = -1

    /**
     * The default of -1 matches the fallback that getDelayTime returns, and storage failures are
     * only logged, never rethrown.
     */
    private fun saveDelayTime(delayTime: Int = -1) {
        try {
            CIPStorageCenter.getDefaultStorageCenter(AppEnvironment.getApplication()).setInteger("kdb_splash_delay_time", delayTime)
            ReachLogger.info("SplashDelayHornConfigService", "saveDelayTime success delayTime:$delayTime")
        } catch (exception: Exception) {
            ReachLogger.error("SplashDelayHornConfigService", "saveDelayTime error:" + exception.message)
        }
    }

    /**
     * 获取延迟时间
     */
    fun getDelayTime(): Int {
        return try {
            CIPStorageCenter.getDefaultStorageCenter(AppEnvironment.getApplication()).getInteger("kdb_splash_delay_time", -1)
        } catch (exception: Exception) {
            ReachLogger.error("SplashDelayHornConfigService", "get delayTime error:" + exception.message)
            -1
        }
    }

    /**
     * 注册延迟配置
     */
    fun register() {
        if (registered) {
            return
        }
        // The flag is set before Horn.register, so any later call returns early even if
        // registration throws.
        registered = true
        // Horn debug mode is switched on only when AppEnvironment reports that debugging is
        // enabled.
        if (AppEnvironment.isDebugEnabled()) {
            Horn.debug(AppEnvironment.getApplication(), "kdb_splash_delay_time", AppEnvironment.isDebugEnabled())
            ReachLogger.debug("SplashDelayHornConfigService", "horn debug is enable")
        }
        //注册延迟
        Horn.register("kdb_splash_delay_time", this)
    }

    override fun onChanged(isEnable: Boolean, result: String?) {
        if (!isEnable) {
            ReachLogger.info("SplashDelayHornConfigService", "horn is disable")
            saveDelayTime()
        } else {
            if (TextUtils.isEmpty(result)) {
                ReachLogger.info("SplashDelayHornConfigService", "horn result is empty")
                saveDelayTime()
            } else {
                try {
                    ReachLogger.info("SplashDelayHornConfigService", "horn delayTime:$result")
                    // A parse failure jumps to the catch below, which only logs and leaves the
                    // previously stored value unchanged.
                    val jsonObject: JSONObject? = JSON.parseObject(result)
                    if (jsonObject == null || !jsonObject.containsKey("delayTime")) {
                        ReachLogger.info("SplashDelayHornConfigService", "horn delayTime is null")
                        saveDelayTime()
                        return
                    }
                    // For example, a result of {"delayTime":3} saves 3, which getDelayTime then
                    // returns.
                    val delayTime = jsonObject.getInteger("delayTime")
                    saveDelayTime(delayTime)
                } catch (e: Exception) {
                    ReachLogger.error("SplashDelayHornConfigService", "horn error:" + e.message)
                }

            }
        }
    }
}
