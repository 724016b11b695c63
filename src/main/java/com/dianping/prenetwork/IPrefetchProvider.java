package com.dianping.prenetwork;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预缓存请求接口
 * What the host app supplies to the prefetch module: its switches and values, and the requests.
 */
public interface IPrefetchProvider {

    boolean isPrefetchOpen(Uri uri);

    /** A value of the host's own, looked up by data type and key; null when it has none. */
    String getExtraValue(Context context, String dataType, String extraCode);

    /** A location value (lat, lng, cityId, locatedCityId); null for any other key. */
    String getLocationValue(String key);

    String accountId();

    /**
     * 从schema取出业务所需参数
     * A value that a JS bridge method would answer, or null.
     */
    String getBridgeValue(Activity activity, String subDataType, String paramKey, JSONObject params);

    /**
     * Sends the prefetch request.
     * @param method "mapi", "request", "resource"
     */
    void prefetchFromBridge(Context context, JSONObject params, String method, String url, PrefetchManager.Callback2 callback);

    String getBundleName(Uri entryUri);

    String getComponentName(Uri entryUri);

    List<String> getRequestInterceptorChannels();

    void prefetchFromDebugPreNetworkConfig(Context context, JSONObject params, String host, Uri entryUri) throws IOException, JSONException;
}
