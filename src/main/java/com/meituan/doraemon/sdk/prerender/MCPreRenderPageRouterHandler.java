/*
 * Hooks navigation intents so that cached pre-rendered views get the new URI, and offers static
 * helpers that resolve a page's biz and component. processIntent(Context, ...) first runs the
 * static processIntent, which keys the cache by a bundle name built from biz and entry, then hands
 * control to the superclass. Component names come from the MCMiniAppConfig.bundleInfo.component
 * field of a bundle's meta JSON, either fetched by bundle name or parsed from a string.
 */
package com.meituan.doraemon.sdk.prerender;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.doraemon.sdk.base.MCConstants;
import com.meituan.doraemon.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HookRouteManager;

public final class MCPreRenderPageRouterHandler extends HookRouteManager.HookRouteWrapper {
    static {
        com.meituan.android.paladin.b.a("ec35f5463535511e649e4395991e917f");
    }

    public MCPreRenderPageRouterHandler(int version) {
        super(version);
    }

    @Override
    public String[] uriWithoutQueryFilter() {
        return new String[]{CommonUtils.getDefaultMiniAppPageUrl()};
    }

    @Override
    public boolean processIntent(Context context, Intent intent, int perfId, Bundle bundle) {
        // The cache update runs before the superclass handles the intent, so the view data already
        // matches the incoming URI.
        processIntent(intent);
        return super.processIntent(context, intent, perfId, bundle);
    }

    /**
     * Returns null when the meta, MCMiniAppConfig or bundleInfo is absent, but org.json's
     * optString yields an empty string when bundleInfo lacks component.
     */
    public static String getComponentByBundleName(String bundleName) {
        JSONObject metaInfo = MRNManager.getMetaByBundleName(bundleName);
        if (metaInfo != null) {
            JSONObject mcMiniAppConfig = metaInfo.optJSONObject("MCMiniAppConfig");
            if (mcMiniAppConfig != null) {
                JSONObject bundleInfo = mcMiniAppConfig.optJSONObject("bundleInfo");
                if (bundleInfo != null) {
                    return bundleInfo.optString("component");

                }
            }
        }
        return null;
    }

    //根据metaInfo 拿到 componentName
    public static String getComponentByMetaInfo(String metaInfo) {
        if (TextUtils.isEmpty(metaInfo)) {
            return null;
        }
        JSONObject metaObj = null;
        try {
            metaObj = new JSONObject(metaInfo);
            JSONObject mcMiniAppConfig = metaObj.optJSONObject("MCMiniAppConfig");
            if (mcMiniAppConfig != null) {
                JSONObject bundleInfo = mcMiniAppConfig.optJSONObject("bundleInfo");
                if (bundleInfo != null) {
                    return bundleInfo.optString("component");
                }
            }

        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    public static void processIntent(Intent intent) {
        // Does nothing while pre-rendering is switched off or the intent is null.
        if (intent == null || !MCPreRenderHorn.instance().isPreRenderEnable()) {
            return;
        }
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            //预渲染View需要更新UI data
            String entry = CommonUtils.getEntryByUri(uri);
            if (!TextUtils.isEmpty(entry)) {
                String bizName = MCConstants.buildBundleName(CommonUtils.getBizByUri(uri), entry);
                String componentName = CommonUtils.getComponentByUri(uri);

                // Only a null component triggers the meta-info fallback; an empty string from the
                // URI is passed on as is.
                if (componentName == null) {
                    componentName = getComponentByBundleName(bizName);
                }
                MCRootViewCacheManager.getInstance().updateViewData(bizName, componentName, uri);
            }
        }
    }

    /**
     * Prefers mc_biz, then mrn_biz, then the default biz: a URI with only mrn_biz=foo gives foo,
     * and a null URI or one with neither gives CommonUtils.getDefaultBiz().
     */
    public static String getBizByUri(Uri uri) {
        String bizName = null;
        if (uri != null) {
            bizName = uri.getQueryParameter("mc_biz");
            if (TextUtils.isEmpty(bizName)) {
                bizName = uri.getQueryParameter("mrn_biz");
            }
        }
        if (TextUtils.isEmpty(bizName)) {
            bizName = CommonUtils.getDefaultBiz();
        }
        return bizName;
    }
}
