/*
 * Immutable value that wraps a single integer type, and its equality and hash follow that integer.
 */
package com.dianping.horai.constants

import com.meituan.robust.ChangeQuickRedirect

data class MediaPlayEvent(val type: Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
