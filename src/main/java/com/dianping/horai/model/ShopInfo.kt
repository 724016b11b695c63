/*
 * Mutable shop record of name, QR code URL, the open, dpOpen and tipOpen ints, prompt, two timing
 * intervals and last reset time. Every field has a default, so ShopInfo() builds with no
 * arguments.
 */
package com.dianping.horai.model

import com.meituan.robust.ChangeQuickRedirect

data class ShopInfo(
        var name: String = "",
        var qrCodeUrl: String = "",
        var open: Int = 0,
        var dpOpen: Int = 0,
        var shopId: Int = 0,
        var tipOpen: Int = 0,
        var prompt: String = "",
        // Seconds between order syncs and between heart beats; 5 like ConfigManager.DEFAULT_SYNC_TIME.
        var syncOrderTime: Int = 5,
        var heartBeatTime: Int = 5,
        var lastResetTime: Long = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
