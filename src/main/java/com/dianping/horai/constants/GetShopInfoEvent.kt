/*
 * Immutable value that carries one integer type, which defaults to 1 when the caller omits it.
 */
package com.dianping.horai.constants

import com.meituan.robust.ChangeQuickRedirect

data class GetShopInfoEvent(val type: Int = 1) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
