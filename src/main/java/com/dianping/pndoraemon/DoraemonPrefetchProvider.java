/*
 * Extends the default prefetch provider so that URLs containing "doraemon?" are handled by the
 * doraemon request and method classes, while every other URL falls back to the parent. For such
 * URLs, prefetchFromBridge picks a lazily built MAPI or plain request client by the method string
 * and forwards its callbacks to the prefetch manager's callback. Bundle and component names come
 * from the miniappid query parameter and the MRN bundle metadata. getExtraValue turns a listed
 * bridge method name into a blocking call on one shared "prenetwork" method invoker, waiting up to
 * a second for the answer.
 */
package com.dianping.pndoraemon;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dianping.prenetwork.DefaultPrefetchProvider;
import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.IMCMethodInvoke;
import com.meituan.doraemon.api.basic.IMCMethodInvokeCallback;
import com.meituan.doraemon.api.basic.MCMethodManager;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.api.net.request.MCMAPIRequestImpl;
import com.meituan.doraemon.api.net.request.MCRequestImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefetchLogger;

public class DoraemonPrefetchProvider extends DefaultPrefetchProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bridge method names getExtraValue will forward; any other key returns null without a call.
     */
    public List<String> supportedMethods2;
    /**
     * Built on the first "mapi" prefetch and reused afterwards.
     */
    public MCMAPIRequestImpl mapiRequest;
    /**
     * Built on the first "request" prefetch with the application context from APIEnviroment, then
     * reused.
     */
    public MCRequestImpl requestImpl;
    /**
     * Cleared at the start of each listed getExtraValue call and set by its success callback.
     */
    public JSONObject lastResult2;
    /**
     * Filled once by getMethodInvoke and shared by all later getExtraValue calls.
     */
    public IMCMethodInvoke methodInvoker;


    static {
        Paladin.record(6345590640846146019L);
    }

    public DoraemonPrefetchProvider() {
        Object[] args = new Object[0];
        // When PatchProxy reports support for this method id, the dispatched call replaces the
        // body; the same guard opens each method below.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13382406)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13382406);
            return;
        }
        supportedMethods2 = Arrays.asList(
                "getAppInfo",
                "getSystemInfo",
                "getUserInfo",
                "getMerchantInfo",
                "getLocation",
                "currentSNTPTime",
                "getNetworkType",
                "getFingerprint",
                "getCityInfo",
                "getHomeSelectedCityInfo",
                "getPushToken",
                "getStorage",
                "getShareStorage"
        );
    }

    @Override
    public String getExtraValue(Context context, String key, String extra) {
        Object[] args = {context, key, extra};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15277002)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15277002);
        }
        if (supportedMethods2.contains(key)) {
            // The count-one latch and one-slot array let the callback hand its result back to this
            // waiting caller; success and fail both release the wait.
            final CountDownLatch latch = new CountDownLatch(1);
            final JSONObject[] callResult = new JSONObject[1];
            lastResult2 = null;
            JSONObject param = new JSONObject();
            // For example, key "getLocation" sends {"cache":true}, while key "getStorage" with
            // extra "token" sends {"key":"token"}; other listed keys send an empty object.
            if ("getLocation".equals(key)) {
                try {
                    param.put("cache", true);
                } catch (JSONException e) {
                }
            } else if ("getStorage".equals(key) || "getShareStorage".equals(key)) {
                try {
                    param.put("key", extra);
                } catch (JSONException e) {
                }
            }

            getMethodInvoke(context).invoke(key, param, new IMCMethodInvokeCallback() {
                @Override
                public void success(@Nullable JSONObject result) {
                    callResult[0] = result;
                    lastResult2 = result;
                    latch.countDown();
                }

                @Override
                public void fail(int code, String msg) {
                    // Nothing is stored, so callResult[0] stays null and the method returns null.
                    latch.countDown();
                }
            });
            // Wait up to one second for the bridge method to answer
            try {
                // The timeout is not checked; after it runs out, this call's answer is still null
                // unless success has already run.
                latch.await(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e2) {
                // After an interrupt the slot is still read below and holds whatever success
                // stored so far.
                e2.printStackTrace();
            }
            JSONObject callAnswer = callResult[0];
            if (callAnswer != null) {
                if ("getStorage".equals(key) || "getShareStorage".equals(key)) {
                    // Storage calls return the stored value under "data", whatever extra was.
                    return callAnswer.optString("data");
                }
                // For other methods extra names the field to read; e.g. extra "lat" returns the
                // result's "lat" string, or null if absent.
                return callAnswer.optString(extra, null);
            }
            return null;
        } else {
            return null;
        }
    }


    @Override
    public void prefetchFromBridge(Context context, JSONObject params, String method, final String url, final PrefetchManager.Callback2 callback2) {
        Object[] args = {context, params, method, url, callback2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5373761)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5373761);
            return;
        }
        if (isDoraemonUrl(url)) {
            IRequestCallback callback = new IRequestCallback() {
                @Override
                public void onFail(int code, String msg) {
                    callback2.onFail(String.valueOf(code), msg);
                }

                @Override
                public void onSuccess(JSONObject data) {
                    callback2.onSuccess(data);
                }
            };
            // Null params or any method other than "mapi" or "request" fall through to the failure
            // branch.
            if (params != null && "mapi".equals(method)) {
                if (mapiRequest == null) {
                    mapiRequest = new MCMAPIRequestImpl();
                }
                mapiRequest.requestWithoutInterceptor(params, callback);
            } else if (params != null && "request".equals(method)) {
                if (requestImpl == null) {
                    requestImpl = new MCRequestImpl(APIEnviroment.getInstance().getAppContext());
                }
                requestImpl.requestWithoutInterceptor(params, callback);
            } else {
                // callback2 receives this as onFail("-1", message) through the adapter above.
                callback.onFail(-1, "DoraemonPrefetchBridge: Invalid Request JSON");
            }
        } else {
            // Non-doraemon URLs keep the parent's prefetch behaviour.
            super.prefetchFromBridge(context, params, method, url, callback2);
        }
    }

    public IMCMethodInvoke getMethodInvoke(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 982308)) {
            return (IMCMethodInvoke) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 982308);
        }
        if (methodInvoker == null) {
            // Created once under the name "prenetwork"; later calls reuse the same invoker.
            methodInvoker = MCMethodManager.createInstance("prenetwork");
        }
        return methodInvoker;
    }

    @Override
    public String getBundleName(Uri uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5636167)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5636167);
        }
        if (isDoraemonUrl(uri.toString())) {
            // For example, "...doraemon?miniappid=abc" gives "rn_mc_abc"; a missing or empty
            // miniappid gives null.
            String miniAppId = uri.getQueryParameter("miniappid");
            if (TextUtils.isEmpty(miniAppId)) {
                return null;
            }
            return String.format("rn_mc_%s", miniAppId);
        } else {
            return super.getBundleName(uri);
        }
    }

    @Override
    public String getComponentName(Uri uri) {
        Object[] args = {uri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3058542)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3058542);
        }
        if (isDoraemonUrl(uri.toString())) {
            // Reuses getBundleName, so a URL without miniappid also ends with null here.
            String bundleName = getBundleName(uri);
            if (!TextUtils.isEmpty(bundleName)) {
                JSONObject bundleData = MRNManager.getMetaByBundleName(bundleName);
                if (bundleData != null) {
                    try {
                        // getJSONObject throws when "MCMiniAppConfig" is absent or not an object;
                        // the catch logs it and the method returns null.
                        JSONObject mcConfig = bundleData.getJSONObject("MCMiniAppConfig");
                        if (mcConfig.has("bundleInfo")) {
                            JSONObject bundleInfo = mcConfig.getJSONObject("bundleInfo");
                            if (bundleInfo.has("component")) {
                                return bundleInfo.getString("component");
                            }
                        }
                    } catch (JSONException e) {
                        PrefetchLogger.logError(e);
                    }
                }
            }
        } else {
            return super.getComponentName(uri);
        }
        // Reached when the bundle name is empty, no metadata exists, "bundleInfo" or "component"
        // is missing, or parsing failed.
        return null;
    }

    private boolean isDoraemonUrl(String url) {
        Object[] args = {url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9041116)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9041116);
        }
        return url.contains("doraemon?");
    }
}
