/*
 * Connects a mini-app container to a ContainerPluginManager. onNewFragment stores the arguments
 * and, when the plugin switch is on and the arguments yield a navigation URI, builds the manager.
 * onCreate then binds the activity, creates the network interceptor, merges plugin URI params into
 * the same arguments Bundle, fetches launch options and signals init. Every lifecycle and view
 * hook forwards only while a manager exists and otherwise returns the caller's default. So
 * onNewFragment (or setContainerPluginManager) must run before onCreate, or the delegate stays
 * inert. The static getMCNetIntercept finds the interceptor for a given mini app from an activity
 * or its fragments.
 */
package com.meituan.doraemon.sdk.container;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.android.mrn.event.listeners.IMRNBundleListener;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.mrn.MCMRNListenerRegister;
import com.meituan.doraemon.api.net.interceptors.IMCNetIntercept;
import com.meituan.doraemon.api.net.request.IRequestCallback;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.meituan.doraemon.sdk.utils.CommonUtils;
import com.meituan.doraemonpluginframework.sdk.ContainerPluginEnvironment;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.CodeMessage;
import unnamed.ContainerPluginManager;
import unnamed.PluginReporter;
import com.meituan.doraemonpluginframework.utils.Utils2;

/**
 * ContainerPluginManager 的代理类，负责转发容器生命周期事件与网络请求拦截。
 * <p>
 * 不使用的条件：ContainerPluginEnvironment.isContainerPluginOpen() 为 false
 */

public class MCPluginDelegate implements IMCNetIntercept, MCMRNListenerRegister.IBundleDidFetch {
    /**
     * Null until onNewFragment builds it or setContainerPluginManager sets it. Its nullness is the
     * only thing checkPluginManagerEnable tests.
     */
    public ContainerPluginManager mContainerPluginManager;
    /**
     * The caller's Bundle is kept by reference. onNewFragment and appendUriParams write keys into
     * it in place.
     */
    public Bundle mArguments;
    /**
     * Created in onCreate. Until then, the interceptor methods below pass data through unchanged.
     */
    public MCNetIntercept mMcNetIntercept;
    
    static {
        Paladin.c(-5049699124188888712L);
    }
    
