/*
 * Logs each request and response that passes through the retrofit2 interceptor chain as JSON debug
 * output, then hands the caller a response whose body can still be read. intercept converts the
 * request's headers and body to JSON and logs them, proceeds down the chain, and reads the
 * response body into a string exactly once. It logs that string and wraps it in a replacement
 * ResponseBody inside a RawResponse that delegates every other field to the real response. The
 * static helpers never throw: on any error they return an empty value or null, so logging cannot
 * break the request.
 */
package com.meituan.android.mrn.network.interceptors;

import android.support.annotation.Nullable;

import com.meituan.android.mrn.debug.interfaces.MRNDebugManagerFactory;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

public class CheckUpdateInterceptor implements Interceptor2 {
    /**
     * Every method first asks PatchProxy, through this field and its own numeric id, whether a
     * replacement is registered; if so it returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(871570118116571848L);
    }

    /**
     * Header 转 JSONObject（null 安全）
     */
    private static JSONObject headersToJson(@Nullable List<Header> headers) {
        Object[] args = {headers};
        ChangeQuickRedirect redirect = CheckUpdateInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14846038)) {
            return (JSONObject) PatchProxy.accessDispatch(args, null, redirect, 14846038);
        }
        // A null list gives an empty object, so callers can always nest the result under
        // "headers".
        JSONObject headerObj = new JSONObject();
        if (headers == null) {
            return headerObj;
        }
        try {
            // A Throwable part-way through stops the loop but keeps the entries already put, so a
            // partial object may be returned.
            for (Header header : headers) {
                if (header == null) continue;
                // put overwrites by name, so with repeated headers only the last value survives;
                // two "Set-Cookie" headers log as one entry.
                headerObj.put(header.getName(), header.getValue());
            }
        } catch (Throwable ignore) {
            // 忽略序列化问题，避免影响请求
        }
        return headerObj;
    }

    /**
     * 安全读取 Request 的 body，若失败则返回空字符串。
     */
    private static String readRequestBodySafely(Request request) {
        Object[] args = {request};
        ChangeQuickRedirect redirect = CheckUpdateInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9920523)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 9920523);
        }
        if (request == null || request.body() == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The whole body is serialized into memory, and toString decodes it with the platform
            // default charset.
            request.body().writeTo(bos);
            return bos.toString();
        } catch (Throwable ignore) {
            // 忽略 body 打印问题，避免影响请求
        }
        return "";
    }

    /**
     * 安全读取响应体（只读取一次，结果供后续复用），失败则返回空字符串。
     */
    private static String safeReadResponseBody(RawResponse response) {
        Object[] args = {response};
        ChangeQuickRedirect redirect = CheckUpdateInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5011307)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 5011307);
        }
        if (response == null || response.body() == null) return "";
        try {
            // string() consumes the body stream, so the original body cannot be read again; this
            // is why intercept builds a replacement body from the returned string.
            return response.body().string();
        } catch (Throwable ignore) {
            // 忽略响应体读取问题，避免影响请求
        }
        return "";
    }

    /**
     * 将字符串尝试解析为 JSON，失败则返回 null，调用方可原样打印字符串。
     */
    private static Object tryParseJson(String s) {
        Object[] args = {s};
        ChangeQuickRedirect redirect = CheckUpdateInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 38096)) {
            return PatchProxy.accessDispatch(args, null, redirect, 38096);
        }
        if (s == null) return null;
        try {
            // nextValue reads only the first JSON value, so the result may also be a number,
            // boolean or string, and text after a complete value is ignored: "{\"a\":1} x" yields
            // the object {"a":1}.
            JSONTokener tokener = new JSONTokener(s);
            return tokener.nextValue();
        } catch (Throwable ignore) {
            // 解析失败忽略，交由调用方原样打印
        }
        return null;
    }

    @Override
    public RawResponse intercept(Interceptor2.Chain chain) throws IOException {
        Object[] args = {chain};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1592937)) {
            return (RawResponse) PatchProxy.accessDispatch(args, this, redirect, 1592937);
        }
        // The request is read before proceeding so the log shows exactly what is sent.
        Request request = chain.request();

        // ---------- 打印请求信息 ----------
        JSONObject reqLog = new JSONObject();
        try {
            // Each put is inside one try, so a failure leaves the later keys missing, but the
            // partial log is still printed below.
            reqLog.put("url", request.url());
            reqLog.put("headers", headersToJson(request.headers()));
            String bodyStr = readRequestBodySafely(request);
            Object bodyJson = tryParseJson(bodyStr);
            if (bodyJson != null) {
                reqLog.put("body", bodyJson);
            } else {
                // 不能解析为 JSON，按原样打印
                reqLog.put("body", bodyStr);
            }
        } catch (Throwable ignore) {
            // 忽略日志异常，避免影响请求
        }
        // A new debug manager is obtained from the factory for each print; nothing is cached on
        // this interceptor.
        MRNDebugManagerFactory.create().printDebugLog("checkList request", reqLog.toString());
        // ---------- 真正发起请求 ----------
        RawResponse finalResponse = chain.proceed(chain.request());

        // ---------- 打印响应信息（缓存 body 以便后续继续返回） ----------
        String respBodyStr = safeReadResponseBody(finalResponse);
        // The original body is kept only so that close, contentType and contentLength can delegate
        // to it after its stream has been consumed.
        ResponseBody originalBody = finalResponse.body(); // 用于 close/contentType/contentLength
        JSONObject respLog = new JSONObject();
        try {
            respLog.put("url", finalResponse.url());
            respLog.put("code", finalResponse.code());
            respLog.put("headers", headersToJson(finalResponse.headers()));
            Object parsed = tryParseJson(respBodyStr);
            // When the body is not JSON the raw string is logged, so an HTML error page still
            // appears in full.
            respLog.put("body", parsed != null ? parsed : respBodyStr);
        } catch (Throwable ignore) {
            // 忽略日志异常，避免影响请求
        }
        MRNDebugManagerFactory.create().printDebugLog("checkList response", respLog.toString());
        // ---------- 构造新的 ResponseBody 再回传给上游 ----------
        final InputStream inputStream = new ByteArrayInputStream(respBodyStr.getBytes());
        ResponseBody inerceptBody = new ResponseBody() {
            @Override
            public void close() {
                originalBody.close();
            }

            @Override
            public long contentLength() {
                return originalBody.contentLength();
            }

            @Override
            public String contentType() {
                return originalBody.contentType();
            }

            @Override
            public InputStream source() {
                // The same stream instance is returned on every call, so the body can be read
                // through only once, as with a normal response.
                return inputStream;
            }
        };

        // 保留原始 Response 的关键信息，仅替换 body
        RawResponse newResponse = new RawResponse() {
            @Override
            public int code() {
                return finalResponse.code();
            }

            @Override
            public ResponseBody body() {
                return inerceptBody;
            }

            @Nullable
            @Override
            public List<Header> headers() {
                return finalResponse.headers();
            }

            @Override
            public String reason() {
                return finalResponse.reason();
            }

            @Override
            public String url() {
                return finalResponse.url();
            }
        };

        return newResponse;
    }
}
