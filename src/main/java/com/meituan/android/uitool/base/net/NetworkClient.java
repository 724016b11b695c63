package com.meituan.android.uitool.base.net;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The UI tool's HTTP client: form GETs and POSTs to the tool's server, answered on the main
 * thread. The server is the setting "uitool.server" (a system property, this machine unless set);
 * a path is resolved against it, and a full url keeps its path but goes to that server too.
 */
public final class NetworkClient {

    /** The answer to a call whose body is JSON text. */
    public interface JsonResultCallback {
        void onSuccess(@NonNull String jsonString);

        void onError(@NonNull String msg);
    }

    interface RawCallback {
        void onSuccess(String body);

        void onFailure(Throwable throwable);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NetworkClient() {
    }

    static HttpUrl resolve(String pathOrUrl) {
        HttpUrl server = HttpUrl.parse(System.getProperty("uitool.server", "http://localhost:3390/"));
        HttpUrl given = HttpUrl.parse(pathOrUrl);
        if (given != null) {
            return given.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
        }
        return server.resolve(pathOrUrl);
    }

    static void get(String pathOrUrl, Map<String, String> params, RawCallback callback) {
        HttpUrl.Builder url = resolve(pathOrUrl).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url.build()).get().build(), callback);
    }

    static void post(String pathOrUrl, Map<String, String> params, RawCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(resolve(pathOrUrl)).post(body.build()).build(), callback);
    }

    private static void enqueue(Request request, final RawCallback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                final int code = response.code();
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(body);
                        } else {
                            callback.onFailure(new IOException("HTTP " + code + ": " + body));
                        }
                    }
                });
            }
        });
    }
}
