/*
 * Builds analytics payloads and hands them to MerchantStatistics: report sends them through
 * writeClickTagWithParams and reportImmediate through writeViewTagWithParams.
 */
package unnamed

import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.merchant.platform.base.util.Util

import java.util.HashMap

/**
 * 打点
 */
class EventTracker4 {
    companion object {
        @JvmStatic
        fun report(bid: String, cid: String = "c_fivtj1w6", isWidget: Boolean = false, map: Map<String, Any>? = null) {
            val eventTap: MutableMap<String, Any> = HashMap()
            val customTap: MutableMap<String, Any> = HashMap()
            customTap["biz_acct_id"] = AppShellGlobal.getLoginUserId()
            customTap["poi_id"] = Util.getPoiid()
            customTap["is_widget"] = isWidget
            // Caller entries are added last, so a map key such as poi_id or is_widget overrides
            // the value set above.
            if (map != null) {
                customTap.putAll(map)
            }
            // The attributes sit under the single key custom, not at the top level of the event
            // map.
            eventTap["custom"] = customTap
            MerchantStatistics.writeClickTagWithParams(bid, eventTap, cid)
        }

        @JvmStatic
        fun reportImmediate(bid: String, cid: String = "c_fivtj1w6", isWidget: Boolean = false, map: Map<String, Any>? = null) {
            val eventTap: MutableMap<String, Any> = HashMap()
            val customTap: MutableMap<String, Any> = HashMap()
            customTap["biz_acct_id"] = AppShellGlobal.getLoginUserId()
            customTap["poi_id"] = Util.getPoiid()
            customTap["is_widget"] = isWidget
            if (map != null) {
                customTap.putAll(map)
            }
            eventTap["custom"] = customTap
            // The payload is the same as in report; only the sink differs.
            MerchantStatistics.writeViewTagWithParams(bid, eventTap, cid)
        }
    }
}
