/*
 * Intercepts the global API environment for a debug panel so that account data, login results and
 * the fingerprint can be faked. When the singleton is first built, reflection takes the object
 * held in APIEnviroment's apiEnviroment field, keeps it, and puts this proxy in that field. Almost
 * every override then passes straight through to the kept object. Mock values live in one map
 * keyed by API name, and mockAccountProvider and restoreAccountProvider read that map to decide
 * whether MCAccountManager's provider field gets a MockAccountProvider or the kept environment's
 * provider. Put the mock data before calling either of them, because the provider copies its JSON
 * values when it is built.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import android.content.Context;
import android.support.annotation.NonNull;

import unnamed.MApiService2;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCAccountManager;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.basic.APIEnviroment;
import com.meituan.doraemon.api.basic.AbsAPIEnviroment;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.merchant.IGetMerchantInfoCallback;
import com.meituan.doraemon.api.merchant.MCMerchantInfo;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.HttpClient;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each method first asks PatchProxy.isSupport, and when that returns true it hands the call to
 * PatchProxy.accessDispatch and returns that result; the body below the check runs only when the
 * check is false.
 */
public class MockEnvironmentProxy extends AbsAPIEnviroment {

    /**
     * Passed to every PatchProxy check in the outer class; the inner class declares its own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by the synchronized get(), so only the first call performs the reflective
     * swap.
     */
    public static MockEnvironmentProxy instance;
    /**
     * Keys read by the code are "getUserInfo", "merchantInfo", "logout", "login" and
     * "fingerprint". Values under the first four must be JSONObject or null, and the fingerprint
     * value must be a String or null, because of the casts that read them.
     */
    public Map<String, Object> mockData;
    /**
     * The environment that was in APIEnviroment before this proxy replaced it. Delegating methods
     * and the non-mocked account paths call into it. It stays null when getProxy catches a
     * reflection error.
     */
    public AbsAPIEnviroment apiEnviroment;
    /**
     * When false, getAccountProvider answers null. mockAccountProvider sets it from its argument,
     * and restoreAccountProvider sets it back to true.
     */
    public boolean mockNonNullProvider;

    static {
        b.a(5255364502557004991L);
    }

