/*
 * Handles Horn pushes of skin config: a disabled push is only logged, otherwise the data rebuilds
 * the in-memory skin cache and is then persisted.
 */
package com.sankuai.merchant.platform.base.skin.repository

import unnamed.AppEnvironment2
import unnamed.LogUtils8
import unnamed.MerchantStorage

private const val TAG = "MerchantSkinConfigRepository"

/**
 * Horn 核心配置监听器
 */
internal object HornConfigListener : (Boolean, String?) -> Unit {
  override fun invoke(enabled: Boolean, data: String?) {
    // A disabled push leaves both the cached and the stored config unchanged.
    if (!enabled) {
      LogUtils8.warnFormat("%s %s", TAG, "Horn config disabled")
      return
    }
    SkinConfigRepository.applyConfig(data)
    // 持久化配置
    MerchantStorage.putString(AppEnvironment2.getApplication(), "kdb_skin_config_cip_storage", data)
  }
}
