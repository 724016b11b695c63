/*
 * Gives the React Native bridge this SDK's native modules and view managers, and registers one API
 * environment with MCCommonModule while the class loads. That environment, the nested
 * ImplAPIEnviroment, answers host questions such as context, version, channel, account, UUID,
 * process state and debug settings. It reads MCEnviroment, MCDebug, MCProcessHorn,
 * MCProcessManager and MCMiniAppEnvManager at call time and caches none of the values itself.
 * Request and statistics hooks first run the base AbsAPIEnviroment behaviour, then let an optional
 * app polyfill from MCEnviroment act on the same objects. Every method starts with the same
 * PatchProxy check, which can run a redirected implementation and return its result in place of
 * the body.
 */
package com.meituan.doraemon.sdk.reactpackage;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.basic.AbsAPIEnviroment;
import com.meituan.doraemon.api.basic.IAPIEnviroment;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.mrn.MCCommonModule;
import com.meituan.doraemon.api.mrn.MCEnvModule;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.doraemon.sdk.MCDiffAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.ab.MCProcessHorn;
import com.meituan.doraemon.sdk.container.MCMiniAppEnvManager;
import com.meituan.doraemon.sdk.debug.IMCDebugAdapter;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.MApiService2;
import unnamed.MCProcessManager;

public class MCMainReactPackage implements ReactPackage {
    /**
     * Redirect passed to PatchProxy by the static and instance methods of the outer class. Each
     * method copies it into a local before the check, so the check and the dispatch use the same
     * value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards MCCommonModule.initAPIEnv so it gets an environment at most once while the flag is
     * true. The flag is set only after the registration call returns, so if that call throws, the
     * flag stays false and a later initAPIEnv call tries again.
     */
    public static boolean isAPIEnvInited;

    static {
        a.c(-3521700830048598621L);
        // The flag is reset before initAPIEnv runs, so the first call, made from this static
        // block, performs the registration. Loading the class is therefore enough to install the
        // environment before any instance exists and before createNativeModules can build modules.
        isAPIEnvInited = false;
        initAPIEnv();
    }

