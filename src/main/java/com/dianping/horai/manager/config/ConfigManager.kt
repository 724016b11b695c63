/*
 * Keeps shop, printer, call-number and call-voice settings in one process-wide singleton and
 * mirrors them to SharedPreferences. Each setting has a save/load pair. The save methods write
 * whatever the in-memory fields hold at call time, so callers set a field before saving it.
 * loadConfig runs the four loaders to refill the fields from storage. Printer type is also pushed
 * to PrinterManager on both save and load, and free login forces fixed call modes whatever was
 * stored.
 */
package com.dianping.horai.manager.config

import android.content.Context
import android.content.SharedPreferences
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.constants.SharedPreferencesConstants
import com.dianping.horai.model.ShopInfo
import com.dianping.horai.utils.FreeLoginManager
import com.dianping.znct.holy.printer.core.PrinterManager
import com.dianping.znct.holy.printer.core.utils.PreferencesUtils

/**
 * 配置管理类
 * 配置类均在此处统一管理
 */
object ConfigManager {
    /**
     * Fallback for both the sync-order time and the heart-beat time when SHOP_CONFIG has no stored
     * value.
     */
    val DEFAULT_SYNC_TIME: Int = 5
    /**
     * Neither this field nor isMisEnable is written or read by any save/load method here, so both
     * live only in memory.
     */
    var misId: String = ""
    var isMisEnable: Boolean = false

    //门店开关配置
    var shopInfo: ShopInfo

    /**
     * Starts at 1, the same value loadPrinterType falls back to when nothing is stored.
     */
    var printerType: Int = 1

    //呼号配置
    var callnumMode: Int = CommonConstants.CALLNUM_STANDARD_MODE

    // 叫号配置
    var callVoiceMode: Int = CommonConstants.CALL_ONE_MODE

    // 排队视频及广告页
    var isActiveQueueActivity: Boolean = false

    init {
        // Holds an empty ShopInfo until loadShopInfofromSP replaces it with stored values.
        shopInfo = ShopInfo()
    }

    /**
     * Writes all ten shopInfo fields to SHOP_CONFIG; a null context writes nothing, and apply()
     * commits asynchronously.
     */
    fun saveShopInfotoSP(context: Context?) {
        context?.getSharedPreferences(
            SharedPreferencesConstants.SHOP_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            edit()
                ?.putString(SharedPreferencesConstants.SHOP_NAME, shopInfo.name)
                ?.putString(SharedPreferencesConstants.QRCODE_URL, shopInfo.qrCodeUrl)
                ?.putInt(SharedPreferencesConstants.OPEN, shopInfo.open)
                ?.putInt(SharedPreferencesConstants.DP_OPEN, shopInfo.dpOpen)
                ?.putInt(SharedPreferencesConstants.SHOP_ID, shopInfo.shopId)
                ?.putInt(SharedPreferencesConstants.TIP_OPEN, shopInfo.tipOpen)
                ?.putString(SharedPreferencesConstants.PROMPT, shopInfo.prompt)
                ?.putInt(SharedPreferencesConstants.SYNC_ORDER_TIME, shopInfo.syncOrderTime)
                ?.putInt(SharedPreferencesConstants.HEART_BEAT_TIME, shopInfo.heartBeatTime)
                ?.putLong(SharedPreferencesConstants.LAST_RESET_TIME, shopInfo.lastResetTime)
                ?.apply()
        }
    }