    public MockEnvironmentProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1570762)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1570762);
            return;
        }
        // getProxy makes this object reachable through APIEnviroment before mockData is assigned
        // on the next line, so a call arriving in between sees a null map; getFingerprint checks
        // for that.
        mockNonNullProvider = true;
        getProxy();
        // Plain HashMap: putMockData and the other map helpers are not synchronized, unlike
        // mockAccountProvider and restoreAccountProvider.
        mockData = new HashMap<>(8);
    }

    /**
     * Synchronized so two first callers cannot each build an instance and swap the environment
     * twice.
     */
    public static synchronized MockEnvironmentProxy get() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10163224)) {
            return (MockEnvironmentProxy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10163224);
        }
        if (instance == null) {
            instance = new MockEnvironmentProxy();
        }
        return instance;
    }

    /**
     * Takes over APIEnviroment's apiEnviroment field for this proxy and keeps the previous value
     * in apiEnviroment.
     */
    private void getProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13665122)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13665122);
            return;
        }
        try {
            //反射取出原有的apiEnviroment，并用自身替换
            Field f = APIEnviroment.getInstance().getClass().getDeclaredField("apiEnviroment");
            f.setAccessible(true);
            // The old value must be read before the set below; reversing the two would store this
            // proxy as its own delegate.
            apiEnviroment = (AbsAPIEnviroment) f.get(APIEnviroment.getInstance());
            f.set(APIEnviroment.getInstance(), this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // On failure the global environment is left untouched and apiEnviroment stays null.
            MockLog.e(e);
        }
    }

    /**
     * True as soon as any of the four account keys is present, even when it maps to null.
     * containsKey is used rather than a null check for that reason.
     */
    private boolean checkNeedMockAccountProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13433101)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13433101);
        }
        return mockData.containsKey("getUserInfo") || mockData.containsKey("merchantInfo") ||
                mockData.containsKey("logout") || mockData.containsKey("login");
    }

    /**
     * Copies the four JSON values out of mockData when it is constructed. Later putMockData calls
     * do not reach an existing instance; only a new one built by mockAccountProvider(true) or
     * restoreAccountProvider sees them. The containsKey checks in its methods, however, read the
     * live map.
     */
    class MockAccountProvider extends AbstractAccountProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        public JSONObject accountData;
        public JSONObject merchantInfoData;
        public JSONObject logoutData;
        public JSONObject loginData;

        public MockAccountProvider() {
            if (PatchProxy.isSupport(new Object[]{MockEnvironmentProxy.this}, this, changeQuickRedirect, 4263235)) {
                PatchProxy.accessDispatch(new Object[]{MockEnvironmentProxy.this}, this, changeQuickRedirect, 4263235);
                return;
            }
            // A value of another type under any of these keys throws ClassCastException here. Both
            // callers catch it and return false.
            accountData = (JSONObject) mockData.get("getUserInfo");
            merchantInfoData = (JSONObject) mockData.get("merchantInfo");
            logoutData = (JSONObject) mockData.get("logout");
            loginData = (JSONObject) mockData.get("login");
            // A successful login mock stands in for user info. For example, with only "login" =
            // {"success":true,"acctid":"42"} set, getUserId returns "42" and getUserInfo reports
            // account id "42".
            if (loginData != null && loginData.optBoolean("success", false)) {
                accountData = loginData;
            }
        }

        @Override
        public String getUserId() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12388216)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12388216);
            }
            // Mocks when the getUserInfo key exists or the login snapshot reports success;
            // otherwise it asks the kept environment's provider. If getUserInfo maps to null and
            // there is no successful login, the result is null. A missing "acctid" gives the empty
            // string from optString, not null.
            if (mockData.containsKey("getUserInfo") || (loginData != null && loginData.optBoolean("success", false))) {
                if (accountData != null) {
                    return accountData.optString("acctid");
                }
                return null;
            } else {
                // Goes through the kept environment, not the proxy's getAccountProvider, so this
                // path does not depend on mockNonNullProvider.
                return apiEnviroment.getAccountProvider().getUserId();
            }
        }

        @Override
        public String getLoginToken() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7023517)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7023517);
            }
            // Same mock-or-delegate rule as getUserId, reading "token" instead.
            if (mockData.containsKey("getUserInfo") || (loginData != null && loginData.optBoolean("success", false))) {
                if (accountData != null) {
                    return accountData.optString("token");
                }
                return null;
            } else {
                return apiEnviroment.getAccountProvider().getLoginToken();
            }
        }

        @Override
        public void getUserInfo(@NonNull IGetUserInfoCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 7394807)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 7394807);
                return;
            }
            // On the mock path the callback always gets onSuccess. With null account data it gets
            // an MCUserInfo whose fields were never set. Missing string keys become empty strings.
            if (mockData.containsKey("getUserInfo") || (loginData != null && loginData.optBoolean("success", false))) {
                MCUserInfo userInfo = new MCUserInfo();
                if (accountData != null) {
                    userInfo.setAccountId(accountData.optString("acctid"));
                    userInfo.setAccountType(accountData.optString("type"));
                    userInfo.setToken(accountData.optString("token"));
                    userInfo.setUserName(accountData.optString("userName"));
                    userInfo.setInterCode(accountData.optString("interCode"));
                    userInfo.setMobile(accountData.optString("mobile"));
                    // Only a nested JSON object is copied, as its string form. A missing value or
                    // a non-object value leaves the expand string unset.
                    JSONObject expandProperties = accountData.optJSONObject("expandProperties");
                    if (expandProperties != null) {
                        userInfo.setExpandJSONStr(expandProperties.toString());
                    }
                }
                callback.onSuccess(userInfo);
            } else {
                apiEnviroment.getAccountProvider().getUserInfo(callback);
            }
        }

        @Override
        public void getMerchantInfo(@NonNull IGetMerchantInfoCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 1735321)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 1735321);
                return;
            }
            // A "merchantInfo" key mapped to null makes the callback receive onSuccess(null)
            // rather than a failure.
            if (mockData.containsKey("merchantInfo")) {
                MCMerchantInfo merchantInfo = null;
                if (merchantInfoData != null) {
                    merchantInfo = new MCMerchantInfo();
                    merchantInfo.setMerchantName(merchantInfoData.optString("name"));
                    merchantInfo.setPoiId(merchantInfoData.optString("poiId"));
                    JSONObject expandProperties = merchantInfoData.optJSONObject("expandProperties");
                    if (expandProperties != null) {
                        merchantInfo.setExpandJSONStr(expandProperties.toString());
                    }
                }
                callback.onSuccess(merchantInfo);
            } else {
                apiEnviroment.getAccountProvider().getMerchantInfo(callback);
            }
        }

        @Override
        public void logout(int type, @NonNull ILogoutCallback callback) {
            if (PatchProxy.isSupport(new Object[]{type, callback}, this, changeQuickRedirect, 479246)) {
                PatchProxy.accessDispatch(new Object[]{type, callback}, this, changeQuickRedirect, 479246);
                return;
            }
            // Success needs "success" true and "hasError" not true. For example,
            // {"success":true,"hasError":true} fails with code 1009. A logout key mapped to null
            // fails with code 3100.
            if (mockData.containsKey("logout")) {
                if (logoutData != null) {
                    if (logoutData.optBoolean("success", false) && !logoutData.optBoolean("hasError", false)) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(1009, ErrorCodeMsg.getMsg(1009));
                    }
                } else {
                    callback.onFail(3100, ErrorCodeMsg.getMsg(3100));
                }
            } else {
                apiEnviroment.getAccountProvider().logout(type, callback);
            }
        }

        @Override
        public void login(@NonNull ILoginCallback callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 8241585)) {
                PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 8241585);
                return;
            }
            // Only the "login" key decides whether this call is mocked. A success here does not
            // change accountData, which was set when the provider was built.
            if (mockData.containsKey("login")) {
                if (loginData != null) {
                    if (loginData.optBoolean("success", false)) {
                        callback.onSuccess();
                    } else {
                        // An object with "success" missing or false fails with code 1011. A null
                        // value under the key fails with 3100 below.
                        callback.onFail(1011, ErrorCodeMsg.getMsg(1011));
                    }
                } else {
                    callback.onFail(3100, ErrorCodeMsg.getMsg(3100));
                }
            } else {
                apiEnviroment.getAccountProvider().login(callback);
            }
        }
    }

    /**
     * With nonNull false, it clears MCAccountManager's provider and re-runs init with this proxy.
     * With nonNull true, it installs a MockAccountProvider when any account key is mocked,
     * otherwise the kept provider. It returns false and logs when any step throws, including when
     * accountManager is null, because the field set then fails.
     */
    public synchronized boolean mockAccountProvider(boolean nonNull) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nonNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8724766)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Byte(nonNull ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8724766);
        }
        try {
            Field accountManagerField = APIEnviroment.class.getDeclaredField("accountManager");
            accountManagerField.setAccessible(true);
            MCAccountManager accountManager = (MCAccountManager) accountManagerField.get(APIEnviroment.getInstance());
            Field providerField = MCAccountManager.class.getDeclaredField("provider");
            providerField.setAccessible(true);

            // Set before init(this) runs, so getAccountProvider already returns null at that
            // point.
            mockNonNullProvider = nonNull;
            //如果nonNull==false，则反射设置accountManager内部的provider为null
            if (!nonNull) {
                providerField.set(accountManager, null);
                //调用init方法重新初始化
                APIEnviroment.getInstance().init(this);
            } else {
                //调用update方法,让MCAccountManager中的provider生效
                providerField.set(accountManager, checkNeedMockAccountProvider() ? new MockAccountProvider() : apiEnviroment.getAccountProvider());
                // update runs after the field is written, so it works on the provider chosen on
                // the line above.
                accountManager.update();
            }
            return true;
        } catch (Exception e) {
            MockLog.e(e);
            return false;
        }
    }

    /**
     * Sets the flag back to true before the try block, so the flag is restored even when
     * reflection fails. If account keys are still in mockData, a fresh MockAccountProvider is
     * installed rather than the real provider; remove those keys first to get the kept provider
     * back.
     */
    public synchronized boolean restoreAccountProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15918321)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15918321);
        }
        mockNonNullProvider = true;
        try {
            Field accountManagerField = APIEnviroment.class.getDeclaredField("accountManager");
            accountManagerField.setAccessible(true);
            MCAccountManager accountManager = (MCAccountManager) accountManagerField.get(APIEnviroment.getInstance());
            // Unlike mockAccountProvider, a missing account manager is handled by re-running init
            // instead of failing.
            if (accountManager != null) {
                Field providerField = MCAccountManager.class.getDeclaredField("provider");
                providerField.setAccessible(true);

                //调用update方法,让MCAccountManager中的provider生效
                providerField.set(accountManager, checkNeedMockAccountProvider() ? new MockAccountProvider() : apiEnviroment.getAccountProvider());
                accountManager.update();
            } else {
                APIEnviroment.getInstance().init(this);
            }
            return true;
        } catch (Exception e) {
            MockLog.e(e);
            return false;
        }
    }

    /**
     * Does not refresh an installed MockAccountProvider. Call mockAccountProvider(true) or
     * restoreAccountProvider afterwards for account keys. "fingerprint" is read live.
     */
    public void putMockData(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 11729811)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 11729811);
            return;
        }
        mockData.put(key, value);
    }

    public void removeMockData(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 6335318)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 6335318);
            return;
        }
        // A MockAccountProvider that is already installed keeps its copied JSON, but it stops
        // mocking the calls whose checks read this key.
        mockData.remove(key);
    }

    public Object getMockData(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 3273701)) {
            return PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 3273701);
        }
        // Returns null both for an absent key and for a key mapped to null; hasMockData tells them
        // apart.
        return mockData.get(key);
    }

    public boolean hasMockData(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10097728)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10097728);
        }
        return mockData.containsKey(key);
    }

    /**
     * Only empties the map. The proxy stays in APIEnviroment, and an installed MockAccountProvider
     * stays in MCAccountManager. Its containsKey checks now fail, but getUserId, getLoginToken and
     * getUserInfo still mock while the login snapshot reports success.
     */
    public void destroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14892386)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14892386);
            return;
        }
        mockData.clear();
    }

    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11893659)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11893659);
        }
        // Like most overrides below, a plain pass-through to the kept environment; it throws if
        // getProxy never captured one.
        return apiEnviroment.getAppVersion();
    }

    @Override
    public int getAppCatId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 403045)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 403045);
        }
        return apiEnviroment.getAppCatId();
    }

    @Override
    public String getChannel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3230634)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3230634);
        }
        return apiEnviroment.getChannel();
    }

    @Override
    public String getSelectCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2768157)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2768157);
        }
        return apiEnviroment.getSelectCityId();
    }

    @Override
    public String getH5Url() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8802299)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8802299);
        }
        return apiEnviroment.getH5Url();
    }

    @Override
    public String getNativePrefix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3246125)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3246125);
        }
        return apiEnviroment.getNativePrefix();
    }

    @Override
    public String getMiniPrefix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3760730)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3760730);
        }
        return apiEnviroment.getMiniPrefix();
    }

    @Override
    public String getUUID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 378360)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 378360);
        }
        return apiEnviroment.getUUID();
    }

    @Override
    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2736036)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2736036);
        }
        // A present key wins even when its value is null, which then returns null instead of
        // delegating. A non-String value throws ClassCastException.
        if (mockData != null && mockData.containsKey("fingerprint")) {
            return (String) mockData.get("fingerprint");
        }
        return apiEnviroment.getFingerprint();
    }

    @Override
    public IMCCustomAB getMCCustomAB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7887826)) {
            return (IMCCustomAB) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7887826);
        }
        return apiEnviroment.getMCCustomAB();
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 488393)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 488393);
        }
        return apiEnviroment.isDebug();
    }

    @Override
    public void addNetCacheInfo(String s, long l, Map map, Map map1) {
        if (PatchProxy.isSupport(new Object[]{s, new Long(l), map, map1}, this, changeQuickRedirect, 6030787)) {
            PatchProxy.accessDispatch(new Object[]{s, new Long(l), map, map1}, this, changeQuickRedirect, 6030787);
            return;
        }
        // Forwards all four arguments unchanged; nothing here is mocked or recorded.
        apiEnviroment.addNetCacheInfo(s, l, map, map1);
    }

    @Override
    public ScanCodeInfo getScanCodeInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2933080)) {
            return (ScanCodeInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2933080);
        }
        return apiEnviroment.getScanCodeInfo();
    }

    @Override
    public IShareAdapter getShareAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13939574)) {
            return (IShareAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13939574);
        }
        return apiEnviroment.getShareAdapter();
    }

    @Override
    public MApiService2 getMApiService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10894163)) {
            return (MApiService2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10894163);
        }
        return apiEnviroment.getMApiService();
    }

    @Override
    public MiniAppEnviroment getMiniAppEviroment(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 7275589)) {
            return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 7275589);
        }
        // The lookup object is passed through as given, so mini-app environments are still created
        // and held by the kept environment.
        return apiEnviroment.getMiniAppEviroment(o);
    }

    @Override
    public void removeMiniAppEviroment(Object refer) {
        if (PatchProxy.isSupport(new Object[]{refer}, this, changeQuickRedirect, 2326847)) {
            PatchProxy.accessDispatch(new Object[]{refer}, this, changeQuickRedirect, 2326847);
            return;
        }
        // Pairs with getMiniAppEviroment; removal also goes to the kept environment.
        apiEnviroment.removeMiniAppEviroment(refer);
    }

    @Override
    public Context getAppContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10386557)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10386557);
        }
        return apiEnviroment.getAppContext();
    }

    @Override
    public String getLocationAuthKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5775372)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5775372);
        }
        return apiEnviroment.getLocationAuthKey();
    }

    @Override
    public String getAppSwimlane() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2744957)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2744957);
        }
        return apiEnviroment.getAppSwimlane();
    }

    @Override
    public Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4418161)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4418161);
        }
        return apiEnviroment.getChannelRequestInterceptor();
    }

    @Override
    public Interceptor getDebugHostInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3947774)) {
            return (Interceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3947774);
        }
        return apiEnviroment.getDebugHostInterceptor();
    }

    @Override
    public boolean isMulProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1495405)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1495405);
        }
        return apiEnviroment.isMulProcess();
    }

    @Override
    public AbstractAccountProvider getAccountProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7046053)) {
            return (AbstractAccountProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7046053);
        }
        // When the flag is true, this returns the kept environment's provider, not
        // MockAccountProvider. A mock provider reaches callers only through the provider field
        // that mockAccountProvider and restoreAccountProvider write.
        return mockNonNullProvider ? apiEnviroment.getAccountProvider() : null;
    }

    @Override
    public boolean isMainProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14255173)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14255173);
        }
        return apiEnviroment.isMainProcess();
    }

    @Override
    public void handleRequestParams(MiniAppEnviroment miniAppEnviroment, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, jsonObject}, this, changeQuickRedirect, 9104871)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, jsonObject}, this, changeQuickRedirect, 9104871);
            return;
        }
        // Request parameters are changed only by the kept environment; this proxy adds no mock
        // fields to the JSON.
        apiEnviroment.handleRequestParams(miniAppEnviroment, jsonObject);
    }

    @Override
    public void handleMapiParams(MiniAppEnviroment miniAppEnviroment, JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, jsonObject}, this, changeQuickRedirect, 16278841)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, jsonObject}, this, changeQuickRedirect, 16278841);
            return;
        }
        apiEnviroment.handleMapiParams(miniAppEnviroment, jsonObject);
    }

    @Override
    public void handleStatisticsValLabMap(MiniAppEnviroment miniAppEnviroment, Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{miniAppEnviroment, map}, this, changeQuickRedirect, 616201)) {
            PatchProxy.accessDispatch(new Object[]{miniAppEnviroment, map}, this, changeQuickRedirect, 616201);
            return;
        }
        apiEnviroment.handleStatisticsValLabMap(miniAppEnviroment, map);
    }

    @Override
    public HttpClient.Builder getRequestRawCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1950296)) {
            return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1950296);
        }
        // The client builder comes unchanged from the kept environment, so mocking here covers
        // only account data and the fingerprint, not network calls.
        return apiEnviroment.getRequestRawCallFactory(context);
    }

    @Override
    public List<Interceptor> getRequestInterceptorList(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 6936390)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 6936390);
        }
        return apiEnviroment.getRequestInterceptorList(s);
    }

    @Override
    public String getDoraemonVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8597783)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8597783);
        }
        // Returns a fixed literal instead of asking the kept environment, unlike the other
        // getters.
        return "3.0.66-privacy";
    }
}
