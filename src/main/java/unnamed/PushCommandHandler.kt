package unnamed

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Shark push handler for to-do orders: the raw content goes, wrapped under "data", to the home
 * page's "home_native_action_todoorder" broadcast, as OrderCommandHandler does for new orders.
 */
class PushCommandHandler : PushBaseHandler() {
    override fun getCommandName(): String {
        return "todoOrder"
    }

    override fun onReceive(content: String?) {
        Logger22.verbose(
            "%s %s %s",
            "shark-todoOrder",
            "receive command:${getCommandName()}",
            "content${content.orEmpty()}"
        )
        if (TextUtils.isEmpty(content)) {
            return
        }
        try {
            val obj = JSONObject()
            obj.put("data", content)
            VoicePushHelper.sendBroadcast("home_native_action_todoorder", obj.toString())
        } catch (e: JSONException) {
            Logger22.debug("cmd todoOrder handle error")
        }
    }
}
