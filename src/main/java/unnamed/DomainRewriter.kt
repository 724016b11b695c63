/*
 * Swaps the host of request URLs for a beta or mock host taken from a map keyed by the original
 * host, but only when either flag is set. routeRequest always builds a new Request from an
 * HttpRequest7. rewriteRequest returns the given Request untouched unless a new host is found. If
 * no flag is set, the URL has no host or the host is unmapped, the URL stays unchanged.
 */
package unnamed

import android.net.Uri
import com.dianping.nvnetwork.Request

class DomainRewriter(domainMap: Map<String, DomainControl>) {

    /**
     * BetaUrl: 灰度地址
     * mockUrl: 测试模式地址
     */
    data class DomainControl(val betaUrl: String, val mockUrl: String)

    /**
     * Keyed by bare host, for example "a.com" rather than a full URL.
     */
    private val domainMap: Map<String, DomainControl>

    fun routeRequest(request: HttpRequest7, isBeta: Boolean, isMock: Boolean): Request {
        return request
                .takeIf { (isBeta || isMock) }
                ?.run {
                    val host = Uri.parse(request.url()).host
                    val updateHost = host?.let { if (isMock) domainMap.get(it)?.mockUrl else if (isBeta) domainMap.get(it)?.betaUrl else it }
                    if (host != null && updateHost != null) {
                        // String.replace rewrites every occurrence of the host text, including any
                        // inside the path or query.
                        val finalUrl = request.url()?.replace(host, updateHost)
                        request.toRequest(finalUrl)
                    } else {
                        request.toRequest()
                    }
                }
                ?: request.toRequest()
    }

    fun rewriteRequest(request: Request, isBeta: Boolean, isMock: Boolean): Request {
        return request
                .takeIf { (isBeta || isMock) }
                ?.run {
                    val host = Uri.parse(request.url()).host
                    val updateHost = host?.let { if (isMock) domainMap.get(it)?.mockUrl else if (isBeta) domainMap.get(it)?.betaUrl else it }
                    if (host != null && updateHost != null) {
                        val targetUrl = request.url()?.replace(host, updateHost)
                        request.newBuilder().url(targetUrl).build()
                    } else {
                        request
                    }
                } ?: request
    }

    init {
        this.domainMap = domainMap
    }
}
