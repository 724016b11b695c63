/*
 * Acts as a process-wide singleton that answers environment queries for the API layer by
 * forwarding each one to an external AbsAPIEnviroment delegate, and returns fixed defaults (null,
 * false, 0 or the superclass result) while no delegate is set. The delegate is installed through
 * init, which also clears the cached request-interceptor state and the account manager so both are
 * rebuilt from the new delegate. Account calls build an MCAccountManager on first use from the
 * delegate's account provider. getChannelRequestInterceptor builds a channel-to-interceptor map
 * once, merging the delegate's map with interceptors found through MetaServiceLoader for
 * whitelisted channels. Every method except isInitialized first asks PatchProxy whether it should
 * run a replacement instead of its own body.
 */
package com.meituan.doraemon.api.basic;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCAccountManager;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.MApiService2;
import unnamed.MetaServiceLoader;
import com.meituan.doraemonpluginframework.utils.Utils2;

/**
 * Holds no environment data of its own; its answers come from the apiEnviroment delegate, with
 * cached account and interceptor state built from that delegate.
 */
public class APIEnviroment extends AbsAPIEnviroment {

    /**
     * Used as the log tag for the interceptor registration messages written through MCLog.logan.
     */
    public static final String TAG = "APIEnviroment";

    /**
     * Passed with a per-method number to every PatchProxy.isSupport call; when that call returns
     * true, the method returns PatchProxy.accessDispatch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init is called; while null, every forwarding method returns its default and
     * isInitialized reports false.
     */
    public AbsAPIEnviroment apiEnviroment;// 外部代理

    /**
     * Read outside any lock by init and the account methods, and written inside the synchronized
     * initAccount; volatile makes a manager created on one thread visible to readers on others.
     */
    public volatile MCAccountManager accountManager;

    //ServiceLoader扫描请求拦截器相关逻辑 Start
    public Map<String, MCRequestInterceptor> channelRequestInterceptorMap;

    /**
     * Becomes true only after a full MetaServiceLoader scan has run, so a scan attempted before
     * the loader is ready is tried again on the next call; init sets it back to false.
     */
    public boolean hasServiceLoaderChannelRequestInterceptorLoaded = false; // ServiceLoader扫描请求拦截并实例化
    //需要ServiceLoader加载请求拦截器的渠道白名单
    public static final List<String> SERVICE_LOADER_CHANNEL_REQUEST_INTERCEPTOR_WHITE_LIST;
    //ServiceLoader扫描请求拦截器相关逻辑 End

    public static APIEnviroment sInstance;

    static {
        a.c(-2968582596314458233L);
        // Only these two channel names are looked up through MetaServiceLoader; any other channel
        // gets an interceptor only from the delegate's own map.
        SERVICE_LOADER_CHANNEL_REQUEST_INTERCEPTOR_WHITE_LIST = Arrays.asList("travel", "hotel");
    }

