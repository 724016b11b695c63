/*
 * Pairs a string code with a MessageInfo; both can be reassigned, so a reassignment changes the
 * hash while an instance sits in a set or map.
 */
package com.dianping.horai.constants

import com.dianping.horai.model.MessageInfo
import com.meituan.robust.ChangeQuickRedirect

data class MessageEventData(var code:String, var messageInfo:MessageInfo) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
