/*
 * Default IPrefetchProvider that serves prefetching with fixed answers and by delegating to
 * helpers. It derives the bundle name from the page URI's query parameters and passes it to
 * DynamicParamUtils to resolve single or batched MSI parameter values. It reads the account id
 * from the logged-in user and sends prefetch requests through the mapi or plain request module
 * without interceptors, adapting their callback to the prefetch callback. Prefetch is reported as
 * open for every URI, and the debug-config prefetch does nothing.
 */
package com.meituan.android.mrn.prefetch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.dynamicparam.DynamicParamUtils;
import com.meituan.android.mrn.module.utils.MRNModuleCallback;
import com.meituan.android.mrn.msi.MRNApiHookNode;
import com.meituan.android.mrn.msi.MRNApiHookResult;
import com.meituan.android.mrn.network.MRNMapiRequestModuleImpl;
import com.meituan.android.mrn.network.MRNRequestModuleImp;
import com.meituan.android.paladin.Paladin;
import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认实现
 */
public class DefaultPrefetchProvider implements IPrefetchProvider {
    /**
     * The type strings accepted by requestWithoutInterceptor; any other type fails the request.
     */
    public static final String REQUEST_TYPE_MAPI = "mapi";
    public static final String REQUEST_TYPE_REQUEST = "request";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(7744001264955179270L);
    }

    @Override
    public boolean isPrefetchOpen(Uri uri) {
        // The URI is ignored: prefetch is always reported as open.
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, MRNApiHookResult> batchMsi(WeakReference<Activity> activity, Uri uri, Map<String, MRNApiHookNode> map) {
        Object[] args = {activity, uri, map};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3830118)) {
            return (Map<String, MRNApiHookResult>) PatchProxy.accessDispatch(args, this, redirect, 3830118);
        }
        // getBundleName may return null here when the URI lacks mrn_biz or mrn_entry; that null is
        // passed on unchanged.
        return DynamicParamUtils.batchGetMsiValue(activity, getBundleName(uri), uri, map);
    }

    @Override
    public Object msi(WeakReference<Activity> activity, String moduleName, String paramName, JSONObject params, Uri uri) {
        Object[] args = {activity, moduleName, paramName, params, uri};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1733100)) {
            return PatchProxy.accessDispatch(args, this, redirect, 1733100);
        }
        // Resolves the bundle name from the URI, then shares the String overload's logging and
        // lookup.
        return msi(activity, moduleName, paramName, params, getBundleName(uri));
    }

    @Override
    public Object msi(WeakReference<Activity> activity, String moduleName, String paramName, JSONObject params, String bundleName) {
        Object[] args = {activity, moduleName, paramName, params, bundleName};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5891295)) {
            return PatchProxy.accessDispatch(args, this, redirect, 5891295);
        }
        Object value;
        // Logging before and after the lookup brackets the call, so a missing second line means
        // the lookup threw.
        FLog.i("MRNPrefetch", String.format("DefaultPrefetchProvider.msi method pre invoke:%s, key:%s, params:%s, bundleName:%s", moduleName, paramName, params, bundleName));
        value = DynamicParamUtils.getMsiValue(activity, moduleName, params, paramName, bundleName);
        FLog.i("MRNPrefetch", String.format("DefaultPrefetchProvider.msi method after invoke:%s, key:%s, value:%s, bundleName:%s", moduleName, paramName, value, bundleName));
        return value;
    }

    @Override
    public String accountId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10823565)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10823565);
        }
        User user = UserCenter.getInstance(AppContextGetter.getContext()).getUser();
        // The numeric id is made a string by concatenation; when no user is logged in the result
        // is the empty string rather than null.
        return user != null ? user.id + "" : "";
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getRequestInterceptorChannels() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14350087)) {
            return (List<String>) PatchProxy.accessDispatch(args, this, redirect, 14350087);
        }
        // A new list with the single channel is built on each call, so callers may modify it
        // without affecting later calls.
        List<String> channelList = new ArrayList<>();
        channelList.add("mrndataprefetch");
        return channelList;
    }

    @Override
    public void requestWithoutInterceptor(Context context, JSONObject params, String type, String url, PrefetchManager.IPrefetchRequestCallback callback) {
        Object[] args = {context, params, type, url, callback};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5014823)) {
            PatchProxy.accessDispatch(args, this, redirect, 5014823);
            return;
        }
        // Adapts the module callback to the prefetch callback: the failure message is passed as
        // the code argument and data is serialized to text, or the empty string when null.
        MRNModuleCallback moduleCallback = new MRNModuleCallback() {
            @Override
            public void onSuccessResult(JSONObject result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailResult(String failMessage, Throwable throwable, JSONObject data) {
                callback.onFail(failMessage, data != null ? data.toString() : "");
            }
        };
        // Both branches need non-null params; a null params or an unknown type reports "-1" at
        // once without sending a request.
        if (params != null && REQUEST_TYPE_MAPI.equals(type)) {
            new MRNMapiRequestModuleImpl(context).requestWithoutInterceptor(params, moduleCallback);
        } else if (params != null && REQUEST_TYPE_REQUEST.equals(type)) {
            new MRNRequestModuleImp(context).requestWithoutInterceptor(params, moduleCallback);
        } else {
            callback.onFail("-1", "DefaultPrefetchBridge: Invalid Request JSON");
        }
    }

    /**
     * Has an empty body and no PatchProxy check, so it has no effect.
     */
    @Override
    public void prefetchFromDebugPreNetworkConfig(Context context, JSONObject preNetworkConfig, String path, Uri uri) throws IOException, JSONException {
    }

    @Override
    public String getComponentName(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7870829)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 7870829);
        }
        // Returns null when the URI has no mrn_component parameter.
        return uri.getQueryParameter("mrn_component");
    }

    @Override
    public String getBundleName(Uri uri) {
        Object[] args = {uri};
        ChangeQuickRedirect redirect = DefaultPrefetchProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10348876)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 10348876);
        }
        String biz = uri.getQueryParameter("mrn_biz");
        String entry = uri.getQueryParameter("mrn_entry");
        // Both parameters must be non-empty; for mrn_biz=foo and mrn_entry=bar the name is
        // "rn_foo_bar".
        if (TextUtils.isEmpty(biz) || TextUtils.isEmpty(entry)) {
            return null;
        }
        return String.format(Locale.ENGLISH, "%s_%s_%s", "rn", biz, entry);
    }
}
