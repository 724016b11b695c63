/*
 * Fetches text from a URL with OkHttp and hands it to a callback on the Android main thread. load
 * builds a client, passes its builder to b.a before build, and enqueues a GET, after which OkHttp
 * calls onFailure or onResponse off the main thread. A successful body is read line by line into a
 * string and posted through a main-looper Handler to ResultCallback. Failures and non-success
 * responses are only logged, so the callback does not run in those cases.
 */
package com.sankuai.wsmonitor.jsload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.metrics.traffic.reflection.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JsLoader {
    public interface ResultCallback {
        void onResult(String jsCode);
    }

    public static void load(final ResultCallback callback, final String path) {
        // Bound to the main looper so onResult runs on the UI thread rather than on OkHttp's
        // callback thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        b.a(builder);

        OkHttpClient client = builder.build();
        Request request = new Request.Builder()
                .get()
                .url(path)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("strings", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("strings", "HTTP " + response.code());
                    // Closing the body releases the connection, and no callback follows.
                    response.body().close();
                    return;
                }
                final StringBuilder content = new StringBuilder();
                InputStream in = response.body().byteStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        content.append(line);
                        // readLine drops line terminators, so every line, the last included, ends
                        // with one newline: "a\r\nb" becomes "a\nb\n".
                        content.append("\n");
                    }
                } finally {
                    reader.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(content.toString());
                    }
                });
            }
        });
    }
}