    /**
     * Lookup order: the activity itself if it implements the interface. Otherwise, the first
     * MCCommonFragment in the support FragmentManager whose stored "miniappid" equals the
     * environment's. Returns null for a non-FragmentActivity, no fragments or no match.
     */
    public static IMCNetIntercept getMCNetIntercept(Activity activity, MiniAppEnviroment enviroment) {
        if (activity instanceof IMCNetIntercept) {
            return (IMCNetIntercept) activity;
        }
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return null;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (!(fragment instanceof MCCommonFragment)) {
                continue;
            }
            MCCommonFragment mcCommonFragment = (MCCommonFragment) fragment;
            if (!mcCommonFragment.getMCPluginDelegate().isSameMiniApp(enviroment)) {
                continue;
            }
            return mcCommonFragment.getMCPluginDelegate();
        }
        return null;
    }
    
    @Override
    public void onBundleDidFetch(IMRNBundleListener.DidFetchEventObject event) {
        if (event == null) {
            return;
        }
        String bundleNameInEvent = event.getBundleName();
        // May be null when the arguments lack the needed data; it is passed to the manager as is.
        Intent bundleIntent = buildIntent();
        ContainerPluginManager.onBundleDidFetch(bundleIntent, bundleNameInEvent, mContainerPluginManager);
    }
    
    /**
     * Rebuilds the same navigate URI as onNewFragment from the "mrn_arg" Uri's mrn_component and
     * mc_biz parameters plus the "miniappid" argument. It then copies all arguments into the
     * Intent as extras. Returns null as soon as any step is missing.
     */
    private Intent buildIntent() {
        if (mArguments == null) {
            return null;
        }
        Uri arg = mArguments.getParcelable("mrn_arg");
        if (arg == null) {
            return null;
        }
        String mrnComponentName = arg.getQueryParameter("mrn_component");
        String miniAppId = mArguments.getString("miniappid");
        Uri uri = CommonUtils.buildUriForNavigate(arg.getQueryParameter("mc_biz"), miniAppId, mrnComponentName);
        if (uri == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtras(mArguments);
        return intent;
    }
    
    public void onNewFragment(Bundle arguments) {
        // Arguments are stored before any check, so isSameMiniApp and buildIntent work even when
        // the plugin framework is off.
        setArguments(arguments);
        boolean isOpen = ContainerPluginEnvironment.isContainerPluginOpen();
        PluginReporter.logWarning("IMCNetIntercept", "newMCCommonFragment(): isContainerPluginOpen=" + isOpen + ", bundleInfo=" + arguments);
        if (!isOpen || arguments == null) {
            return;
        }
        
        Uri arg = arguments.getParcelable("mrn_arg");
        if (arg == null) {
            return;
        }
        String mrnComponentName = arg.getQueryParameter("mrn_component");
        String miniAppId = arguments.getString("miniappid");
        String bizId = arg.getQueryParameter("mc_biz");
        Uri uri = CommonUtils.buildUriForNavigate(bizId, miniAppId, mrnComponentName);
        if (uri == null) {
            return;
        }
        // Any later hook works only if this produces a non-null manager. The check below leaves
        // the delegate disabled otherwise.
        mContainerPluginManager = ContainerPluginManager.build(uri.toString());
        if (!checkPluginManagerEnable()) {
            return;
        }
        // Written only once a manager exists. It lands in the same Bundle held in mArguments.
        arguments.putBoolean("doraemon_plugin_framework_is_open", true);
        this.mContainerPluginManager.onContainerPrepare2();
    }

    private Bundle getArguments() {
        return mArguments;
    }
    
    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }
    
    public void setContainerPluginManager(ContainerPluginManager containerPluginManager) {
        this.mContainerPluginManager = containerPluginManager;
    }
    
    /**
     * Hooks run in a fixed order: activity, interceptor, URI params merged into the arguments,
     * then launch options fetched before init is signalled.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.setActivity2(activity);
        mMcNetIntercept = new MCNetIntercept(mContainerPluginManager);
        appendUriParams();
    
        mContainerPluginManager.fetchLaunchOptions();
        mContainerPluginManager.onContainerInit2();
    }
    
    /**
     * With no manager, the caller's default view is returned unchanged; createLoadingView follows
     * the same rule.
     */
    public View createErrorView(View defaultView) {
        if (!checkPluginManagerEnable()) {
            return defaultView;
        }
        return mContainerPluginManager.createErrorView2(defaultView);
    }
    
    public View createLoadingView(View defaultView) {
        if (!checkPluginManagerEnable()) {
            return defaultView;
        }
        return mContainerPluginManager.createLoadingView2(defaultView);
    }
    
    /**
     * Returns the original Bundle untouched when disabled, so the caller always gets a usable
     * options Bundle.
     */
    public Bundle appendLaunchOptions(Bundle originalLaunchOptions) {
        if (!checkPluginManagerEnable()) {
            return originalLaunchOptions;
        }
        
        return mContainerPluginManager.appendLaunchOptions2(originalLaunchOptions);
    }
    
    public void onContainerDisappeared() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onContainerDisappeared2();
    }
    
    public void onContainerReleased() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onContainerReleased2();
    }
    
    /**
     * An activity resume is reported to the manager as the container appearing.
     */
    public void onResume() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onContainerAppeared2();
    }
    
    public void onShowErrorView() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onErrorViewShow2();
    }
    
    public void onShowLoadingView() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onLoadingViewShow2();
    }
    
    public void onShowRootView() {
        if (!checkPluginManagerEnable()) {
            return;
        }
        mContainerPluginManager.onRootViewShow2();
    }
    
    private boolean checkPluginManagerEnable() {
        return mContainerPluginManager != null;
    }
    
    /**
     * Reached only from onCreate after the enable check, so the manager is non-null here. Each
     * returned pair is written as a String extra and overwrites an existing key, e.g. {"from":"x"}
     * makes mArguments.getString("from") return "x".
     */
    private void appendUriParams() {
        Map<String, String> params = mContainerPluginManager.appendUriParams(null);
        if (mArguments == null) {
            return;
        }
        if (Utils2.isMapEmpty(params)) {
            return;
        }
        for (String key : params.keySet()) {
            mArguments.putString(key, params.get(key));
        }
    }
    
    /**
     * False when the environment, its id or the stored arguments are missing. A missing stored
     * "miniappid" also gives false, since equals(null) is false.
     */
    public boolean isSameMiniApp(MiniAppEnviroment enviroment) {
        if (enviroment == null) {
            return false;
        }
        if (enviroment.getMiniAppId() == null) return false;
        if (mArguments == null) {
            return false;
        }
        String miniAppId = mArguments.getString("miniappid");
        return enviroment.getMiniAppId().equals(miniAppId);
    }
    
    // region 拦截器实现
    
    @Override
    public boolean onRequestIntercept(final JSONObject jsonObject, IRequestCallback requestCallback) {
        // With no interceptor yet, both request hooks return false, meaning not intercepted. The
        // success hooks return their second JSON argument unchanged, and the failure hooks return
        // the given CodeMessage unchanged.
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onRequestIntercept(jsonObject, requestCallback);
        }
        return false;
    }
    
    @Override
    public boolean onMAPIRequestIntercept(JSONObject jsonObject, IRequestCallback requestCallback) {
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onMAPIRequestIntercept(jsonObject, requestCallback);
        }
        return false;
    }
    
    @Override
    public JSONObject onResponseSuccess(final JSONObject response, final JSONObject response1) {
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onResponseSuccess(response, response1);
        }
        // The fallback is the second argument, response1, not the first.
        return response1;
    }
    
    @Override
    public CodeMessage onResponseFail(final JSONObject logTag, CodeMessage error) {
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onResponseFail(logTag, error);
        }
        return error;
    }
    
    @Override
    public JSONObject onMAPIResponseSuccess(JSONObject jsonObject, JSONObject responseObject) {
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onMAPIResponseSuccess(jsonObject, responseObject);
        }
        return responseObject;
    }
    
    @Override
    public CodeMessage onMAPIResponseFail(JSONObject log, CodeMessage error) {
        if (mMcNetIntercept != null) {
            return mMcNetIntercept.onMAPIResponseFail(log, error);
        }
        return error;
    }
    // endregion
}
