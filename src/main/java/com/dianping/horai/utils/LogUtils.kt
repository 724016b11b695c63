/*
 * Reports click and view events with the page key, bid or pageId, and one shared set of shop,
 * user, version and build fields merged into each event's parameters.
 */
package com.dianping.horai.utils

import com.dianping.horai.base.UUidManager
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.meituan.android.common.statistics.a
import com.meituan.android.common.statistics.utils.AppUtil

fun LogClick(obj: Any, pageId: String, bid: String) {
    a.a().c(getPageInfoKey(obj), bid, addCommonParameter(null), pageId)
}

fun LogClick(obj: Any, pageId: String, bid: String, parameter: HashMap<String, Any>) {
    a.a().c(getPageInfoKey(obj), bid, addCommonParameter(parameter), pageId)
}

fun LogView(obj: Any, pageId: String) {
    a.a().a(getPageInfoKey(obj), pageId, addCommonParameter(null))
}

fun LogView(obj: Any, pageId: String, parameter: HashMap<String, Any>) {
    a.a().a(getPageInfoKey(obj), pageId, addCommonParameter(parameter))
}

/**
 * A String is passed through unchanged as the key; any other object goes to
 * AppUtil.generatePageInfoKey.
 */
private fun getPageInfoKey(clazzOrString: Any):String{
    return       if (clazzOrString is String) {
        (clazzOrString) as String
    } else {
        AppUtil.generatePageInfoKey(clazzOrString)
    }
}

/**
 * Builds a fresh map on every call, so callers never share or mutate one another's parameters.
 */
fun addCommonParameter(map: HashMap<String, Any>?):HashMap<String, Any>{
    // The version code is read from the package manager on every call rather than cached.
    val versionCode = app().packageManager.getPackageInfo(app().packageName, 0).versionCode
    var cidParam= HashMap<String,Any>()
    cidParam["shopid"]=shopId
    cidParam["shop_name"] = ShopConfigManager.getInstance().shopName
    cidParam["kdb_user_id"] = HoraiInitApp.getInstance().bizAcctId
    cidParam["unionId"] = UUidManager.getUUid()
    cidParam["version"] = versionCode
    // Null channel is stored as an empty string, so the key is always present.
    cidParam["channel"] = getChannel(app())?:""
    cidParam["is_test"] = isDebug()
    // Caller entries are applied last, so a caller passing "shopid" overrides the common value; a
    // null map returns only the common fields.
    if (map!=null){
        cidParam.putAll(map)
    }
    return cidParam
}
