/*
 * Logs, at debug level, the message of an exception thrown while registering the skin config Horn
 * listener.
 */
package com.sankuai.merchant.platform.base.skin.repository

import unnamed.LogUtils8

private const val TAG = "MerchantSkinConfigRepository"

/**
 * Horn 核心配置监听器错误处理器
 */
internal object HornRegisterErrorHandler : (Exception) -> Unit {
  override fun invoke(e: Exception) {
    LogUtils8.debugWithFormat("%s %s", TAG, "Failed to register core config: ${e.message}")
  }
}
