/*
 * Holds app-wide state in static fields: startup code stores holder objects (config, location,
 * tenant, platform, service provider, client and account info) plus the user agent, app key and
 * app id, and any caller reads them back through static getters. Each getter forwards to the
 * current holder at call time and, while that holder is null, returns a fixed default: usually
 * null, but "" for channel and nickname, 0 for account level and app id, 14 for env type,
 * "merchant" for app name and false for flags. Many getters are aliases of another getter, so
 * changing the base one changes them all. Getters called before their setter see only these
 * defaults.
 */
package com.meituan.android.merchant.appshell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dianping.dataservice.mapi.MApiService;
import com.meituan.android.merchant.appshell.location.LocationInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MApiService2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every member is static and no instance state exists. Each setter replaces its holder wholesale
 * without copying it, so a getter always reflects the object set most recently.
 */
public class AppShellGlobal {

    /**
     * Declares no members and has SOURCE retention, so it is dropped from the compiled class and
     * cannot be read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BizType {
    }

    /**
     * Passed into every PatchProxy check in this class. Being public and static, it can be
     * assigned from outside the class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setLocation runs. getLocation, getConfig, getLatitude and getLongitude all
     * read this one field.
     */
    private static LocationInfo2 location;

    /**
     * Source for the debug flag, env type, channel, app name, login state, token and the device
     * and tracking ids. Every reader checks it for null and substitutes a default rather than
     * throwing.
     */
    private static AppConfig2 config;
    /**
     * Each holder below stays null until its setter runs. Getters that read a missing holder
     * return null, 0 or "" instead of throwing.
     */
    private static PlatformInfo platformInfo;
    private static TenantInfo tenantInfo;
    private static ServiceProvider serviceProvider;
    private static ClientInfo clientInfo;
    private static AccountInfo2 accountInfo;
    /**
     * Returned unchanged by getUserAgent; nothing in this class builds or alters it.
     */
    private static String userAgent;
    /** The business line the signed-in account works in ("general", "food", ...); null before sign-in. */
    private static volatile String appKey;

    static {
        com.meituan.android.paladin.b.a("1502c5b6c8ddecffa4be2079561ab7c5");
    }

    public static void setConfig(AppConfig2 config) {
        AppShellGlobal.config = config;
    }

    /**
     * The latitude and longitude getters read whatever object is stored here on each call, so a
     * later setLocation changes their results.
     */
    public static void setLocation(@NonNull LocationInfo2 location) {
        AppShellGlobal.location = location;
    }

    public static void setTenantInfo(@NonNull TenantInfo tenantInfo) {
        AppShellGlobal.tenantInfo = tenantInfo;
    }

    /**
     * Like setConfig, this accepts null, after which getUnionId, getOpenId and getPlatformName
     * return null again.
     */
    public static void setPlatformInfo(PlatformInfo platformInfo) {
        AppShellGlobal.platformInfo = platformInfo;
    }

    /**
     * getMapiClient, getApiService, getServiceName and getServiceHost all read the object stored
     * here.
     */
    public static void setServiceProvider(@NonNull ServiceProvider serviceProvider) {
        AppShellGlobal.serviceProvider = serviceProvider;
    }

    public static void setClientInfo(@NonNull ClientInfo clientInfo) {
        AppShellGlobal.clientInfo = clientInfo;
    }

    /**
     * Backs every account getter, including the aliases such as getUserName, getLoginUserId and s.
     */
    public static void setAccountInfo(@NonNull AccountInfo2 accountInfo) {
        AppShellGlobal.accountInfo = accountInfo;
    }


    public static void setUserAgent(String userAgent) {
        AppShellGlobal.userAgent = userAgent;
    }

