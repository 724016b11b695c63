/*
 * Handles push messages of type "orderPrint". onReceive logs every incoming payload and passes
 * non-empty ones to PrintManager.log. A JSONException from that call is logged as an error and not
 * rethrown, while other exceptions propagate. Both methods first defer to an installed hot patch,
 * and in that case getType returns the patch's string.
 */
package com.sankuai.merchant.home.push

import android.text.TextUtils
import com.meituan.android.paladin.PaladinResources
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.PrintManager
import com.sankuai.merchant.platform.utils.LogUtils2
import org.json.JSONException

class PrintOrderPushHandler : SharkPushHandler() {
    companion object {
        init {
            PaladinResources.record("1671e5d855fa2face8ac2ce0a445c3d4")
        }
        // Set by the Robust hot-patch framework
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getType(): String {
        val patch = PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 13293904)
        if (patch) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 13293904) as String
        }
        return "orderPrint"
    }

    override fun onReceive(resp: String?) {

        val patch = PatchProxy.isSupport(arrayOf(resp), this, changeQuickRedirect, 10275307)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(resp), this, changeQuickRedirect, 10275307)
            return
        }

        // This logging runs before the empty check, so a null payload is recorded as empty
        // content.
        LogUtils2.logFormat("%s %s %s", "shark-order", "receive command:${getType()}", "content${resp ?: ""}")
        if(TextUtils.isEmpty(resp)){
            return
        }
        try {
            PrintManager.getInstance().log(resp)
        } catch (e: JSONException) {
            LogUtils2.logError("cmd print order handle error")
        }
    }
}
