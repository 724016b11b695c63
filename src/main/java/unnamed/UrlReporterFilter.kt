/*
 * Decides whether an HTTP call matches any of a list of keys by plain substring search, and keeps
 * a list of URL fragments used for exclusion. isMatched tries the URL first, then, only if the
 * request body's content type is one of contentTypes, the request body text, and finally a String
 * response or the body of a Response; the first hit returns true. Searched text is lowercased with
 * the default locale while keys are not, so keys are expected in lowercase. Every method except
 * setExcludedUrls first offers its call to PatchProxy and returns the dispatched result when
 * isSupport says yes.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.utils.DttGsonUtils
import com.sankuai.meituan.retrofit2.Request
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.meituan.retrofit2.ResponseBody
import okio.Buffer
import java.nio.charset.Charset
import java.util.Locale

/**
 * 过滤器
 */
object UrlReporterFilter {
    init {
        com.meituan.android.paladin.a.c(2749623675842284468L)
    }

    /**
     * Passed to every PatchProxy check in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // contentType
    @JvmField
    val contentTypes = arrayOf(
        "application/x-www-form-urlencoded",
        "application/json",
        "text/plain"
    )

    /**
     * URL substrings checked by isUrlNotExcluded; null, the initial value, excludes nothing, and
     * setExcludedUrls replaces it.
     */
    @JvmField
    var excludedUrls: List<String>? = null

