/*
 * Abstract base that supplies default answers for the app, environment, injection, Doraemon, debug
 * and polyfill interfaces, so a subclass only overrides what its host supports. The one piece of
 * state is a lazily built default mini-app environment, shared by every caller whatever business
 * info they pass. Other members return fixed values ("0", true/false), null, or do nothing.
 * getMiniPrefix simply reuses getNativePrefix.
 */
package com.meituan.doraemon.api.basic;

import android.content.Context;

import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.MApiService2;

public abstract class AbsAPIEnviroment implements IAPIEnviroment.IAppInfo, IAPIEnviroment.IEnvInfo,
        IAPIEnviroment.IInjectInfo, IAPIEnviroment.IDoraemonInfo, IAPIEnviroment.IDebugInfo,
        IAPIEnviroment.IAppPolyfill {
    /**
     * Checked by PatchProxy at the top of several methods below; when it reports support, the call
     * is dispatched through it and that result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached default environment: built on the first getMiniAppEviroment call and reused
     * afterwards.
     */
    public MiniAppEnviroment defMiniAppEviroment;

    @Override
    public MiniAppEnviroment getMiniAppEviroment(Object bizInfo) {
        if (PatchProxy.isSupport(new Object[]{bizInfo}, this, changeQuickRedirect, 12141933)) {
            return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[]{bizInfo}, this, changeQuickRedirect, 12141933);
        }
        // bizInfo plays no part here: one DefaultMiniAppEnviroment built from getAppContext serves
        // every business, so per-business environments require overriding this method.
        if (defMiniAppEviroment == null)
        {
            //默认环境
            defMiniAppEviroment = new DefaultMiniAppEnviroment(getAppContext());
        }
        return defMiniAppEviroment;
    }

    /**
     * The hooks below with empty bodies leave the passed maps and JSON params exactly as they were
     * unless a subclass overrides them.
     */
    @Override
    public void handleStatisticsValLabMap(MiniAppEnviroment miniAppEnviroment, Map<String, Object> statisticsInfo) {

    }

    @Override
    public void removeMiniAppEviroment(Object bizInfo) {

    }

    @Override
    public String getSelectCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4760867)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4760867);
        }
        // "0" is the city id returned when no subclass provides one.
        return "0";
    }

    @Override
    public void handleMapiParams(MiniAppEnviroment miniAppEviroment, JSONObject params) {

    }

    @Override
    public void addNetCacheInfo(String netCacheUrl, long timeStamp, Map paramsMap, Map mapResult) {

    }

    @Override
    public boolean isMainProcess() {
        // These defaults describe a single-process host: it always reports being the main process
        // and never multi-process.
        return true;
    }

    @Override
    public boolean isMulProcess() {
        return false;
    }

    @Override
    public List<Interceptor> getRequestInterceptorList(String debugUrl) {
        // 需要自行实现
        return null;
    }

    @Override
    public String getMiniPrefix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1153106)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1153106);
        }
        // The mini prefix is identical to the native prefix unless overridden.
        return getNativePrefix();
    }

    @Override
    public HttpClient.Builder getRequestRawCallFactory(Context context) {
        // 需要自行实现
        return null;
    }

    @Override
    public IShareAdapter getShareAdapter() {
        // 需要自行实现
        return null;
    }

    @Override
    public ScanCodeInfo getScanCodeInfo() {
        // 需要自行实现
        return null;
    }

    @Override
    public String getDoraemonVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12363173)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12363173);
        }
        // "0" is the version reported when no subclass provides one.
        return "0";
    }

    @Override
    public Interceptor getDebugHostInterceptor() {
        //需要自行实现
        return null;
    }

    @Override
    public Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
        //需要自行实现
        return null;
    }

    @Override
    public void handleRequestParams(MiniAppEnviroment miniAppEviroment, JSONObject params) {

    }

    /**
     * Null swimlane and MApi service, and false for isTest and isDebug, are the values callers
     * receive until a subclass overrides them.
     */
    @Override
    public String getAppSwimlane() {
        return null;
    }

    @Override
    public MApiService2 getMApiService() {
        return null;
    }

    @Override
    public boolean isTest() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
