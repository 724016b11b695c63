package com.dianping.app

import com.dianping.common.DefaultShopStore

import kotlin.LazyThreadSafetyMode

class AppConfigHolder private constructor() {
    /**
     * Both fields start null and stay null until a caller assigns them.
     */
    var config: AppConfig2? = null
    var commonConfig: DefaultShopStore? = null

    companion object AppConfigCompanion{
        // 初始化器
        @JvmStatic
        val instance: AppConfigHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppConfigHolder()
        }
    }

}
