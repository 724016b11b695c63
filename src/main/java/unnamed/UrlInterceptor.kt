/*
 * Checks HTTP responses against configured rules and reports each request URL with the names of
 * the rules that matched. init must run first: it sets up the reporter and its URL exclusion
 * filter, stores the rules and turns interception on. intercept reads the response body into a
 * string and passes it to reportMatches. It then returns a replacement response whose body replays
 * that string, so the caller still gets a readable body.
 */
package unnamed

import android.content.Context
import com.sankuai.meituan.retrofit2.Header
import com.sankuai.meituan.retrofit2.Request
import com.sankuai.meituan.retrofit2.ResponseBody
import com.sankuai.meituan.retrofit2.raw.RawResponse
import java.io.InputStream

/**
 * 对于 http 请求，解析返回的 body 并判断存不存在目标url
 */
object UrlInterceptor {

    /**
     * Gates intercept; while false, every response is passed back untouched.
     */
    private var enabled: Boolean = false

    /**
     * Rules checked on each intercepted response; null or empty makes intercept a pass-through.
     */
    private var rules: List<UrlRule>? = null

    fun init(
            context: Context,
            appId: Int,
            rules: List<UrlRule>?,
            excludedUrls: List<String>?,
            tableId: String,
            isDebug: Boolean
    ) {
        UrlReporter.init(context, appId, tableId, isDebug)
        UrlReporterFilter.setExcludedUrls(excludedUrls)
        this.rules = rules

        /** 默认为开启状态 */
        enable()
    }

    fun enable() {
        this.enabled = true
    }

    fun disable() {
        this.enabled = false
    }

    /**
     * Returns rawResp unchanged unless the response is non-null, has a non-blank content type and
     * comes from an eligible URL; in that case it returns an InterceptedResponse. Exceptions from
     * reading or reporting are logged here, not rethrown.
     */
    fun intercept(request: Request?, rawResp: RawResponse?, source: String): RawResponse? {
        if (!enabled) {
            return rawResp
        }

        // A local copy lets the null check and the later use see the same list.
        val rules = rules

        if (rules.isNullOrEmpty()) {
            return rawResp
        }

        val url = request?.url()
        if (UrlReporterFilter.isUrlNotExcluded(url)) {
            val validUrl = UrlReporterFilter.stripQuery(url)
            // Query-stripped URLs that are blank or just "/" are skipped.
            return if (validUrl.isNullOrBlank() || validUrl == "/") {
                rawResp
            } else {
                if (rawResp != null) {
                    try {
                        val body = rawResp.body()
                        val contentType = body.contentType()
                        val contentLength = body.contentLength()
                        ShieldLogger.logVerbose("UrlReporter", "contentType:$contentType $contentLength")
                        if (contentType != null && !contentType.isBlank()) {
                            // Reads the whole body into memory; from here the string stands in for
                            // the original body.
                            val responseStr = rawResp.body().string()
                            ShieldLogger
                                    .logVerbose("UrlReporter", "拦截response并解析：$responseStr")
                            val responseBody = InterceptedBody(contentType, contentLength, responseStr)
                            ShieldLogger.logError("UrlReporter", "report start:$url")
                            // Reporting errors are caught separately, so the wrapped response is
                            // still returned when matching fails.
                            try {
                                reportMatches(rules, request!!, responseStr, validUrl, source)
                            } catch (e: Exception) {
                                e.message?.let { ShieldLogger.logError("UrlReporter", it) }
                            }
                            InterceptedResponse(rawResp, responseBody)
                        } else {
                            rawResp
                        }
                    } catch (e: Exception) {
                        e.message?.let { ShieldLogger.logError("UrlReporter", it) }
                        rawResp
                    }
                } else {
                    rawResp
                }
            }
        }

        return rawResp
    }

    /**
     * Collects the name of each rule that has a non-blank name, non-empty matchers and a hit from
     * isMatched, then sends one report. The flag is "1" if any rule matched and "0" otherwise; for
     * example, rules A and B where only B matches give flag "1" and tags [B].
     */
    private fun reportMatches(
            rules: List<UrlRule>,
            request: Request,
            myResponse: Any,
            validUrl: String,
            source: String
    ) {
        var isInvalidHit = false
        val hitTags = arrayListOf<String>()
        rules.forEach {
            val name = it.name
            if (!name.isNullOrBlank()) {
                val matchers = it.matchers
                if (!matchers.isNullOrEmpty() && UrlReporterFilter.isMatched(request, myResponse, matchers)) {
                    hitTags.add(name)
                    isInvalidHit = true
                }
            }
        }
        UrlReporter.reportUrl(validUrl, null, if (isInvalidHit) "1" else "0", hitTags, source)
    }

    /**
     * Serves the captured string as UTF-8 bytes, reporting the original content type and length.
     */
    private class InterceptedBody(
            private val contentType: String, private val contentLength: Long, private val responseStr: String
    ) : ResponseBody() {

        override fun contentType() = contentType

        override fun contentLength(): Long {
            return contentLength
        }

        /**
         * Each call builds a fresh stream, so the body can be read more than once.
         */
        override fun source(): InputStream {
            return responseStr.toByteArray(Charsets.UTF_8).inputStream()
        }
    }

    /**
     * Delegates every call to the real response except body, which returns the captured copy.
     */
    private class InterceptedResponse
    constructor(
            private val realResponse: RawResponse,
            private val responseBody: ResponseBody
    ) : RawResponse {

        override fun code(): Int {
            return realResponse.code()
        }

        override fun headers(): MutableList<Header>? {
            return realResponse.headers()
        }

        override fun url(): String {
            return realResponse.url()
        }

        override fun body(): ResponseBody {
            return responseBody
        }

        override fun reason(): String? {
            return realResponse.reason()
        }
    }
}