    /**
     * Public and idempotent: after a successful registration, any further call does nothing except
     * the PatchProxy check.
     */
    public static void initAPIEnv() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect claims method id 9310276, the redirected dispatch runs and the guarded
        // registration below is skipped entirely. The receiver is null because this method is
        // static.
        if (PatchProxy.isSupport(args, null, redirect, 9310276)) {
            PatchProxy.accessDispatch(args, null, redirect, 9310276);
            return;
        }
        if (!isAPIEnvInited) {
            // ImplAPIEnviroment has no instance fields, so this single object answers every query
            // by reading the global sources at the moment it is asked.
            MCCommonModule.initAPIEnv(new ImplAPIEnviroment());
            isAPIEnvInited = true;
        }
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Same redirect rule as initAPIEnv, with this package as the receiver and the context as
        // the only argument.
        Object[] args = {reactApplicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16495055)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 16495055);
        }
        // A new mutable list is built on every call. Each call therefore returns fresh
        // MCCommonModule and MCEnvModule instances bound to the context it was given.
        ArrayList<NativeModule> arrayList = new ArrayList();
        arrayList.add(new MCCommonModule(reactApplicationContext));
        arrayList.add(new MCEnvModule(reactApplicationContext));
        return arrayList;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Object[] args = {reactApplicationContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10830556)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, 10830556);
        }
        // No view managers are defined here. Whatever MCDiffAdapter returns for the context,
        // including an empty list, goes to React unchanged.
        return MCDiffAdapter.createViewManagers(reactApplicationContext);
    }

    /**
     * Bridges the AbsAPIEnviroment contract to this SDK's global state. It is private, and the
     * only instance shown is the one created in initAPIEnv.
     */
    private static class ImplAPIEnviroment extends AbsAPIEnviroment {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Interceptor getDebugHostInterceptor() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13822486)) {
                return (Interceptor) PatchProxy.accessDispatch(args, this, redirect, 13822486);
            }
            // Returns null when MCDebug has no debug adapter, so callers must cope with the lack
            // of a host interceptor. Otherwise the adapter's interceptor is returned exactly as
            // the adapter gives it.
            IMCDebugAdapter debugAdapter = MCDebug.getDebugAdapter();
            if (debugAdapter != null) {
                return debugAdapter.getHostInterceptor();
            }
            return null;
        }

        @Override
        public List<Interceptor> getRequestInterceptorList(String str) {
            Object[] args = {str};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4329604)) {
                return (List) PatchProxy.accessDispatch(args, this, redirect, 4329604);
            }
            // An installed polyfill replaces the base interceptor list for this key rather than
            // adding to it. AbsAPIEnviroment is asked only when MCEnviroment has no polyfill. The
            // lookup happens on every call, so a polyfill set after registration still applies to
            // later requests.
            IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
            if (appPolyfill != null) {
                return appPolyfill.getRequestInterceptorList(str);
            }
            return super.getRequestInterceptorList(str);
        }

        @Override
        public HttpClient.Builder getRequestRawCallFactory(Context context) {
            Object[] args = {context};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15634929)) {
                return (HttpClient.Builder) PatchProxy.accessDispatch(args, this, redirect, 15634929);
            }
            // Same replace-or-fallback rule as the interceptor list: the polyfill's builder is
            // returned as is, and the base default is built only when no polyfill exists.
            IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
            if (appPolyfill != null) {
                return appPolyfill.getRequestRawCallFactory(context);
            }
            return super.getRequestRawCallFactory(context);
        }

        @Override
        public void handleMapiParams(MiniAppEnviroment miniAppEnviroment, JSONObject jsonObject) {
            Object[] args = {miniAppEnviroment, jsonObject};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1806490)) {
                PatchProxy.accessDispatch(args, this, redirect, 1806490);
                return;
            }
            // The base runs first and the polyfill second, both writing into the same JSONObject.
            // If both put the same key, the polyfill's value is the one left, because a later put
            // replaces an earlier one. Reversing the order would let base values overwrite the
            // app's own values.
            super.handleMapiParams(miniAppEnviroment, jsonObject);
            IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
            if (appPolyfill != null) {
                appPolyfill.handleMapiParams(miniAppEnviroment, jsonObject);
            }
        }

        @Override
        public void handleRequestParams(MiniAppEnviroment miniAppEnviroment, JSONObject jsonObject) {
            Object[] args = {miniAppEnviroment, jsonObject};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11402470)) {
                PatchProxy.accessDispatch(args, this, redirect, 11402470);
                return;
            }
            // Same base-then-polyfill layering as handleMapiParams, applied to ordinary request
            // parameters. With no polyfill, only the base additions are made.
            super.handleRequestParams(miniAppEnviroment, jsonObject);
            IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
            if (appPolyfill != null) {
                appPolyfill.handleRequestParams(miniAppEnviroment, jsonObject);
            }
        }

        @Override
        public void handleStatisticsValLabMap(MiniAppEnviroment miniAppEnviroment, Map<String, Object> map) {
            Object[] args = {miniAppEnviroment, map};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13451858)) {
                PatchProxy.accessDispatch(args, this, redirect, 13451858);
                return;
            }
            // Map form of the same layering: the polyfill sees the entries the base already added
            // and may add entries or replace them by key.
            super.handleStatisticsValLabMap(miniAppEnviroment, map);
            IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
            if (appPolyfill != null) {
                appPolyfill.handleStatisticsValLabMap(miniAppEnviroment, map);
            }
        }

        @Override
        public void addNetCacheInfo(String str, long value, Map map, Map map2) {
            // The primitive long is boxed only to fit the PatchProxy argument array. The normal
            // path forwards the original primitive value.
            Object[] args = {str, new Long(value), map, map2};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2195005)) {
                PatchProxy.accessDispatch(args, this, redirect, 2195005);
                return;
            }
            // Skips the AbsAPIEnviroment implementation and hands all four arguments straight to
            // MCDebug.
            MCDebug.addNetCacheInfo(str, value, map, map2);
        }

        @Override
        public AbstractAccountProvider getAccountProvider() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4419264)) {
                return (AbstractAccountProvider) PatchProxy.accessDispatch(args, this, redirect, 4419264);
            }
            // This getter and the pass-through getters below read MCEnviroment on every call, so a
            // value the host sets or changes after registration is seen by the next caller.
            return MCEnviroment.getAccountProvider();
        }

        @Override
        public int getAppCatId() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12549889)) {
                return ((Integer) PatchProxy.accessDispatch(args, this, redirect, 12549889)).intValue();
            }
            return MCEnviroment.getAppCatId();
        }

        @Override
        public Context getAppContext() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15006982)) {
                return (Context) PatchProxy.accessDispatch(args, this, redirect, 15006982);
            }
            return MCEnviroment.getAppContext();
        }

        @Override
        public String getAppSwimlane() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13692997)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 13692997);
            }
            // Unlike its neighbours, the swimlane comes from MCDebug rather than MCEnviroment.
            return MCDebug.getAppSwimlane();
        }

        @Override
        public String getAppVersion() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2493622)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 2493622);
            }
            return MCEnviroment.getAppVersion();
        }

        @Override
        public String getChannel() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1857174)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 1857174);
            }
            return MCEnviroment.getChannel();
        }

        @Override
        public Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7243209)) {
                return (Map) PatchProxy.accessDispatch(args, this, redirect, 7243209);
            }
            return MCEnviroment.getChannelRequestInterceptor();
        }

        @Override
        public String getDoraemonVersion() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3846535)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 3846535);
            }
            // A string literal fixed in this class rather than read from MCEnviroment, so it
            // changes only when this code is rebuilt.
            return "3.0.303-mc-offline-0";
        }

        @Override
        public String getFingerprint() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7026268)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 7026268);
            }
            return MCEnviroment.getFingerprint();
        }

        @Override
        public String getH5Url() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3678752)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 3678752);
            }
            // The interface method is getH5Url, but the value comes from MCEnviroment.getAppH5Url.
            return MCEnviroment.getAppH5Url();
        }

        @Override
        public String getLocationAuthKey() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 10048316)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 10048316);
            }
            return MCEnviroment.getLocationAuthKey();
        }

        @Override
        public MApiService2 getMApiService() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 16534842)) {
                return (MApiService2) PatchProxy.accessDispatch(args, this, redirect, 16534842);
            }
            return MCEnviroment.getMApiService();
        }

        @Override
        public IMCCustomAB getMCCustomAB() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 13740828)) {
                return (IMCCustomAB) PatchProxy.accessDispatch(args, this, redirect, 13740828);
            }
            // The interface calls this getMCCustomAB, while the source getter in MCEnviroment is
            // getCustomABProvider.
            return MCEnviroment.getCustomABProvider();
        }

        @Override
        public MiniAppEnviroment getMiniAppEviroment(Object obj) {
            Object[] args = {obj};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4537766)) {
                return (MiniAppEnviroment) PatchProxy.accessDispatch(args, this, redirect, 4537766);
            }
            // Looks up, in the MCMiniAppEnvManager singleton, the environment stored for this key
            // object. removeMiniAppEviroment, at the end of this class, removes the entry for the
            // same key from that same manager.
            return MCMiniAppEnvManager.instance().get(obj);
        }

        @Override
        public String getMiniPrefix() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 86278)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 86278);
            }
            return MCEnviroment.getMiniPrefix();
        }

        @Override
        public String getNativePrefix() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6707969)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 6707969);
            }
            return MCEnviroment.getNativePrefix();
        }

        @Override
        public ScanCodeInfo getScanCodeInfo() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 14234658)) {
                return (ScanCodeInfo) PatchProxy.accessDispatch(args, this, redirect, 14234658);
            }
            return MCEnviroment.getScanCodeInfo();
        }

        @Override
        public String getSelectCityId() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6341234)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 6341234);
            }
            // String.valueOf turns whatever getSelectCityId returns into text. For a numeric id of
            // 10 the result is "10", and a null reference becomes the four-character string
            // "null", not a null String.
            return String.valueOf(MCEnviroment.getSelectCityId());
        }

        @Override
        public IShareAdapter getShareAdapter() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6697719)) {
                return (IShareAdapter) PatchProxy.accessDispatch(args, this, redirect, 6697719);
            }
            return MCEnviroment.getShareAdapter();
        }

        @Override
        public String getUUID() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7581367)) {
                return (String) PatchProxy.accessDispatch(args, this, redirect, 7581367);
            }
            return MCEnviroment.getUUID();
        }

        @Override
        public boolean isDebug() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 6476160)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 6476160)).booleanValue();
            }
            return MCDebug.isDebug();
        }

        @Override
        public boolean isMainProcess() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 3489537)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 3489537)).booleanValue();
            }
            // The answer depends on MCEnviroment already holding the application context, because
            // that context is what MCProcessManager is asked about.
            return MCProcessManager.isMainProcess(MCEnviroment.getAppContext());
        }

        @Override
        public boolean isMulProcess() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5016444)) {
                return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 5016444)).booleanValue();
            }
            // Reads the multi-process setting from the MCProcessHorn singleton, a different source
            // from the process check in isMainProcess.
            return MCProcessHorn.getInstance().isMulProcess();
        }

        @Override
        public void removeMiniAppEviroment(Object obj) {
            Object[] args = {obj};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Written as if/else rather than an early return, but the rule is the same: when the
            // redirect handles the call, the entry is not removed from MCMiniAppEnvManager here.
            if (PatchProxy.isSupport(args, this, redirect, 6880762)) {
                PatchProxy.accessDispatch(args, this, redirect, 6880762);
            } else {
                MCMiniAppEnvManager.instance().remove(obj);
            }
        }
    }
}
