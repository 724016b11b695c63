/*
 * Base type for push handlers that implement SharkPushManager.Callback; it adds only a companion
 * slot for a hot-patch redirect.
 */
package com.sankuai.merchant.home.push

import com.meituan.robust.ChangeQuickRedirect
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager

abstract class SharkPushHandler : SharkPushManager.Callback {
    companion object {
        // Set by the Robust hot-patch framework
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
