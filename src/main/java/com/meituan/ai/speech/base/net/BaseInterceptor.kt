/*
 * An OkHttp interceptor that adds fixed parameters, supplied by a subclass, to every outgoing
 * request. The constructor calls the four create methods once and stores their results. intercept
 * then adds header pairs and raw header lines and appends query parameters to the URL. For POST
 * requests with a form or multipart body, it rebuilds the body with the extra fields placed ahead
 * of the original ones. One Request.Builder carries every change, so each later rebuild keeps the
 * earlier headers and URL.
 */
package com.meituan.ai.speech.base.net

import android.support.annotation.Keep
import android.text.TextUtils
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

@Keep
abstract class BaseInterceptor : Interceptor {
    //参数存放到请求体里面
    var paramsMap: Map<String, String>? = null
    //参数存放到query里面
    var queryParamsMap: Map<String, String>? = null
    //参数存放到请求头
    var headerParamsMap: Map<String, String>? = null
    var headerLinesList: List<String>? = null


    /**
     * The abstract create methods run inside this base constructor, before a subclass's own
     * property initializers. An implementation that reads subclass properties therefore sees their
     * default values.
     */
    constructor() {
        paramsMap = createParamsMap()
        queryParamsMap = createQueryParamsMap()
        headerParamsMap = createHeaderParamsMap()
        headerLinesList = createHeaderLineList()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var proceed: Request? = chain.request()
        val requestBuilder = proceed!!.newBuilder()
        // Headers are added, not replaced, so a header already on the request is sent twice if the
        // subclass also supplies it.
        val headerBuilder = proceed.headers().newBuilder()

        if (headerParamsMap != null) {
            if (headerParamsMap != null) {
                for (key in headerParamsMap!!.keys) {
                    headerBuilder.add(key, headerParamsMap!![key])
                }
            }
        }
        if (headerLinesList != null) {
            if (headerLinesList != null) {
                for (line in headerLinesList!!) {
                    // Each entry must be a full name: value line, which OkHttp splits at the first
                    // colon. OkHttp rejects a line with no colon.
                    headerBuilder.add(line)
                }
            }
        }
        requestBuilder.headers(headerBuilder.build())
        proceed = requestBuilder.build()

        //当存在query参数的情况下，注入参数
        if (queryParamsMap != null) {
            val builder = proceed.url().newBuilder()
            // An empty map makes injectParamsIntoUrl return null, so the request built above is
            // kept as it is.
            proceed = injectParamsIntoUrl(builder, requestBuilder, queryParamsMap!!) ?: proceed
        }

        //当存在body参数，并且paramsMap，并且paramsMap为非空的情况下，注入body时使用
        if (paramsMap != null) {
            if (paramsMap!!.isNotEmpty()) {
                if (proceed == null) throw NullPointerException() as Throwable
                // Only POST bodies are rewritten. Other methods, and POST bodies that are neither
                // FormBody nor MultipartBody, pass through with only the header and query changes.
                if (proceed.method() == "POST") {
                    if (proceed.body() is FormBody) {
                        // Injected fields go first, then the originals. With paramsMap {a=1} and
                        // an existing form field b=2, the body becomes a=1&b=2, and if a name
                        // appears in both, both copies are sent.
                        val newFormBodyBuilder = FormBody.Builder()
                        if (paramsMap!!.isNotEmpty()) {
                            for (key in paramsMap!!.keys) {
                                newFormBodyBuilder.add(key, paramsMap!![key])
                            }
                        }
                        val oldFormBody = proceed.body() as FormBody
                        val formBodySize = oldFormBody.size()
                        if (formBodySize > 0) {
                            for (i in 0 until formBodySize) {
                                newFormBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i))
                            }
                        }
                        requestBuilder.post(newFormBodyBuilder.build())
                        proceed = requestBuilder.build()
                    } else if (proceed.body() is MultipartBody) {
                        // The rebuilt body is always multipart/form-data with a new boundary,
                        // whatever the original multipart type was.
                        val newMultipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        if (paramsMap!!.size > 0) {
                            for (key in paramsMap!!.keys) {
                                newMultipartBuilder.addFormDataPart(key, paramsMap!![key])
                            }
                        }
                        val oldMultipart = proceed.body() as MultipartBody
                        val oldParts = oldMultipart.parts()
                        if (oldParts.isNotEmpty()) {
                            for (oldPart in oldParts) {
                                newMultipartBuilder.addPart(oldPart)
                            }
                        }
                        requestBuilder.post(newMultipartBuilder.build())
                        proceed = requestBuilder.build()
                    }
                }
            }
        }
        // Hands the request, rewritten or not, to the next interceptor and returns that
        // interceptor's response.
        return chain.proceed(proceed!!)
    }

    @Keep
    abstract fun createParamsMap(): Map<String, String>?

    @Keep
    abstract fun createQueryParamsMap(): Map<String, String>?

    @Keep
    abstract fun createHeaderParamsMap(): Map<String, String>?

    @Keep
    abstract fun createHeaderLineList(): List<String>?

    private fun canInjectIntoBody(request: Request?): Boolean {
        // Returns true only for a POST whose body has a content type with subtype
        // x-www-form-urlencoded. The main type is not checked.
        if (request == null) {
            return false
        }
        if (!TextUtils.equals(request.method(), "POST")) {
            return false
        }
        val body = request.body() ?: return false
        val mediaType = body.contentType() ?: return false
        return TextUtils.equals(mediaType.subtype(), "x-www-form-urlencoded")
    }

    /**
     * addQueryParameter encodes each value and keeps any existing parameter of the same name. The
     * new URL is set on the shared requestBuilder, so later body rebuilds keep it.
     */
    private fun injectParamsIntoUrl(httpUrlBuilder: HttpUrl.Builder, requestBuilder: Request.Builder, paramsMap: Map<String, String>): Request? {
        // note: 填充query参数。
        if (paramsMap.isNotEmpty()) {
            for (key in paramsMap.keys) {
                httpUrlBuilder.addQueryParameter(key, paramsMap[key])
            }
            requestBuilder.url(httpUrlBuilder.build())
            return requestBuilder.build()
        }
        return null
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8. A null body gives an empty
     * string, and an IOException returns the fixed text below instead of being thrown.
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            if (request != null) request.writeTo(buffer) else return ""
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }

    }
}
