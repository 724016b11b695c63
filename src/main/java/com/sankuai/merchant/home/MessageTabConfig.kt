/*
 * Keeps one app-wide on/off flag for the native message tab, loaded from local storage first and
 * then updated from a remote Horn config. init seeds the flag from storage and registers
 * MessageTabConfigCallback, which passes each pushed config to parseConfig. isAndroidOpen only
 * reads the flag, so it returns false until init has run.
 */
package com.sankuai.merchant.home

import com.meituan.android.common.horn.Horn
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import unnamed.AppEnvironment
import unnamed.LogUtils
import unnamed.MerchantStorage

object MessageTabConfig {

    /**
     * An atomic flag, so callback writes and caller reads made on different threads see the latest
     * value.
     */
    private val openState = AtomicBoolean(false)

    @JvmStatic
    fun init() {
        // Reading storage before registering means the last known state is served before any
        // remote config arrives.
        val cached = MerchantStorage.getBoolean(AppEnvironment.getApplication(), SP_KEY_OPEN_STATE, false)
        openState.set(cached)
        Horn.register(HORN_KEY, MessageTabConfigCallback)
    }

    internal fun parseConfig(enable: Boolean, result: String?, isFromCache: Boolean) {
        val from = if (isFromCache) "cache" else "callback"
        LogUtils.debugFormat("%s horn %s, enable=%s, result=%s", TAG, from, enable, result)
        // A disabled or empty config changes neither the flag nor the stored value.
        if (!enable) {
            return
        }
        if (result.isNullOrEmpty()) {
            return
        }
        try {
            val json = JSONObject(result)
            // The flag may sit under the root node or directly at the top level
            val tabConfig = json.optJSONObject(ROOT_NODE) ?: json
            // A missing key gives false, which turns the tab off and stores false.
            val newState = tabConfig.optBoolean(KEY_ANDROID_OPEN, false)
            val prevState = openState.getAndSet(newState)
            MerchantStorage.putBoolean(AppEnvironment.getApplication(), SP_KEY_OPEN_STATE, newState)
            LogUtils.debugFormat("%s horn %s parsed, %s=%s (prev=%s)", TAG, from, KEY_ANDROID_OPEN, newState, prevState)
        } catch (e: Exception) {
            LogUtils.debugWithFormat("%s horn %s parse failed, result=%s, error=%s", TAG, from, result, e.message)
        }
    }

    @JvmStatic
    fun isAndroidOpen(): Boolean {
        return openState.get()
    }

    private const val HORN_KEY = "kdb_dc_message_native_config"
    private const val ROOT_NODE = "dc_message_native_tab_config"
    private const val KEY_ANDROID_OPEN = "androidOpen"
    private const val SP_KEY_OPEN_STATE = "sp_save_android_open_state"
    private const val TAG = "MessageTabConfig"

    init {
        com.meituan.android.paladin.a.c(8275677137921588971L)
    }
}
