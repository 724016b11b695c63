/*
 * Declares the container context that plugins receive: an Activity hook, the Android Context, the
 * request JSON, bundle info and the page name.
 */
package com.meituan.doraemonpluginframework.sdk.contract;

import android.app.Activity;
import android.content.Context;

import com.meituan.doraemonpluginframework.sdk.bean.BundleInfo;

import org.json.JSONObject;

public interface ContainerParams {

    void attachActivity(Activity activity);

    Context getContext();

    //原始请求参数
    JSONObject getRequestParams();

    BundleInfo getParams();

    String getPageName();
}
