/*
 * Handles the "order" push command by logging it and, for non-empty content, rebroadcasting that
 * content wrapped as the data field of a JSON object.
 */
package unnamed

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

class OrderCommandHandler : PushBaseHandler() {
    override fun getCommandName(): String {
        return "order"
    }

    override fun onReceive(content: String?) {
        Logger22.verbose(
            "%s %s %s",
            "shark-order",
            "receive command:${getCommandName()}",
            "content${if (content == null) "" else content}"
        )
        try {
            if (!TextUtils.isEmpty(content)) {
                val obj = JSONObject()
                // The content is stored as a string value, so JSON content arrives as escaped text
                // rather than as a nested object.
                obj.put("data", content)
                VoicePushHelper.sendBroadcast("home_native_action_order", obj.toString())
            }
        } catch (e: JSONException) {
            Logger22.debug("cmd order handle error")
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-4262628289063462777L)
        }
    }
}
