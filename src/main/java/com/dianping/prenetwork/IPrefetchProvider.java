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
 */
public interface IPrefetchProvider {

    boolean shouldPrefetch(Uri uri);

    void doPrefetch(Context appContext, JSONObject prefetchInfo, String component, Uri uri) throws IOException, JSONException;

    /**
     * Reports the outcome through the callback, while doPrefetch can throw IOException or
     * JSONException to its caller.
     */
    void doPrefetchWithCallback(Context appContext, JSONObject prefetchInfo, String component, String provideName, PrefetchManager.PrefetchCallback callback);

    String getPrefetchKey(String url);

    String getProvideName();

    List<String> getProvideList();

    /**
     * 从schema取出业务所需参数
     */
    String getKeyFromUri(Uri uri);

    String getBizFromUri(Uri uri);

    String fetchByContext(Context context, String biz, String consumeType);

    String fetchByActivity(Activity activity, String biz, String consumeType);


}
