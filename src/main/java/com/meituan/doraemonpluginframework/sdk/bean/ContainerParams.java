/*
 * Implements the contract ContainerParams for one container page. It stores a container name,
 * original URI, raw JSON parameters and BundleInfo, plus an Activity that is attached later by
 * attachActivity or set at once by create. Context and page name are derived from that Activity
 * and fall back when it is missing, so their results depend on whether it was attached first.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class ContainerParams implements com.meituan.doraemonpluginframework.sdk.contract.ContainerParams {

    /**
     * Null until attachActivity or create sets it.
     */
    private Activity activity;
    //原始参数
    private JSONObject parameters;
    //容器名称
    private String containerName;
    //原始uri
    private String originUri;
    //当前业务方对应的bundle信息
    private BundleInfo bundleInfo;

    public ContainerParams(String containerName, String originUri, JSONObject parameters, BundleInfo bundleInfo) {
        this.containerName = containerName;
        this.originUri = originUri;
        this.parameters = parameters;
        this.bundleInfo = bundleInfo;
    }

    @Override
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    //返回application context，而非activity本身
    @Override
    public Context getContext() {
        if (activity != null) {
            return activity.getApplicationContext();
        }
        return null;
    }

    @Override
    public JSONObject getRequestParams() {
        return parameters;
    }

    @Override
    public BundleInfo getParams() {
        return bundleInfo;
    }

    @Override
    public String getPageName() {
        //优先使用activity intent中的uri，没有则使用原始uri
        if (activity != null) {
            Intent pageIntent = activity.getIntent();
            if (pageIntent != null) {
                Uri uri = pageIntent.getData();
                if (uri != null) {
                    return uri.toString();
                }
            }
        }
        // Reached when there is no Activity, its Intent is null, or the Intent has no data URI.
        return originUri;
    }

    /**
     * Unlike the constructor, this also sets the Activity, so getContext and getPageName can use
     * it at once.
     */
    public static ContainerParams create(Activity activity, String containerName, String originUri, JSONObject parameters, BundleInfo bundleInfo) {
        ContainerParams containerParams = new ContainerParams(containerName, originUri, parameters, bundleInfo);
        containerParams.activity = activity;
        return containerParams;
    }

    @Override
    public String toString() {
        return "ContainerParams{" +
                "activity=" + activity +
                ", parameters=" + parameters +
                ", containerName='" + containerName + '\'' +
                ", originUri='" + originUri + '\'' +
                ", bundleInfo=" + bundleInfo +
                '}';
    }
}
