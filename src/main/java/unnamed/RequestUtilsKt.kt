/*
 * Turns a request into an NVNetwork Request carrying gateway headers, or points an existing
 * Request at a Lyrebird prefix. Both paths add the same four gateway headers. In a debug build
 * with the mockshark config set, both drop MKOriginHost. All three functions first offer the call
 * to PatchProxy, passing a null receiver because they are top-level.
 */
package unnamed

import android.text.TextUtils
import com.dianping.nvnetwork.Request
import com.dianping.nvnetwork.cache.CacheType
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * This single top-level field is shared by the PatchProxy checks of all three functions.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 转为 NVNetwork 请求，带上网关 header 以及原请求的 header（名称转小写）
 */
fun HttpRequest7.toRequest(url: String? = null): Request {
    if (PatchProxy.isSupport(arrayOf<Any?>(this, url), null, changeQuickRedirect, 15052988)) {
        return PatchProxy.accessDispatch(arrayOf<Any?>(this, url), null, changeQuickRedirect, 15052988) as Request
    }
    // Statistics are disabled only when the request is a GatewayRequestFactory that reports them
    // as disabled.
    val statisticsDisabled = if (this is GatewayRequestFactory) this.isStatisticsDisabled() else false
    val headers = this.headers()
    val headerMap = HashMap<String, String>()
    headerMap["content-type"] = "application/x-www-form-urlencoded"
    // A non-null url argument supplies both this host and the URL of the built request; otherwise
    // this.url() is used for both.
    headerMap["MKOriginHost"] = HostUtils.getHost(url ?: this.url())
    headerMap["MKScheme"] = "https"
    headerMap["MKUnionId"] = AppShellGlobal.getUuid()
    headerMap["mkappid"] = AppShellGlobal.getAppId().toString()
    if (AppEnvironment2.isDebugEnabled() && isMockEnabled()) {
        headerMap.remove("MKOriginHost")
    }
    // The original headers are written after the gateway ones, with lower-cased names. An original
    // "Content-Type" therefore replaces the form default, but an original "MKOriginHost" becomes
    // "mkoriginhost" and sits beside the gateway key.
    for (head in headers) {
        headerMap[head.name.toLowerCase()] = head.value
    }

    return Request.Builder()
        .url(url ?: this.url()).method(this.method())
        .input(this.bodyStream())
        .defaultCacheType(CacheType.DISABLED)
        .timeout(this.timeout().toInt())
        .disableStatistics(statisticsDisabled)
        .headers(headerMap)
        .build()
}

fun isMockEnabled(): Boolean {
    if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, 9611911)) {
        return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, 9611911) as Boolean
    }
    // A null or empty mockshark value means mocking is off.
    return !TextUtils.isEmpty(AppConfigStore.getInstance().get("mockshark") as String?)
}

/**
 * 有 Lyrebird 地址时将其拼接到 url 前，否则为请求添加网关 header
 */
fun Request.attachToLyrebird(urlLyrebird: String?, originUrl: String?): Request {
    return if (PatchProxy.isSupport(arrayOf<Any?>(this, urlLyrebird, originUrl), null, changeQuickRedirect, 12356536)) {
        PatchProxy.accessDispatch(arrayOf<Any?>(this, urlLyrebird, originUrl), null, changeQuickRedirect, 12356536) as Request
    } else {
        // With a non-empty prefix P and request URL U, the new URL is PU and no gateway headers
        // are added. Otherwise the URL stays U and the gateway headers go through addHeaders.
        val url =
            if (!TextUtils.isEmpty(urlLyrebird)) urlLyrebird + this.url()
            else {
                val headerMap = HashMap<String, String>()
                headerMap["MKOriginHost"] = HostUtils.getHost(originUrl)
                headerMap["MKScheme"] = "https"
                headerMap["MKUnionId"] = AppShellGlobal.getUuid()
                headerMap["mkappid"] = AppShellGlobal.getAppId().toString()
                if (AppEnvironment2.isDebugEnabled() && isMockEnabled()) {
                    headerMap.remove("MKOriginHost")
                }
                addHeaders(headerMap)

                this.url();
            }
        // Rebuilds the request with the chosen URL and the headers() as read at this point, after
        // the else branch's addHeaders call.
        newBuilder().url(url).headers(headers()).build()
    }
}