    /**
     * A null context leaves shopInfo untouched. Missing keys yield "" for the strings, 0 for the
     * flags, shop id and reset time, and 5 for both timings.
     */
    fun loadShopInfofromSP(context: Context?) {
        context?.getSharedPreferences(
            SharedPreferencesConstants.SHOP_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            val name = getString(SharedPreferencesConstants.SHOP_NAME, "")
            val qrcodeUrl = getString(SharedPreferencesConstants.QRCODE_URL, "")
            val open = getInt(SharedPreferencesConstants.OPEN, 0)
            val dpOpen = getInt(SharedPreferencesConstants.DP_OPEN, 0)
            val shopId = getInt(SharedPreferencesConstants.SHOP_ID, 0)
            val tipOpen = getInt(SharedPreferencesConstants.TIP_OPEN, 0)
            val prompt = getString(SharedPreferencesConstants.PROMPT, "")
            val syncTime = getInt(SharedPreferencesConstants.SYNC_ORDER_TIME, DEFAULT_SYNC_TIME)
            val heartTime = getInt(SharedPreferencesConstants.HEART_BEAT_TIME, DEFAULT_SYNC_TIME)
            val lastResetTime = getLong(SharedPreferencesConstants.LAST_RESET_TIME, 0)
            // Builds a new ShopInfo object rather than mutating the old one, so any reference
            // taken earlier keeps the previous values.
            shopInfo = ShopInfo(
                name, qrcodeUrl, open, dpOpen, shopId, tipOpen,
                prompt, syncTime, heartTime, lastResetTime
            )
        }
    }

    /**
     * Updates the field, informs PrinterManager, then persists, so the printer layer switches
     * before storage is written.
     */
    fun savePrinterType(context: Context, printerType: Int) {
        this.printerType = printerType
        PrinterManager.setCommonPrinterType(this.printerType)
        PreferencesUtils.putInt(context, SharedPreferencesConstants.SP_PRINTER_TYPE, printerType)
    }

    fun loadPrinterType(context: Context?): Int {
        printerType = PreferencesUtils.getInt(
            context,
            SharedPreferencesConstants.SP_PRINTER_TYPE,
            1
        )
        // Keeps PrinterManager in step with the stored type, e.g. the default 1 on first run.
        PrinterManager.setCommonPrinterType(printerType)
        return printerType
    }


    /**
     * Persists the current callnumMode, so assign the field before calling.
     */
    fun saveCallNumConfig(context: Context?) {
        context?.getSharedPreferences(
            SharedPreferencesConstants.LOCAL_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            edit()
                ?.putInt(SharedPreferencesConstants.SP_CALL_NUM_TYPE, callnumMode)
                ?.apply()
        }
    }

    fun loadCallNumConfig(context: Context?) {
        // With a context but no stored key the mode becomes CALLNUM_STANDARD_MODE; with a null
        // context it becomes CALLNUM_QUICK_MODE.
        callnumMode = context?.getSharedPreferences(
            SharedPreferencesConstants.LOCAL_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            getInt(
                SharedPreferencesConstants.SP_CALL_NUM_TYPE,
                CommonConstants.CALLNUM_STANDARD_MODE
            )
        } ?: CommonConstants.CALLNUM_QUICK_MODE
        // Under free login, quick mode overrides whatever was loaded.
        if (FreeLoginManager.isFreeLogged()) {
            callnumMode = CommonConstants.CALLNUM_QUICK_MODE
        }
    }

    /**
     * Persists the current callVoiceMode into LOCAL_CONFIG.
     */
    fun saveCallTimeConfig(context: Context?) {
        context?.getSharedPreferences(
            SharedPreferencesConstants.LOCAL_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            edit()
                ?.putInt(SharedPreferencesConstants.SP_CALL_TIME_TYPE, callVoiceMode)
                ?.apply()
        }
    }

    fun loadCallTimeConfig(context: Context?) {
        // A null context yields CALL_ONE_MODE.
        callVoiceMode = context?.getSharedPreferences(
            SharedPreferencesConstants.LOCAL_CONFIG,
            Context.MODE_PRIVATE
        )?.run {
            getInt(
                SharedPreferencesConstants.SP_CALL_TIME_TYPE,
                CommonConstants.CALLNUM_STANDARD_MODE
            )
        } ?: CommonConstants.CALL_ONE_MODE
        // Under free login, single-call mode overrides the loaded value.
        if (FreeLoginManager.isFreeLogged()) {
            callVoiceMode = CommonConstants.CALL_ONE_MODE
        }
    }

    // 配置项加载
    fun loadConfig(context: Context?) {
        // Loaders run in this order; each reads its own keys, so none depends on another's result.
        loadShopInfofromSP(context)
        loadPrinterType(context)
        loadCallNumConfig(context)
        loadCallTimeConfig(context)
    }

    /**
     * Defaults to true and is not persisted by this object.
     */
    var waittimeEnable: Boolean = true

}
