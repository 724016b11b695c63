/*
 * Supplies OkHttp calls for file downloads, all built on one shared client. The lazily created
 * singleton sets up a single OkHttpClient with 30-second connect, read and write timeouts.
 * buildCall turns a URL and an optional header map into a GET request on that client. The returned
 * Call has not been started; the caller decides whether to enqueue or execute it.
 */
package com.meituan.doraemon.api.net.download;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DownloadCallFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OkHttpClient mOkHttpClient;

    static {
        Paladin.record(6455435331146163648L);
    }

    /**
     * Holder is initialized only on its first use in getInstance, and class initialization runs
     * once. The client is therefore created lazily and only once, even with concurrent callers.
     */
    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final DownloadCallFactory INSTANCE;

        static {
            // The arguments are the connect, read and write timeouts in seconds, in that order.
            INSTANCE = new DownloadCallFactory(30, 30, 30);
        }

        public Holder() {
        }
    }

    /**
     * Private, so the instance built in Holder is the only one.
     */
    private DownloadCallFactory(int i, int i2, int i3) {
        Object[] objArr = {new Integer(i), new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5637699)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5637699);
            return;
        }
        this.mOkHttpClient = new OkHttpClient();
        this.mOkHttpClient.setConnectTimeout(i, TimeUnit.SECONDS);
        this.mOkHttpClient.setReadTimeout(i2, TimeUnit.SECONDS);
        this.mOkHttpClient.setWriteTimeout(i3, TimeUnit.SECONDS);
    }

    public Call buildCall(String str, Map<String, String> map) {
        Object[] objArr = {str, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15627859)) {
            return (Call) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15627859);
        }
        Request.Builder builder = new Request.Builder().get().url(str);
        // A null or empty map means the request gets no extra headers.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Skips entries whose key or value is null or empty. For example, {"Referer": ""}
                // adds nothing, while {"Referer": "x"} adds one header.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        // Every call built here shares the client's timeouts and connection pool.
        return this.mOkHttpClient.newCall(builder.build());
    }

    public static DownloadCallFactory getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 499309)) {
            return (DownloadCallFactory) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 499309);
        }
        return Holder.INSTANCE;
    }
}