    /**
     * The Context is needed by getAppVersionName and k, which both treat a null result as not yet
     * known.
     */
    public static Context getContext() {
        // When PatchProxy reports support for this call, its dispatched result is returned and the
        // body below is skipped. The same guard, each with its own key string, opens many getters
        // in this class.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "59f33dd13b695774101155601b56f10c", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "59f33dd13b695774101155601b56f10c");
        }
        return com.meituan.android.singleton.b.a();
    }

    /**
     * appKey is volatile, so a value written here on one thread is visible to readers on other
     * threads without locking.
     */
    public static void setAppKey(String key) {
        appKey = key;
    }

    @Nullable
    public static String getAppKey() {
        return appKey;
    }

    /** The app's version name: the client info's, else the package's; null when neither is known. */
    public static String getAppVersionName() {
        // With clientInfo set and returning a version string, that string wins and the package
        // manager is never asked. With clientInfo unset, or returning null, the package's
        // versionName is read instead.
        String version = clientInfo != null ? clientInfo.getAppVersion() : null;
        if (version != null) {
            return version;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        try {
            // getPackageInfo can throw NameNotFoundException. Any exception here yields null
            // rather than propagating to the caller.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the same result as getAppVersionName, including its preference for clientInfo.
     */
    public static String getVersionName() {
        return getAppVersionName();
    }

    /**
     * Unlike the version name, the version code ignores clientInfo and always comes from the
     * package via k, so it is 0 without a context.
     */
    public static int getAppVersionCode() {
        return k();
    }

    public static int getVersionCode() {
        return k();
    }

    /**
     * The app's version code, read from the package; 0 when there is no context yet or the package
     * cannot be read.
     */
    public static int k() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Nullable
    public static LocationInfo2 getLocation() {
        return location;
    }

    @Nullable
    public static MApiService getMapiClient() {
        // Returns null until setServiceProvider runs. getApiService, x and mapiService all reach
        // the client through this method.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f51d375d204ab798e803f39386c9312d", 4611686018427387904L)) {
            return (MApiService) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f51d375d204ab798e803f39386c9312d");
        }
        return serviceProvider != null ? serviceProvider.getMapiClient() : null;
    }

    /**
     * The same client as getMapiClient, seen through MApiService2; DefaultMApiService implements
     * both. Null when no client is set or it does not implement MApiService2.
     */
    @Nullable
    public static MApiService2 getApiService() {
        // instanceof is false for null, so a missing client and a client of another type both end
        // in null without a separate check.
        MApiService client = getMapiClient();
        return client instanceof MApiService2 ? (MApiService2) client : null;
    }

    /** The app's numeric id, sent to servers as mkappid; 0 until setAppId is called. */
    private static volatile int appId;

    /**
     * appId is volatile, so later getAppId, a and j calls on any thread see this write. Before the
     * first call they return the int default, 0.
     */
    public static void setAppId(int id) {
        appId = id;
    }

    public static int getAppId() {
        return appId;
    }

    /**
     * Returns false while config is unset, so debug-only paths stay off until setConfig runs.
     */
    public static boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b5268c473eaa2af2f654023fa74a1514", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b5268c473eaa2af2f654023fa74a1514");
        }
        return null != config && config.isDebug();
    }

    /**
     * Returns null without a config. getAddress returns this same value.
     */
    public static String getCityId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5f1fb6959e83ac8860af097aef79baa4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5f1fb6959e83ac8860af097aef79baa4");
        }
        return config != null ? config.getCityId() : null;
    }

    /**
     * Backs getUserName and getLoginName, so all three share its null when no account is set.
     */
    public static String getAccountName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25cf5b345906f0fa06f3b533cee590bf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25cf5b345906f0fa06f3b533cee590bf");
        }
        return accountInfo != null ? accountInfo.getAccountName() : null;
    }

    /**
     * Backs getSessionUserId, getLoginUserId, getBizAcctId, getShopAccountId and s, so all of them
     * share its null when no account is set.
     */
    public static String getAccountId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a32d98c2b80f02d19cb67f0636985be5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a32d98c2b80f02d19cb67f0636985be5");
        }
        return accountInfo != null ? accountInfo.getAccountId() : null;
    }

    /**
     * Backs getUserType.
     */
    public static String getAccountType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "255dbf7351069dce6c8d018759f2bb26", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "255dbf7351069dce6c8d018759f2bb26");
        }
        return accountInfo != null ? accountInfo.getAccountType() : null;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * Without a config the result is 14 rather than 0, and code that branches on the env type gets
     * that value until setConfig runs.
     */
    public static int getEnvType() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "67e5517db8a70a0af1a3808fa7d8c0d1", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "67e5517db8a70a0af1a3808fa7d8c0d1");
        }
        return null == config ? 14 : config.getEnvType();
    }

    public static String getChannel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "45e85ba6e98233d1b37b61b21cb729d7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "45e85ba6e98233d1b37b61b21cb729d7");
        }
        // Returns "" when no config is set.
        return config != null ? config.getChannel() : "";
    }

    /**
     * Defaults to "merchant" without a config, whereas most other string getters backed by config
     * default to null.
     */
    public static String getAppName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "303400f22a10d85f524a7f9229ac883f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "303400f22a10d85f524a7f9229ac883f");
        }
        return null == config ? "merchant" : config.getAppName();
    }

    /**
     * Reports only the config's view. accountInfo is not consulted, so an account that is set
     * while config is missing still reads as logged out.
     */
    public static boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "414df5610ad502e9955b31276b9c5baa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "414df5610ad502e9955b31276b9c5baa");
        }
        if (config == null) {
            return false;
        }
        return config.isLoggedIn();
    }

    /**
     * Returns null until setPlatformInfo runs; getOpenId and getPlatformName behave the same way.
     */
    public static String getUnionId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f4f504b45d3ddeda6d387042e9e43942", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f4f504b45d3ddeda6d387042e9e43942");
        }
        return platformInfo != null ? platformInfo.getUnionId() : null;
    }

    /**
     * Backs getLoginToken and getBizLoginToken, so all three give the same value.
     */
    public static String getToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2549078aabffdecddba6f2c6303d308a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2549078aabffdecddba6f2c6303d308a");
        }
        return config != null ? config.getToken() : null;
    }

    /**
     * Backs getDeviceKey.
     */
    public static String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "83673388f9c7e62b487e8f6d8d320d48", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "83673388f9c7e62b487e8f6d8d320d48");
        }
        return config != null ? config.getDeviceId() : null;
    }

    /**
     * Reads clientInfo only and has no package fallback, unlike getAppVersionName.
     */
    public static String getBuildNumber() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "aed2981569db08e1f32610021ba090c1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "aed2981569db08e1f32610021ba090c1");
        }
        return clientInfo != null ? clientInfo.getBuildNumber() : null;
    }

    /**
     * Returns clientInfo's version or null. getAppVersionName is the variant that falls back to
     * the package.
     */
    public static String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "30127734798a5ca52414e76a015cdecb", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "30127734798a5ca52414e76a015cdecb");
        }
        return clientInfo != null ? clientInfo.getAppVersion() : null;
    }

    public static String getBundleId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5e7402855afd18d2d6b2076336738479", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5e7402855afd18d2d6b2076336738479");
        }
        return clientInfo != null ? clientInfo.getBundleId() : null;
    }

    /**
     * Reads accountInfo.getAccountId, the same field that getAccountId returns.
     */
    public static String getAccountKey() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a28463b75b42de7c5dba8497b5630587", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a28463b75b42de7c5dba8497b5630587");
        }
        return accountInfo != null ? accountInfo.getAccountId() : null;
    }

    public static String getAccountEmail() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a2cc06a26bb7115fdf946d975b34c2b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a2cc06a26bb7115fdf946d975b34c2b");
        }
        return accountInfo != null ? accountInfo.getAccountEmail() : null;
    }

    public static String getAccountPhone() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "da8a2c0ef1c71645cfa3ed80850d4ca4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "da8a2c0ef1c71645cfa3ed80850d4ca4");
        }
        return accountInfo != null ? accountInfo.getAccountPhone() : null;
    }

    public static String getOpenId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "25d86a23c74e1fad38a4429c4d54cb16", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "25d86a23c74e1fad38a4429c4d54cb16");
        }
        return platformInfo != null ? platformInfo.getOpenId() : null;
    }

    public static String getPlatformName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "355e5681eac7ae5f7cf038ed112e7ee5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "355e5681eac7ae5f7cf038ed112e7ee5");
        }
        return platformInfo != null ? platformInfo.getPlatformName() : null;
    }

    public static String getBizId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b59e466ff6f3df0b063c8aedef960085", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b59e466ff6f3df0b063c8aedef960085");
        }
        return tenantInfo != null ? tenantInfo.getBizId() : null;
    }

    public static String getTenantName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e62dbab1aaef4d8a5b801b578c7d52ab", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e62dbab1aaef4d8a5b801b578c7d52ab");
        }
        return tenantInfo != null ? tenantInfo.getTenantName() : null;
    }

    public static String getRegion() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78d0899aea2f9193cca0bee987191c79", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78d0899aea2f9193cca0bee987191c79");
        }
        return tenantInfo != null ? tenantInfo.getRegion() : null;
    }

    /**
     * Returns 0 when no account is set.
     */
    public static int getAccountLevel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d0ed054caf9ed219d6cc8ce00e118914", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d0ed054caf9ed219d6cc8ce00e118914");
        }
        return accountInfo != null ? accountInfo.getAccountLevel() : 0;
    }

    /**
     * Returns "" rather than null without an account, unlike the other account string getters,
     * which return null.
     */
    public static String getAccountNickname() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7cdd556903563d2b6e48a5224230f40a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7cdd556903563d2b6e48a5224230f40a");
        }
        return accountInfo == null ? "" : accountInfo.getAccountNickname();
    }

    /**
     * Returns null until setTenantInfo runs; getBizId, getTenantName, getRegion and getAuthToken
     * behave the same way.
     */
    public static String getSessionId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "24b8420bf7ace798f2a3ce17490c8a1a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "24b8420bf7ace798f2a3ce17490c8a1a");
        }
        return tenantInfo != null ? tenantInfo.getSessionId() : null;
    }

    /**
     * Backs getSessionToken.
     */
    public static String getAuthToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "be90aba985ce5ba935a4406a84bea9b4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "be90aba985ce5ba935a4406a84bea9b4");
        }
        return tenantInfo != null ? tenantInfo.getAuthToken() : null;
    }

    /**
     * Comes from clientInfo and is separate from getChannel, which reads config and defaults to
     * "". g returns this value.
     */
    public static String getChannelName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1db87937000503f9cbc40a9352039d38", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1db87937000503f9cbc40a9352039d38");
        }
        return clientInfo != null ? clientInfo.getChannelName() : null;
    }

    /**
     * Returns null until setServiceProvider runs, and so does getServiceHost.
     */
    public static String getServiceName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9ce685c4ef07170755011ca1a777571a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9ce685c4ef07170755011ca1a777571a");
        }
        return serviceProvider != null ? serviceProvider.getServiceName() : null;
    }

    public static String getServiceHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "465cdc7175b65f4d00f1f042efa4ada7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "465cdc7175b65f4d00f1f042efa4ada7");
        }
        return serviceProvider != null ? serviceProvider.getServiceHost() : null;
    }

    /** The signed-in account's token, as getToken. */
    public static String getLoginToken() {
        return getToken();
    }

    /** The business line's login token, as getToken. */
    public static String getBizLoginToken() {
        return getToken();
    }

    /** The session's token, as getAuthToken. */
    public static String getSessionToken() {
        return getAuthToken();
    }

    /** The signed-in account's id, as getAccountId. */
    public static String getSessionUserId() {
        return getAccountId();
    }

    /**
     * This alias has no PatchProxy guard of its own. The getter it calls still runs its own guard,
     * and the other aliases below behave the same way.
     */
    public static String getLoginUserId() {
        return getAccountId();
    }

    public static String getBizAcctId() {
        return getAccountId();
    }

    public static String getShopAccountId() {
        return getAccountId();
    }

    /** The signed-in account's name, as getAccountName. */
    public static String getUserName() {
        return getAccountName();
    }

    public static String getLoginName() {
        return getAccountName();
    }

    public static String getUserType() {
        return getAccountType();
    }

    /**
     * Reads accountInfo directly with no PatchProxy guard, unlike getAccountId.
     */
    public static String getShopId() {
        return accountInfo != null ? accountInfo.getShopId() : null;
    }

    /**
     * Backs r.
     */
    public static String getEdper() {
        return accountInfo != null ? accountInfo.getEdper() : null;
    }

    /**
     * Backs B and q.
     */
    public static String getUuid() {
        return config != null ? config.getUuid() : null;
    }

    public static String getDpid() {
        return config != null ? config.getDpid() : null;
    }

    /** The device key sent as the deviceid cookie, as getDeviceId. */
    public static String getDeviceKey() {
        return getDeviceId();
    }

    /**
     * This getter and the other config-backed ones below return null while config is unset.
     */
    public static String getPushToken() {
        return config != null ? config.getPushToken() : null;
    }

    public static String getFingerprint() {
        return config != null ? config.getFingerprint() : null;
    }

    /** The app's fingerprint info sent with requests, as getFingerprint. */
    public static String getAppInfo() {
        return getFingerprint();
    }

    public static String getCityName() {
        return config != null ? config.getCityName() : null;
    }

    /** The city the user is in, as getCityId ("-1" when unknown, as the config gives it). */
    public static String getAddress() {
        return getCityId();
    }

    public static String getUtmSource() {
        return config != null ? config.getUtmSource() : null;
    }

    public static String getUtmTerm() {
        return config != null ? config.getUtmTerm() : null;
    }

    public static String getAppSecret() {
        return config != null ? config.getAppSecret() : null;
    }

    /** False without a config. */
    public static boolean isInternalApp() {
        return config != null && config.isInternalApp();
    }

    /** The latitude of the last location, as text; null before setLocation. */
    public static String getLatitude() {
        return location != null ? String.valueOf(location.getLatitude()) : null;
    }

    /**
     * Returns null before setLocation, like getLatitude. Both read the same stored object, so a
     * pair of calls matches unless setLocation runs between them.
     */
    public static String getLongitude() {
        return location != null ? String.valueOf(location.getLongitude()) : null;
    }

    /** The last location, as getLocation; null before setLocation. */
    @Nullable
    public static LocationInfo2 getConfig() {
        return location;
    }

    // The short names below are the ones most callers use for these values.

    /** The app's numeric id, as getAppId. */
    public static int a() {
        return getAppId();
    }

    /** The app's numeric id, as getAppId. */
    public static int j() {
        return getAppId();
    }

    /** The device's uuid, as getUuid. */
    public static String B() {
        return getUuid();
    }

    /** The device's uuid, as getUuid. */
    public static String q() {
        return getUuid();
    }

    /** The channel name, as getChannelName. */
    public static String g() {
        return getChannelName();
    }

    /** The signed-in account's id, as getAccountId. */
    public static String s() {
        return getAccountId();
    }

    /** The account's encrypted token (edper), as getEdper. */
    public static String r() {
        return getEdper();
    }

    /** The business line, as getAppKey. */
    public static String f() {
        return getAppKey();
    }

    /** The business line, as getAppKey. */
    public static String i() {
        return getAppKey();
    }

    /** The app's version name, as getAppVersionName. */
    public static String e() {
        return getAppVersionName();
    }

    /** The request service, as getApiService. */
    @Nullable
    public static MApiService2 x() {
        return getApiService();
    }

    /** The mapi client, as getMapiClient. */
    @Nullable
    public static MApiService mapiService() {
        return getMapiClient();
    }

}
