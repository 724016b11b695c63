/*
 * Handles the orderPrint push command. It logs each payload and ignores null or empty content;
 * otherwise it hands the content to PrintManager and reports its display under the command name.
 */
package unnamed

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException

class OrderPrintReceiver : PushBaseHandler() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-81687971811562376L)
        }
    }

    override fun onReceive(content: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(content), this, changeQuickRedirect, 10275307)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(content), this, changeQuickRedirect, 10275307)
            return
        }
        // The log runs before the empty check, so null content appears in the log as an empty
        // string.
        LogUtils.verboseFormat("%s %s %s", "shark-order", "receive command:" + getCommandName(), "content" + content.orEmpty())
        if (TextUtils.isEmpty(content)) return
        try {
            PrintManager.getInstance().log(content)
            SharkPushReachReporter.getInstance().reportShow(content, getCommandName())
        } catch (e: JSONException) {
            LogUtils.debug("cmd print order handle error")
        }
    }

    override fun getCommandName(): String {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 13293904)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 13293904) as String
        }
        // The same name is used in the log line and in the reach report in onReceive.
        return "orderPrint"
    }
}
