/*
 * Sets up the shared network layer once at startup and reports which backend environment is
 * selected. init builds three interceptor lists (Retrofit, OkHttp, Rx) and hands them to
 * NetworkGlobals, registers sign-parameter providers with two MTRisk registries, and installs
 * callbacks for strategy changes, API errors, unresolved hosts and file uploads. Both sign
 * providers route URLs through buildSignParams, which picks one pair out of UrlSigner's output.
 * getCurrentEnv stands alone: it reads a stored choice from merchant preferences, but only in
 * debug builds. Every method first asks PatchProxy whether a Robust patch claims it; if so, the
 * patched body runs and its result is returned instead.
 */
package com.sankuai.merchant.platform.base.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.risk.mtretrofit.MTRisk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.urlmonitor.source.PoiSource;
import com.sankuai.merchant.platform.base.util.UrlSigner;
import com.sankuai.merchant.platform.fast.media.video.datacollect.ImgMonitorEvent;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.ResponseCallback;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

import unnamed.AppEnvironment2;
import unnamed.FallbackInterceptor;
import unnamed.FileUploadMonitor;
import unnamed.LoggingInterceptor;
import unnamed.Logger22;
import unnamed.MockUrlInterceptor;
import unnamed.NetworkApiManager;
import unnamed.NetworkErrorMonitor;
import unnamed.NetworkGlobals;
import unnamed.NetworkLogInterceptor;
import unnamed.NetworkMetricsInterceptor;
import unnamed.NeoRequestInterceptor;
import unnamed.Retro2UrlReporterInterceptor;
import unnamed.RiskInterceptor;
import unnamed.SharedPrefsProvider;
import unnamed.SignInterceptor2;
import unnamed.StrategyChangeListener;
import unnamed.StrategyManager2;
import unnamed.UrlEncodingInterceptor;

