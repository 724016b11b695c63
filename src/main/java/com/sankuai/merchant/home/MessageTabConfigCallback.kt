/*
 * Passes each live Horn push to MessageTabConfig, marked as not coming from cache.
 */
package com.sankuai.merchant.home

import com.meituan.android.common.horn.HornCallback

object MessageTabConfigCallback : HornCallback {
    override fun onChanged(enable: Boolean, result: String?) {
        MessageTabConfig.parseConfig(enable, result, isFromCache = false)
    }
}
