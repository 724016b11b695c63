/*
 * Bundles a string code with a fixed Long time and a QueueInfo; after construction only code can
 * be reassigned.
 */
package com.dianping.horai.constants

import com.dianping.horai.model.QueueInfo
import com.meituan.robust.ChangeQuickRedirect

data class QueueData(var code : String, val time : Long,  val obj : QueueInfo) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