public class MerchantNVNetworkManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key read by getCurrentEnv from the merchant preferences returned by
     * SharedPrefsProvider.
     */
    private static final String CURRENT_ENV = "current_env";

    static {
        Paladin.record(4227226388817487215L);
    }

    private static void registerRiskHandlers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed for this method, the patch runs and the body below is skipped;
        // the same guard opens every method in this class.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15386197)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15386197);
            return;
        }
        // The Retrofit-side registry gets buildMtSignParams; the lambda is called with a URL and
        // may return null when no sign pair applies.
        MTRisk.register(str -> buildMtSignParams(str));
        // The mapi registry gets its own provider, buildMpSignParams, which resolves the same way
        // through buildSignParams.
        com.meituan.android.risk.mapi.MTRisk.register(str -> buildMpSignParams(str));
    }

    private static void addRetrofitInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15728020)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15728020);
            return;
        }
        // The list is handed to NetworkGlobals in exactly this order. Inserting or moving an
        // entry changes the order it receives.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new LoggingInterceptor());
        arrayList.add(new NeoRequestInterceptor());
        arrayList.add(new UrlEncodingInterceptor());
        arrayList.add(new MockUrlInterceptor());
        arrayList.add(new NetworkLogInterceptor());
        arrayList.add(new SignInterceptor2());
        arrayList.add(new Retro2UrlReporterInterceptor(PoiSource.NATIVE_COMMON.name()));
        NetworkGlobals.setRetrofitInterceptors(arrayList);
    }

    /**
     * The Rx list holds a single RiskInterceptor, which needs AppEnvironment2 to already hold the
     * application when init runs.
     */
    private static void addRxInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1589687)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1589687);
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new RiskInterceptor(AppEnvironment2.getApplication()));
        NetworkGlobals.setRxInterceptors(arrayList);
    }

    /**
     * The OkHttp list has metrics first and fallback second, and it is passed to NetworkGlobals in
     * that order; like the Rx list, it needs the application from AppEnvironment2.
     */
    private static void addOkHttpInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15493684)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15493684);
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new NetworkMetricsInterceptor());
        arrayList.add(new FallbackInterceptor(AppEnvironment2.getApplication()));
        NetworkGlobals.setOkHttpInterceptors(arrayList);
    }

    // Returns the last name/value pair of a url carrying "sign=", or null.
    @Nullable
    private static HashMap<String, String> buildSignParams(String str, String str2) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = PatchProxy.isSupport(new Object[]{str, str2}, null, changeQuickRedirect2, 5685198);
        if (z) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{str, str2}, null, changeQuickRedirect2, 5685198);
        } else if (!TextUtils.isEmpty(str2) && str2.contains("sign=")) {
            HashMap<String, String> hashMap = new HashMap<>(1);
            // The signer may find no pairs, and then null is returned rather than an empty map.
            List<NameValuePair> signedParams = UrlSigner.getSignedParams(str2);
            if (signedParams.isEmpty()) {
                return null;
            }
            // Only the final pair is kept; if UrlSigner returned [(t,1),(sign,abc)], the map would
            // be {sign=abc}.
            NameValuePair nameValuePair = signedParams.get(signedParams.size() - 1);
            hashMap.put(nameValuePair.getName(), nameValuePair.getValue());
            return hashMap;
        } else {
            return null;
        }
    }

    /**
     * Release builds always report 0. In debug builds, a stored 1 or 2 is returned as is, and any
     * other stored value, such as 5 or a missing key, becomes 0.
     */
    public static int getCurrentEnv() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8133210)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8133210)).intValue();
        }
        if (AppEnvironment2.isDebugEnabled()) {
            int i = SharedPrefsProvider.getMerchantPrefs().getInt(CURRENT_ENV, 0);
            if (i == 1) {
                return 1;
            }
            return i == 2 ? 2 : 0;
        }
        return 0;
    }

    /**
     * A null context returns silently, and then none of the interceptors, providers or callbacks
     * below are registered.
     */
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10692697)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10692697);
            return;
        }
        if (context == null) {
            return;
        }
        // The error monitor is initialised before the callbacks at the net-config step start
        // routing API errors and host failures to it.
        NetworkErrorMonitor.init(context);
        addRetrofitInterceptors();
        addOkHttpInterceptors();
        addRxInterceptors();
        registerRiskHandlers();
        NetworkGlobals.setInitialized(AppEnvironment2.isDebugEnabled());
        // init does not call setUseNvNetwork itself, so NV network use only changes when the
        // strategy manager fires its first change; each change reads the current flag again.
        StrategyManager2.getInstance().addChangeListener(new StrategyChangeListener() {
            @Override
            public void onStrategyChanged() {
                boolean z = StrategyManager2.getInstance().isNvNetworkEnabled();
                NetworkApiManager.getInstance().setUseNvNetwork(z);
            }
        });
        NetworkGlobals.setNetConfig(new ResponseCallback() {
            @Override
            public void onError(ApiResponse.Error error) {
                NetworkErrorMonitor.onApiError(error);
            }

            @Override
            public void onFailure(Throwable th) {
                // Only UnknownHostException is recorded; any other failure throwable is dropped
                // here.
                if (th instanceof UnknownHostException) {
                    NetworkErrorMonitor.onHostUnresolved();
                }
            }
        });
        NetworkGlobals.setAppConfig(new FileUploadMonitor() {
            @Override
            public void onFileUploaded(FileUploadInfo fileUploadInfo) {
                // Each finished upload becomes its own ImgMonitorEvent, which is sent at once.
                new ImgMonitorEvent(fileUploadInfo).sendSelf();
            }
        });
        // Debug builds only: the "debug_nvnetwork" flag in the default preferences (false when
        // missing) is logged and passed to PikeConfig.setDebug.
        if (AppEnvironment2.isDebugEnabled()) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppEnvironment2.getApplication());
            if (defaultSharedPreferences != null) {
                boolean z = defaultSharedPreferences.getBoolean("debug_nvnetwork", false);
                Logger22.verboseFormat("%s %s", "\u957f\u8fde\u63a5debug\u6a21\u5f0f\uff1a", Boolean.valueOf(z));
                com.dianping.sdk.pike.PikeConfig.setDebug(z);
            }
        }
    }

    /**
     * Called through the lambda registered with the Retrofit-side MTRisk; its result comes from
     * buildSignParams with the label "mt".
     */
    private static HashMap buildMtSignParams(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, 3683496);
        return z ? (HashMap) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, 3683496) : buildSignParams("mt", str);
    }

    /**
     * Called through the mapi MTRisk lambda; its result comes from buildSignParams with the label
     * "mp".
     */
    private static HashMap buildMpSignParams(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect2, 4059630);
        return z ? (HashMap) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect2, 4059630) : buildSignParams("mp", str);
    }

    /**
     * SOURCE retention means this marker, which has no members, is dropped at compile time and
     * cannot be seen at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApiMode {
    }
}
