/*
 * Event named onRefreshSuccess that carries a view tag and optional JSON parameters.
 */
package unnamed

import org.json.JSONObject

class RefreshSuccessEvent(viewTag: Int, params: JSONObject?) : BaseEvent4(viewTag, params) {
    override fun getEventName(): String {
        return "onRefreshSuccess"
    }

    companion object
}