    /**
     * Lazily creates the shared instance on first call; the method is synchronized, so concurrent
     * first calls still produce a single instance.
     */
    public synchronized static APIEnviroment getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 16619689)) {
            return (APIEnviroment) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 16619689);
        }
        if (sInstance == null) {
            sInstance = new APIEnviroment();
        }
        return sInstance;

    }

    /**
     * Sets no state, so the instance forwards nothing until init supplies a delegate.
     */
    public APIEnviroment() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14367840)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14367840);
            return;
        }
    }


    /**
     * Builds the account manager at most once per delegate; it stays null when there is no
     * delegate or the delegate's provider is null, and in that case the next account call tries
     * again.
     */
    private synchronized void initAccount() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11573914)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11573914);
            return;
        }
        if (accountManager == null) {
            // A manager is created only when a delegate exists; without one the account methods
            // answer with their failure defaults.
            if (apiEnviroment != null) {
                AbstractAccountProvider accountProvider = apiEnviroment.getAccountProvider();
                accountManager = (accountProvider != null) ? new MCAccountManager(accountProvider) : null;
            }
        }
    }


    /**
     * Must be called before the forwarding methods return real values; calling it again swaps the
     * delegate and throws away state built from the old one.
     */
    public void init(AbsAPIEnviroment apiEnviroment) {
        if (PatchProxy.isSupport(new Object[]{apiEnviroment}, this, changeQuickRedirect, 6364410)) {
            PatchProxy.accessDispatch(new Object[]{apiEnviroment}, this, changeQuickRedirect, 6364410);
            return;
        }
        this.apiEnviroment = apiEnviroment;
        // Clearing both fields under the instance lock keeps this reset from interleaving with
        // getChannelRequestInterceptor, which is synchronized on the same object.
        synchronized (this) {
            channelRequestInterceptorMap = null;
            hasServiceLoaderChannelRequestInterceptorLoaded = false;
        }
        // 外部代理变更后重新创建账户管理
        if (accountManager != null) {
            // The old manager wraps the previous delegate's provider, so it is dropped before
            // initAccount builds one from the new delegate; initAccount would otherwise keep the
            // stale manager because it is non-null.
            accountManager = null;
        }
        initAccount();
    }


    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1692450)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1692450);
        }
        // Reports false rather than failing when no delegate has been installed.
        return apiEnviroment != null ? apiEnviroment.isDebug() : false;
    }


    @Override
    public Interceptor getDebugHostInterceptor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13578805)) {
            return (Interceptor) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13578805);
        }
        return apiEnviroment != null ? apiEnviroment.getDebugHostInterceptor() : null;
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11613751)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11613751);
        }
        return apiEnviroment != null ? apiEnviroment.getChannel() : null;
    }


    @Override
    public String getH5Url() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 6598673)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 6598673);
        }
        return apiEnviroment != null ? apiEnviroment.getH5Url() : null;
    }


    @Override
    public String getNativePrefix() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 13406685)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 13406685);
        }
        return apiEnviroment != null ? apiEnviroment.getNativePrefix() : null;
    }


    @Override
    public String getMiniPrefix() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8572410)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8572410);
        }
        return apiEnviroment != null ? apiEnviroment.getMiniPrefix() : null;
    }


    @Override
    public List<Interceptor> getRequestInterceptorList(String bussinessKey) {
        if (PatchProxy.isSupport(new Object[]{bussinessKey}, this, changeQuickRedirect, 15108909)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[]{bussinessKey}, this, changeQuickRedirect, 15108909);
        }
        // Without a delegate the superclass decides the interceptor list instead of null being
        // returned.
        return apiEnviroment != null ? apiEnviroment.getRequestInterceptorList(bussinessKey) : super.getRequestInterceptorList(bussinessKey);
    }


    @Override
    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5025224)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5025224);
        }
        return apiEnviroment != null ? apiEnviroment.getFingerprint() : null;
    }


    @Override
    public ScanCodeInfo getScanCodeInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10749927)) {
            return (ScanCodeInfo) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10749927);
        }
        return apiEnviroment != null ? apiEnviroment.getScanCodeInfo() : null;
    }


    @Override
    public int getAppCatId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4042019)) {
            return (int) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4042019);
        }
        // Returns 0 as the category id when no delegate is set.
        return apiEnviroment != null ? apiEnviroment.getAppCatId() : 0;
    }


    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3426401)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3426401);
        }
        return apiEnviroment != null ? apiEnviroment.getAppVersion() : null;
    }


    @Override
    public String getAppSwimlane() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2913258)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2913258);
        }
        return apiEnviroment != null ? apiEnviroment.getAppSwimlane() : null;
    }


    @Override
    public String getLocationAuthKey() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12304081)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12304081);
        }
        return apiEnviroment != null ? apiEnviroment.getLocationAuthKey() : null;
    }

    @Override
    public boolean isTest() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2116885)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2116885);
        }
        return apiEnviroment != null ? apiEnviroment.isTest() : false;
    }


    @Override
    public String getUUID() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14719214)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14719214);
        }
        return apiEnviroment != null ? apiEnviroment.getUUID() : null;
    }


    @Override
    public String getDoraemonVersion() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15235778)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15235778);
        }
        return apiEnviroment != null ? apiEnviroment.getDoraemonVersion() : null;
    }


    @Override
    public String getSelectCityId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16419240)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16419240);
        }
        // Falls back to the superclass's city id instead of null when there is no delegate.
        return apiEnviroment != null ? apiEnviroment.getSelectCityId() : super.getSelectCityId();
    }


    @Override
    public MApiService2 getMApiService() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 2007463)) {
            return (MApiService2) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 2007463);
        }
        return apiEnviroment != null ? apiEnviroment.getMApiService() : null;
    }


    @Override
    public HttpClient.Builder getRequestRawCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5278936)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5278936);
        }
        // Without a delegate the builder comes from the superclass, so callers still get the
        // superclass's result rather than null.
        return apiEnviroment != null ? apiEnviroment.getRequestRawCallFactory(context) : super.getRequestRawCallFactory(context);
    }


    @Override
    public Context getAppContext() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 841809)) {
            return (Context) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 841809);
        }
        return apiEnviroment != null ? apiEnviroment.getAppContext() : null;
    }


    @Override
    public AbstractAccountProvider getAccountProvider() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 1340194)) {
            return (AbstractAccountProvider) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 1340194);
        }
        return apiEnviroment != null ? apiEnviroment.getAccountProvider() : null;
    }


    @Override
    public IMCCustomAB getMCCustomAB() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14477997)) {
            return (IMCCustomAB) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 14477997);
        }
        return apiEnviroment != null ? apiEnviroment.getMCCustomAB() : null;
    }


    @Override
    public boolean isMainProcess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 15342248)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 15342248);
        }
        return apiEnviroment != null ? apiEnviroment.isMainProcess() : false;
    }


    @Override
    public boolean isMulProcess() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11545398)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11545398);
        }
        return apiEnviroment != null ? apiEnviroment.isMulProcess() : false;
    }


    /**
     * Each account method calls initAccount first, so a delegate whose provider became available
     * after init still gets a manager on demand.
     */
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 4805656)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 4805656);
        }
        initAccount();
        return accountManager != null ? accountManager.getUserId() : null;
    }


    public void getMerchantInfo(IGetMerchantInfoCallback getMerchantInfoCallback) {
        if (PatchProxy.isSupport(new Object[]{getMerchantInfoCallback}, this, changeQuickRedirect, 12798880)) {
            PatchProxy.accessDispatch(new Object[]{getMerchantInfoCallback}, this, changeQuickRedirect, 12798880);
            return;
        }
        initAccount();
        // Delegates to the manager when one exists; otherwise a non-null callback is failed at
        // once with code 3500 and the message ErrorCodeMsg gives for it, and a null callback is
        // simply ignored.
        if (accountManager != null) {
            accountManager.getMerchantInfo(getMerchantInfoCallback);
        } else if (getMerchantInfoCallback != null) {
            getMerchantInfoCallback.onFail(3500, ErrorCodeMsg.getMsg(3500));
        }
    }


    public void getUserInfo(IGetUserInfoCallback getUserInfoCallback) {
        if (PatchProxy.isSupport(new Object[]{getUserInfoCallback}, this, changeQuickRedirect, 9063147)) {
            PatchProxy.accessDispatch(new Object[]{getUserInfoCallback}, this, changeQuickRedirect, 9063147);
            return;
        }
        initAccount();
        if (accountManager != null) {
            accountManager.getUserInfo(getUserInfoCallback);
        } else if (getUserInfoCallback != null) {
            // Same 3500 failure path as getMerchantInfo when no account manager can be built.
            getUserInfoCallback.onFail(3500, ErrorCodeMsg.getMsg(3500));
        }
    }


    public boolean isLogin() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3137841)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3137841);
        }
        initAccount();
        // Treated as logged out whenever there is no account manager.
        return accountManager != null ? accountManager.isLogin() : false;
    }


    public void login(ILoginCallback iLoginCallback) {
        if (PatchProxy.isSupport(new Object[]{iLoginCallback}, this, changeQuickRedirect, 4782546)) {
            PatchProxy.accessDispatch(new Object[]{iLoginCallback}, this, changeQuickRedirect, 4782546);
            return;
        }
        initAccount();
        if (accountManager != null) {
            accountManager.login(iLoginCallback);
        } else if (iLoginCallback != null) {
            // Login cannot proceed without a manager, so the callback receives the same 3500
            // failure used by the other account methods.
            iLoginCallback.onFail(3500, ErrorCodeMsg.getMsg(3500));
        }
    }


    public void logout(int logoutType, ILogoutCallback logoutCallback) {
        if (PatchProxy.isSupport(new Object[]{logoutType, logoutCallback}, this, changeQuickRedirect, 1078599)) {
            PatchProxy.accessDispatch(new Object[]{logoutType, logoutCallback}, this, changeQuickRedirect, 1078599);
            return;
        }
        initAccount();
        if (accountManager != null) {
            // logoutType is passed through unchanged; its meaning is left to MCAccountManager.
            accountManager.logout(logoutType, logoutCallback);
        } else if (logoutCallback != null) {
            logoutCallback.onFail(3500, ErrorCodeMsg.getMsg(3500));
        }
    }


    @Override
    public void addNetCacheInfo(String key, long cahceDate, Map headers, Map responseHeaders) {
        if (PatchProxy.isSupport(new Object[]{key, cahceDate, headers, responseHeaders}, this, changeQuickRedirect, 12415684)) {
            PatchProxy.accessDispatch(new Object[]{key, cahceDate, headers, responseHeaders}, this, changeQuickRedirect, 12415684);
            return;
        }
        // Cache info is silently dropped while no delegate is set.
        if (apiEnviroment != null) {
            apiEnviroment.addNetCacheInfo(key, cahceDate, headers, responseHeaders);
        }
    }


    @Override
    public void handleRequestParams(MiniAppEnviroment miniAppEnviroment, JSONObject header) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, header}, this, changeQuickRedirect, 2118139)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, header}, this, changeQuickRedirect, 2118139);
            return;
        }
        // The superclass fills the header first and the delegate runs after it, so the delegate
        // sees those values and can overwrite any key the superclass wrote.
        super.handleRequestParams(miniAppEnviroment, header);
        if (apiEnviroment != null) {
            apiEnviroment.handleRequestParams(miniAppEnviroment, header);
        }
    }


    @Override
    public void handleMapiParams(MiniAppEnviroment miniAppEnviroment, JSONObject header) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, header}, this, changeQuickRedirect, 5123933)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, header}, this, changeQuickRedirect, 5123933);
            return;
        }
        // Same order as handleRequestParams: superclass first, then the delegate on the same
        // header object.
        super.handleMapiParams(miniAppEnviroment, header);
        if (apiEnviroment != null) {
            apiEnviroment.handleMapiParams(miniAppEnviroment, header);
        }
    }


    @Override
    public void handleStatisticsValLabMap(MiniAppEnviroment miniAppEnviroment, Map<String, Object> paramMap) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, paramMap}, this, changeQuickRedirect, 13466279)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, paramMap}, this, changeQuickRedirect, 13466279);
            return;
        }
        // The superclass adds its entries to paramMap before the delegate, which can then read or
        // replace them.
        super.handleStatisticsValLabMap(miniAppEnviroment, paramMap);
        if (apiEnviroment != null) {
            apiEnviroment.handleStatisticsValLabMap(miniAppEnviroment, paramMap);
        }
    }


    @Override
    public MiniAppEnviroment getMiniAppEviroment(Object jsHandler) {
        if (PatchProxy.isSupport(new Object[]{jsHandler}, this, changeQuickRedirect, 1001019)) {
            return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[]{jsHandler}, this, changeQuickRedirect, 1001019);
        }
        // Returns null for every handler when no delegate is set.
        return apiEnviroment != null ? apiEnviroment.getMiniAppEviroment(jsHandler) : null;
    }


    @Override
    public void removeMiniAppEviroment(Object miniAppEnviroment) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment}, this, changeQuickRedirect, 9156956)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment}, this, changeQuickRedirect, 9156956);
            return;
        }
        if (apiEnviroment != null) {
            apiEnviroment.removeMiniAppEviroment(miniAppEnviroment);
        }
    }


    /**
     * Skips the PatchProxy check and just reports whether init has installed a non-null delegate.
     */
    public boolean isInitialized() {
        return apiEnviroment != null;
    }


    @Override
    public IShareAdapter getShareAdapter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11286133)) {
            return (IShareAdapter) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11286133);
        }
        return apiEnviroment != null ? apiEnviroment.getShareAdapter() : null;
    }

    /**
     * Builds the map in two phases under the instance lock: first a copy of the delegate's map,
     * then whitelisted channels from MetaServiceLoader. Example: delegate gives {hotel: X}, the
     * loader finds [A, B] for hotel and [C] for travel, so the result is {hotel: X, travel: C}.
     * Later calls return this same cached map instance until init resets it.
     */
    @Override
    public synchronized Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12804263)) {
            return (Map<String, MCRequestInterceptor>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12804263);
        }
        // With no delegate nothing is cached, so a later call after init still builds the map.
        if (apiEnviroment == null) return null;
        // 注册请求拦截器逻辑
        if (channelRequestInterceptorMap == null) {
            // Entries are copied into a new HashMap, so the loader results added below go into
            // this map and not into the map the delegate returned.
            channelRequestInterceptorMap = new HashMap<>();

            Map<String, MCRequestInterceptor> tempMap = apiEnviroment.getChannelRequestInterceptor();
            if (tempMap != null) {
                channelRequestInterceptorMap.putAll(tempMap);
            }

            // Logs the channel keys registered from the delegate before any loader results are
            // added.
            MCLog.logan(TAG, "getChannelRequestInterceptor: \u6ce8\u518cMCRequestInterceptor\u4fe1\u606f=" + channelRequestInterceptorMap.keySet());
        }
        // ServiceLoader扫描加载请求拦截器逻辑
        if (!hasServiceLoaderChannelRequestInterceptorLoaded) {
            // If the loader reports it has not loaded, no scan happens and the flag stays false.
            if (MetaServiceLoader.isLoaded()) {
                for (String channel : SERVICE_LOADER_CHANNEL_REQUEST_INTERCEPTOR_WHITE_LIST) {
                    List<MCRequestInterceptor> mcRequestInterceptors = MetaServiceLoader
                            .loadServices(MCRequestInterceptor.class, channel);
                    // Channels with no loaded interceptors add nothing to the map.
                    if (!Utils2.isCollectionEmpty(mcRequestInterceptors)) {
                        int size = mcRequestInterceptors.size();
                        // Interceptors registered by the delegate take priority; a loader result
                        // for the same channel is logged and dropped.
                        if (!channelRequestInterceptorMap.containsKey(channel)) {
                            // Only the first interceptor the loader returns for a channel is kept.
                            channelRequestInterceptorMap.put(channel, mcRequestInterceptors.get(0));
                        } else {
                            MCLog.logan(TAG, "getChannelRequestInterceptor: " + channel +
                                    " \u5bf9\u5e94MCRequestInterceptor\u5df2\u6ce8\u518c\uff0cServiceLoader\u52a0\u8f7d\u4e22\u5f03");
                        }
                        // When more than one interceptor is found, the extra ones are only logged,
                        // whether or not the first was added.
                        if (size > 1) {
                            MCLog.logan(TAG, "getChannelRequestInterceptor: \u52a0\u8f7d " + channel +
                                    " \u5bf9\u5e94MCRequestInterceptor\u6570\u91cf\u5927\u4e8e1\uff0c\u53ea\u53d6\u7b2c\u4e00\u4e2a");
                        }
                    }
                }
                MCLog.logan(TAG, "getChannelRequestInterceptor: ServiceLoader\u52a0\u8f7d\u540e\u4fe1\u606f=" + channelRequestInterceptorMap.keySet());
                // Set only after all whitelisted channels have been scanned, so later calls skip
                // the scan.
                hasServiceLoaderChannelRequestInterceptorLoaded = true;
            } else {
                MCLog.logan(TAG, "getChannelRequestInterceptor: ServiceLoader\u672a\u521d\u59cb\u5316");
            }
        }

        // May be returned before the loader scan has run, in which case it holds only the
        // delegate's entries.
        return channelRequestInterceptorMap;
    }
}
