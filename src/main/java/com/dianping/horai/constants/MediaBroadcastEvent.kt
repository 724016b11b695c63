/*
 * Immutable value that pairs a title string with an integer visiable field; equality and copy()
 * cover both fields.
 */
package com.dianping.horai.constants

import com.meituan.robust.ChangeQuickRedirect

data class MediaBroadcastEvent(val title: String, val visiable:Int) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
