/*
 * Sends form-encoded POST requests through one shared OkHttp client and turns the JSON replies
 * into BaseResponse2 subclasses. post builds the URL and form body, and enqueue2 runs the call
 * asynchronously. The OkHttp callback then routes transport failures to notifyFailure and replies
 * to parseResponse. The response type comes from the generic argument of the callback's
 * superclass, and results are posted to the callback through mainHandler rather than delivered on
 * the network thread. The client and the Gson instance are static and shared by all calls.
 */
package com.sankuai.meituan.print.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.BaseResponse2;
import unnamed.HttpClientConfigurer;
import unnamed.Logger;
import unnamed.SignedParamInterceptor;
import unnamed.WeakCallback;

public class NetHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static OkHttpClient httpClient;
    public static Gson gson;

    static {
        // HttpClientConfigurer gets the builder first. The one-minute timeouts set afterwards
        // replace any it set, and the two interceptors are added after any it added.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpClientConfigurer.configure(clientBuilder);
        httpClient = clientBuilder
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .connectTimeout(1, TimeUnit.MINUTES)
                .addInterceptor(new SignedParamInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Logger.info("request-url", chain.request().url().toString());
                        return chain.proceed(chain.request());
                    }
                })
                .build();

        // A Java field fooBar maps to the JSON key foo_bar. Final, transient and static fields are
        // skipped, nulls are written out, and characters such as < or & are left unescaped.
        gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .disableHtmlEscaping()
                .create();
    }

    /**
     * cls is used as the URL itself. With no format arguments, buildUrl only applies its trailing
     * "&" rule: "a?x=1&y=2" becomes "a?x=1&y=2&", while "a?x=1" is left as is.
     */
    public static <T extends BaseResponse2> void post(String cls, Map params, final WeakCallback<T> callback) {
        Request.Builder builder = new Request.Builder();
        builder.url(buildUrl(cls));
        builder.post(buildFormBody(params));
        enqueue2(builder.build(), callback);
    }

    /**
     * 用 URL 编码后的参数格式化 url，含 "&" 时保证以 "&" 结尾
     */
    private static String buildUrl(String url, Object... vs) {
        StringBuilder builder = new StringBuilder();
        // Null arguments become empty strings and the rest are URL-encoded before formatting:
        // "q?id=%s&name=%s" with 5 and "a b" gives "q?id=5&name=a+b&".
        if (vs != null && vs.length > 0) {
            String[] ss = new String[vs.length];
            for (int i = 0, len = vs.length; i < len; i++) {
                if (vs[i] == null) {
                    ss[i] = "";
                } else {
                    ss[i] = urlEncode(vs[i].toString());
                }
            }
            builder.append(String.format(url, ss));
        } else {
            builder.append(url);
        }

        if (builder.toString().contains("&")) {
            if (!builder.toString().endsWith("&")) {
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * 编码
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            Logger.logException(e);
        }
        // If encoding fails, the raw string is returned, so the URL is built unencoded instead of
        // the request failing.
        return str;
    }

    private static <T extends BaseResponse2> void notifyFailure(final Call call, final WeakCallback<T> callback, final Exception exception) {
        // The call is cancelled even when no callback is given.
        call.cancel();
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String msg = TextUtils.isEmpty(exception.getLocalizedMessage()) ?
                        "请求异常, 请稍后重试" : exception.getLocalizedMessage();
                callback.dispatch(false, null, msg);
            }
        });
    }

    private static RequestBody buildFormBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of skipping the
            // entry; a null map throws.
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * 取回调类的泛型参数作为响应类型，取不到时用 BaseResponse2
     */
    private static Type resolveResponseType(Object subscriber) {
        // Uses the first type argument of the callback class's direct superclass, e.g. Foo for a
        // class declared as extending Base<Foo>. If that superclass is not parameterized,
        // BaseResponse2 is used.
        Type superT = subscriber.getClass().getGenericSuperclass();
        Class<?> subscriberClass;
        if (superT instanceof ParameterizedType) {
            return ((ParameterizedType) superT).getActualTypeArguments()[0];
        } else {
            subscriberClass = BaseResponse2.class;
        }
        return subscriberClass;
    }

    private static <T extends BaseResponse2> void parseResponse(Response response, final WeakCallback<T> callback) {
        // Even with no callback, the body is closed before returning.
        if (callback == null) {
            response.body().close();
            return;
        }

        ResponseBody body = response.body();
        try {
            // Reads the whole body as one string. The HTTP status is not checked, so a body sent
            // with an error status is parsed like any other.
            String respStr = body.string();
            Logger.info("NetHelper", "Net ResponseBody: " + respStr);

            Type type = resolveResponseType(callback);
            final T result = gson.fromJson(respStr, type);
            // A null result, as Gson returns for an empty body, takes the failure path just as
            // isSuccess() false does.
            if (result != null && result.isSuccess()) {
                Logger.info("NetHelper", "response code is 0");
                // postProcess runs on the OkHttp callback thread, before the result is handed to
                // the main thread.
                result.postProcess();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dispatch(true, result, "");
                    }
                });
            } else {
                Logger.info("NetHelper", "response code is not 0");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dispatch(false, null,
                                result != null ? result.getMessage() : "返回空");
                    }
                });
            }
        } catch (final Exception e) {
            // JSON syntax errors, read errors and exceptions from postProcess all land here and
            // reach the callback with the exception message.
            e.printStackTrace();
            Logger.error("NetHelper", "Exception: " + e.getLocalizedMessage());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.dispatch(false, null, e.getLocalizedMessage());
                }
            });
        } finally {
            // The body is closed on every path, including after an exception.
            body.close();
        }
    }

    public static void dispatchFailure(final Call call,
                                       final WeakCallback callback,
                                       final Exception exception) {
        notifyFailure(call, callback, exception);
    }

    public static void dispatchResponse(Response response, WeakCallback callback) {
        NetHelper.parseResponse(response, callback);
    }

    private static <T extends BaseResponse2> void enqueue2(Request request, final WeakCallback<T> callback) {
        final Call call = httpClient.newCall(request);
        // The call runs asynchronously, and both methods below run on an OkHttp worker thread; the
        // handlers post to the main thread themselves.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport failures such as timeouts or refused connections arrive here;
                // HTTP error statuses come through onResponse.
                NetHelper.dispatchFailure(call, callback, e);
                Logger.logFailure("NetHelper", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                NetHelper.dispatchResponse(response, callback);
            }
        });
    }
}
