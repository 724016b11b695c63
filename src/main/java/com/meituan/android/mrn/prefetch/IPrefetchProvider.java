/*
 * Contract for the host to supply prefetch behaviour: whether prefetch is on, MSI value lookup,
 * the account id, interceptor channels, direct requests, and how the component and bundle names
 * are read from a page URI.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.android.mrn.msi.MRNApiHookNode;
import com.meituan.android.mrn.msi.MRNApiHookResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface IPrefetchProvider {
    /**
     * 是否开启预取功能
     */
    boolean isPrefetchOpen(Uri uri);

    Map<String, MRNApiHookResult> batchMsi(WeakReference<Activity> activity, Uri uri, Map<String, MRNApiHookNode> msiModules);

    /**
     * The Uri overload lets the implementation derive the bundle name itself; the String overload
     * takes it already resolved.
     */
    Object msi(WeakReference<Activity> activity, String action, String key, JSONObject params, Uri uri);

    Object msi(WeakReference<Activity> activity, String action, String key, JSONObject params, String bundleName);

    String accountId();

    List<String> getRequestInterceptorChannels();

    /**
     * The result is reported only through the callback, so implementations must call either
     * onSuccess or onFail.
     */
    void requestWithoutInterceptor(Context context, JSONObject params, String type, String url, PrefetchManager.IPrefetchRequestCallback callback);

    void prefetchFromDebugPreNetworkConfig(Context context, JSONObject preNetworkConfig, String path, Uri uri) throws IOException, JSONException;

    String getComponentName(Uri uri);

    String getBundleName(Uri uri);
}
