/*
 * Retrofit interceptor that logs each call through MCLog.logan. It lets the request run first,
 * then writes the URL, method, headers and body under the tag "MCRequest" and the full response
 * body under "MCResponse". Because reading the body consumes it, the response is rebuilt with a
 * fresh body before being returned.
 */
package com.meituan.doraemon.api.net.interceptors;

import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.log.MCLog;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

public class MCLogInterceptor implements Interceptor {

    static {
        Paladin.record(-8991798860958680765L);
    }

    /**
     * Produces text such as "headers {a=1, b=2, }", with a trailing separator after every entry;
     * null or empty headers give "headers {}".
     */
    private String headers2Str(List<Header> headers) {
        StringBuilder sb = new StringBuilder();
        sb.append("headers {");
        if (headers != null && !headers.isEmpty()) {
            for (Header header : headers) {
                sb.append(header.getName());
                sb.append("=");
                sb.append(header.getValue());
                sb.append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Writes the body into an in-memory buffer and decodes it with the platform default charset; a
     * null body or an IOException gives "".
     */
    private String requestBody2Str(RequestBody body) {
        if (body != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                body.writeTo(outputStream);
                return outputStream.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 在拦截器层日志输出
     */
    @Override
    public RawResponse intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The chain runs before anything is logged, so if proceed throws, nothing about the
        // request is logged.
        RawResponse response = chain.proceed(request);
        if (request != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("url=");
            sb.append(request.url());
            sb.append(",\n");
            sb.append("method=");
            sb.append(request.method());
            sb.append(",\n");
            sb.append("headers=");
            sb.append(headers2Str(request.headers()));
            sb.append(",\n");
            sb.append("requestBody=");
            sb.append(requestBody2Str(request.body()));
            MCLog.logan("MCRequest", sb.toString());
        }
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("responseBody=");
                // Reads the whole body into memory, so large responses are held in full as a
                // string.
                String text = body.string();
                sb.append(text);
                MCLog.logan("MCResponse", sb.toString());
                // string() consumes the body, so the caller gets a new one holding the same text.
                if (text != null) {
                    // getBytes also uses the platform default charset, matching how the text was
                    // decoded.
                    ResponseBody newBody = body.newBuilder().soure(new ByteArrayInputStream(text.getBytes())).build();
                    response = new RawResponse.ResponseBuilder(response).body(newBody).build();
                }
            }
        }
        return response;
    }
}
