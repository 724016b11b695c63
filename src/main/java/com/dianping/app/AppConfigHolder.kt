/*
 * Holds two mutable, nullable configuration references in one lazily created, process-wide
 * instance.
 */
package com.dianping.app

import com.meituan.android.merchant.appshell.AppConfig2
import unnamed.ShopConfig

import kotlin.LazyThreadSafetyMode

class AppConfigHolder private constructor() {
    /**
     * Both fields start null until a caller assigns them.
     */
    var config: AppConfig2? = null
    var commonConfig: ShopConfig? = null

    companion object AppConfigCompanion{
        // 初始化器
        @JvmStatic
        val instance: AppConfigHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            // Built on first access only; the synchronized lazy mode makes concurrent first reads
            // share this single instance.
            AppConfigHolder()
        }
    }

}
