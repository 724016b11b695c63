/*
 * Builds the parameter map for a widget event. The map holds a poi id at the top level and a
 * custom map with account id, group, bucket and status. A patch redirect, when present, can supply
 * the result instead.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object WidgetEventParams {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-8885170662077761058L)
    }

    fun buildWidgetEventParams(group: String, version: String, bucket: String): HashMap<String, Any>? {
        // When the installed redirect supports this method id, its result is returned and the map
        // below is never built.
        if (PatchProxy.isSupport(arrayOf<Any>(group, version, bucket), this, changeQuickRedirect, 4432652)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(group, version, bucket), this, changeQuickRedirect, 4432652) as HashMap<String, Any>?
        } else {
            try {
                // With no user service, the account id is 0.
                val userId = AppEnvironment2.getUserService()?.accountId ?: 0
                // A null or empty poi id becomes "-1".
                val poiId = UiUtils2.getPoiId().takeIf {
                    !(it.isNullOrEmpty())
                } ?: "-1"
                // group is stored under both group_name and group, and version under shop_status.
                val custom = hashMapOf<String, Any>(
                        "biz_acct_id" to userId,
                        "group_name" to group,
                        "group" to group,
                        "bucket" to bucket,
                        "shop_status" to version
                )
                return hashMapOf("poi_id" to poiId, "custom" to custom)
            } catch (tr: Exception) {
                ShieldLogger.logWarn("TabBlockUtils", "getWidgetBuriedEventID error: ${tr.message}")
                return hashMapOf()
            }
        }
    }
}