    /**
     * True only when the body's content type contains one entry of contentTypes, case-sensitively,
     * so "application/json; charset=utf-8" passes but "multipart/form-data" does not; a null
     * request, no body or a blank type gives false.
     */
    private fun Request?.hasSupportedContentType(): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(this),
                this@UrlReporterFilter,
                changeQuickRedirect,
                8395111
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(this),
                this@UrlReporterFilter,
                changeQuickRedirect,
                8395111
            ) as Boolean
        }
        val contentType = this?.body()?.let {
            it.contentType()
        }
        ShieldLogger.instance.logVerbose("UrlReporterFilter", "checkContentType:$contentType")
        if (contentType.isNullOrBlank()) return false
        contentTypes.forEach {
            if (contentType.contains(it)) return true
        }
        return false
    }

    /**
     * Writes the request body into an okio Buffer, decodes it as UTF-8, lowercases it and returns
     * true on the first key it contains; no body, no hit or any exception (which is logged) gives
     * false.
     */
    private fun Request.isRequestMatched(matchKeys: List<String>): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(this, matchKeys),
                this@UrlReporterFilter,
                changeQuickRedirect,
                15569991
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(this, matchKeys),
                this@UrlReporterFilter,
                changeQuickRedirect,
                15569991
            ) as Boolean
        }
        val requestBody = this.body()
        if (requestBody != null) {
            try {
                val stringBuffer = Buffer().apply {
                    val outputStream = this.outputStream()
                    requestBody.writeTo(outputStream)
                }
                val defaultCharset: Charset = Charset.forName("UTF-8")
                val requestContent = stringBuffer.readString(defaultCharset)
                ShieldLogger.instance.logVerbose(
                    "UrlReporterFilter",
                    "isRequestMatched contentType:" + this.body().contentType()
                )
                ShieldLogger.instance.logVerbose(
                    "UrlReporterFilter",
                    "isRequestMatched:$requestContent"
                )
                requestContent.lowercase(Locale.getDefault()).let {
                    matchKeys.forEach { value ->
                        if (it.contains(value)) return true
                    }
                }
            } catch (e: Exception) {
                ShieldLogger.instance.logError("UrlReporterFilter", "isRequestMatched:${e.message}")
            }
        }
        return false
    }

    /**
     * A null response or null body is no match; a String body goes to isResponseStringMatched, a
     * raw ResponseBody is never read and counts as no match, and any other object takes the JSON
     * path below.
     */
    private fun <T> Response<T>?.isResponseMatched(matchKeys: List<String>): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(this, matchKeys),
                this@UrlReporterFilter,
                changeQuickRedirect,
                9386599
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(this, matchKeys),
                this@UrlReporterFilter,
                changeQuickRedirect,
                9386599
            ) as Boolean
        }

        val body = this?.body() ?: return false
        if (body is String) {
            return isResponseStringMatched(body, matchKeys)
        }
        if (body is ResponseBody) {
            ShieldLogger.instance.logVerbose("UrlReporterFilter", "isResponseMatched responseBody")
            return false
        }
        try {
            // Bodies that are neither String nor ResponseBody go through DttGsonUtils.toJson. A null or
            // blank result, or an exception, means no match.
            val json = DttGsonUtils.toJson(body)
            if (json.isNullOrBlank()) return false
            ShieldLogger.instance.logVerbose("UrlReporterFilter", "isResponseMatched json:$json")
            json.lowercase(Locale.getDefault()).let { str ->
                matchKeys.forEach { key ->
                    if (str.contains(key)) return true
                }
            }
        } catch (e: Exception) {
            ShieldLogger.instance.logError("UrlReporterFilter", "isResponseMatched error:${e.message}")
        }
        return false
    }

    /**
     * Blank responses return false before any search, which also keeps an empty key from matching
     * them; for example "Status: ERROR" lowercases to "status: error", which contains the key
     * "error".
     */
    private fun isResponseStringMatched(responseStr: String, matchKeys: List<String>): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(responseStr, matchKeys),
                this,
                changeQuickRedirect,
                1497528
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(responseStr, matchKeys),
                this,
                changeQuickRedirect,
                1497528
            ) as Boolean
        }
        ShieldLogger.instance.logVerbose("UrlReporterFilter", "isResponseMatched string:$responseStr")
        responseStr.lowercase(Locale.getDefault()).let { str ->
            if (responseStr.isBlank()) return false
            matchKeys.forEach { key ->
                if (str.contains(key)) return true
            }
        }
        return false
    }


    private fun isUrlMatched(url: String, matchKeys: List<String>): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(url, matchKeys),
                this,
                changeQuickRedirect,
                13827
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(url, matchKeys),
                this,
                changeQuickRedirect,
                13827
            ) as Boolean
        }
        ShieldLogger.instance.logVerbose("UrlReporterFilter", "isUrlMatched:$url")
        url.lowercase(Locale.getDefault()).let { str ->
            matchKeys.forEach { key ->
                if (str.contains(key)) return true
            }
        }
        return false
    }

    /**
     * Null or blank URLs count as excluded and return false. Unlike the matchers this check is
     * case-sensitive: with excludedUrls ["/ping"], ".../ping?x=1" returns false while ".../PING"
     * returns true.
     */
    fun isUrlNotExcluded(url: String?): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(url),
                this,
                changeQuickRedirect,
                15896818
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(url),
                this,
                changeQuickRedirect,
                15896818
            ) as Boolean
        }
        if (url.isNullOrBlank()) return false
        excludedUrls?.forEach {
            if (url.contains(it))
                return false
        }
        return true
    }

    /**
     * Cuts the URL at its first "?": "a/b?c=1&d=2" becomes "a/b". A "?" at index 0 or no "?" at
     * all returns the URL unchanged, and null or blank input is returned as given.
     */
    fun stripQuery(url: String?): String? {
        if (PatchProxy.isSupport(
                arrayOf(url),
                this,
                changeQuickRedirect,
                9196691
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(url),
                this,
                changeQuickRedirect,
                9196691
            ) as String?
        }
        if (url.isNullOrBlank()) return url
        val index = url.indexOf("?")
        return if (index > 0) url.substring(
            0, index
        )
        else url
    }

    /**
     * Checks run in a fixed order and stop at the first match; a request without a supported
     * content type can match only on its URL, because its response is never inspected.
     */
    fun isMatched(
        request: Request?,
        response: Any,
        matchKey: List<String>
    ): Boolean {

        if (PatchProxy.isSupport(
                arrayOf(request, response, matchKey),
                this,
                changeQuickRedirect,
                2645153
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(request, response, matchKey),
                this,
                changeQuickRedirect,
                2645153
            ) as Boolean
        }

        val httpUrl = request?.url()

        // A null request also lands here, since request?.url() is then null.
        if (httpUrl.isNullOrBlank()) {
            return false
        }

        if (isUrlMatched(httpUrl, matchKey)) {
            ShieldLogger.instance.logError("UrlReporterFilter", "url isMatched")
            return true
        }

        if (!request.hasSupportedContentType()) {
            return false
        }

        // request is non-null here because a null request already returned at the blank-URL check.
        if (request!!.isRequestMatched(matchKey)) {
            ShieldLogger.instance.logError("UrlReporterFilter", "request isMatched")
            return true
        }

        // The response may arrive either as a bare String or as a Response; any other type falls
        // through to false.
        if (response is String) {
            if (isResponseStringMatched(response, matchKey)) {
                ShieldLogger.instance.logError("UrlReporterFilter", "response of String isMatched")
                return true
            }
        }

        if (response is Response<*>) {
            if (response.isResponseMatched(matchKey)) {
                ShieldLogger.instance.logError("UrlReporterFilter", "response isMatched")
                return true
            }
        }

        return false
    }

    /**
     * Replaces the exclusion list wholesale; passing null turns exclusion off.
     */
    fun setExcludedUrls(urls: List<String>?) {
        excludedUrls = urls
    }
}
