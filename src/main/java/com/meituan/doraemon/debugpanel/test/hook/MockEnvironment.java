/*
 * Supplies a mini-app API environment for the debug panel in which the app version, category id,
 * H5 URL, native and mini prefixes, UUID, fingerprint and user id can be overridden from an
 * argument map, with everything else taken from the global MCEnviroment, MCDebug and
 * MCMiniAppEnvManager state. The only instance state is the map the constructor stores. Each
 * overridable getter asks checkParams whether its key is present and reads the map only then,
 * otherwise falling back to the global value. Request, MAPI and statistics hooks run the
 * base-class handling first and then the app polyfill, while the call-factory and interceptor
 * getters let a polyfill replace the base result. Every method of the outer class except
 * isMulProcess starts with a PatchProxy guard that can run a patched body in place of the shown
 * one.
 */
package com.meituan.doraemon.debugpanel.test.hook;

import android.content.Context;
import android.support.annotation.NonNull;

import unnamed.MApiService2;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.api.account.AbstractAccountProvider;
import com.meituan.doraemon.api.account.IGetUserInfoCallback;
import com.meituan.doraemon.api.account.ILoginCallback;
import com.meituan.doraemon.api.account.ILogoutCallback;
import com.meituan.doraemon.api.account.MCUserInfo;
import com.meituan.doraemon.api.basic.AbsAPIEnviroment;
import com.meituan.doraemon.api.basic.IAPIEnviroment;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.MiniAppEnviroment;
import com.meituan.doraemon.api.bean.ScanCodeInfo;
import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.doraemon.api.share.IShareAdapter;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.container.MCMiniAppEnvManager;
import com.meituan.doraemon.sdk.debug.IMCDebugAdapter;
import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.multiprocess.process.d;
import unnamed.HttpClient;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MockEnvironment extends AbsAPIEnviroment {

  /**
   * Redirect object that the PatchProxy guards consult to decide whether a patched implementation
   * replaces the method body below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String TAG = "HookManager";

  /**
   * Keys looked up in the override map. checkParams tests the constant, but most getters read the
   * value through an equal string literal, so changing a constant's value without changing the
   * matching literal would check one key and read another.
   */
  public static final String APP_NAME = "appName";
  public static final String USER_ID = "userId";
  public static final String APP_CAT_ID = "appCatId";
  public static final String APP_VERSION = "appVersion";
  public static final String H5_URL = "h5Url";
  public static final String NATIVE_PREFIX = "nativePrefix";
  public static final String MINI_PREFIX = "miniPrefix";
  public static final String UUID = "uuid";
  public static final String FINGERPRINT = "fingerprint";

  /**
   * Override source set by the constructor. It may be null, in which case every key counts as
   * absent and all getters fall back to the global environment.
   */
  public IModuleMethodArgumentMap mSafeReadableMap;

  static {
    b.a(2627447081851128888L);
  }


  public MockEnvironment(IModuleMethodArgumentMap map) {
    // When a patch is active, the dispatch runs instead and the map is never stored on this
    // instance.
    if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 10662410)) {
      PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 10662410);
      return;
    }
    this.mSafeReadableMap = map;
  }

  /**
   * Returns true only when a map exists and contains the key. Because of this, callers never read
   * from a null map.
   */
  private boolean checkParams(String key) {
    if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 8491618)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 8491618);
    }
    if (mSafeReadableMap == null) {
      return false;
    }
    return mSafeReadableMap.hasKey(key);
  }

  @Override
  public String getAppVersion() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14788581)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14788581);
    }
    // With a map holding appVersion "1.2.3" this returns "1.2.3". With no map, or a map without
    // that key, it returns the global app version.
    if (checkParams(APP_VERSION)) {
      return mSafeReadableMap.getString("appVersion");
    }
    return MCEnviroment.getAppVersion();
  }

  @Override
  public int getAppCatId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4609884)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4609884);
    }
    // Reads the override as an int. For example, {"appCatId": 12} yields 12, and a missing key
    // falls back to MCEnviroment.getAppCatId().
    if (checkParams(APP_CAT_ID)) {
      return mSafeReadableMap.getInt(APP_CAT_ID);
    }
    return MCEnviroment.getAppCatId();
  }

  @Override
  public String getChannel() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6918805)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6918805);
    }
    // The channel has no override key and always comes from the global environment.
    return MCEnviroment.getChannel();
  }

  @Override
  public String getSelectCityId() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6001256)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6001256);
    }
    // The city id has no override key. The global value is turned into text with String.valueOf,
    // so a numeric id such as 10 becomes "10".
    return String.valueOf(MCEnviroment.getSelectCityId());
  }

  @Override
  public String getH5Url() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10371160)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10371160);
    }
    // Uses the same check-then-fallback pattern as getAppVersion. Note that the fallback is
    // MCEnviroment.getAppH5Url rather than a getter of the same name.
    if (checkParams(H5_URL)) {
      return mSafeReadableMap.getString("h5Url");
    }
    return MCEnviroment.getAppH5Url();
  }

  @Override
  public String getNativePrefix() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3196568)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3196568);
    }
    if (checkParams(NATIVE_PREFIX)) {
      return mSafeReadableMap.getString("nativePrefix");
    }
    return MCEnviroment.getNativePrefix();
  }

  @Override
  public String getMiniPrefix() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 542913)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 542913);
    }
    if (checkParams(MINI_PREFIX)) {
      return mSafeReadableMap.getString("miniPrefix");
    }
    return MCEnviroment.getMiniPrefix();
  }

  @Override
  public String getUUID() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7882982)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7882982);
    }
    // The UUID and, below, the fingerprint can both be overridden, so a device identity can be
    // simulated without touching the global values.
    if (checkParams(UUID)) {
      return mSafeReadableMap.getString("uuid");
    }
    return MCEnviroment.getUUID();
  }

  @Override
  public String getFingerprint() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10075432)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10075432);
    }
    if (checkParams(FINGERPRINT)) {
      return mSafeReadableMap.getString("fingerprint");
    }
    return MCEnviroment.getFingerprint();
  }

  @Override
  public IMCCustomAB getMCCustomAB() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11012699)) {
      return (IMCCustomAB) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11012699);
    }
    // A/B configuration, debug state, scan info, share adapter and MAPI service have no override
    // keys and are passed straight through.
    return MCEnviroment.getCustomABProvider();
  }

  @Override
  public boolean isDebug() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11763394)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11763394);
    }
    return MCDebug.isDebug();
  }

  @Override
  public void addNetCacheInfo(String miniAppId, long totalCount, Map netInfoMap, Map infoMap) {
    if (PatchProxy.isSupport(new Object[]{miniAppId, totalCount, netInfoMap, infoMap}, this, changeQuickRedirect, 1075333)) {
      PatchProxy.accessDispatch(new Object[]{miniAppId, totalCount, netInfoMap, infoMap}, this, changeQuickRedirect, 1075333);
      return;
    }
    // Net cache statistics are recorded in the global debug store, keyed by miniAppId, and are not
    // kept on this instance.
    MCDebug.addNetCacheInfo(miniAppId, totalCount, netInfoMap, infoMap);
  }

  @Override
  public ScanCodeInfo getScanCodeInfo() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14809220)) {
      return (ScanCodeInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14809220);
    }
    return MCEnviroment.getScanCodeInfo();
  }

  @Override
  public IShareAdapter getShareAdapter() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7518287)) {
      return (IShareAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7518287);
    }
    return MCEnviroment.getShareAdapter();
  }

  @Override
  public MApiService2 getMApiService() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12566291)) {
      return (MApiService2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12566291);
    }
    return MCEnviroment.getMApiService();
  }

  @Override
  public MiniAppEnviroment getMiniAppEviroment(Object environmentIdentifier) {
    if (PatchProxy.isSupport(new Object[]{environmentIdentifier}, this, changeQuickRedirect, 13823431)) {
      return (MiniAppEnviroment) PatchProxy.accessDispatch(new Object[]{environmentIdentifier}, this, changeQuickRedirect, 13823431);
    }
    // Looks up a mini-app environment by identifier in the shared manager instance.
    // removeMiniAppEviroment below removes entries from that same manager.
    return MCMiniAppEnvManager.instance().get(environmentIdentifier);
  }

  @Override
  public void removeMiniAppEviroment(Object environmentIdentifier) {
    if (PatchProxy.isSupport(new Object[]{environmentIdentifier}, this, changeQuickRedirect, 4168215)) {
      PatchProxy.accessDispatch(new Object[]{environmentIdentifier}, this, changeQuickRedirect, 4168215);
      return;
    }
    MCMiniAppEnvManager.instance().remove(environmentIdentifier);
  }

  @Override
  public Context getAppContext() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10647524)) {
      return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10647524);
    }
    return MCEnviroment.getAppContext();
  }

  @Override
  public String getLocationAuthKey() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4505864)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4505864);
    }
    return MCEnviroment.getLocationAuthKey();
  }

  @Override
  public String getAppSwimlane() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5796453)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5796453);
    }
    // Swimlane comes from debug settings, not from the override map.
    return MCDebug.getAppSwimlane();
  }

  @Override
  public Map<String, MCRequestInterceptor> getChannelRequestInterceptor() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11228848)) {
      return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11228848);
    }
    return MCEnviroment.getChannelRequestInterceptor();
  }

  @Override
  public Interceptor getDebugHostInterceptor() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7102064)) {
      return (Interceptor) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7102064);
    }
    // Returns null when no debug adapter is registered, so callers must cope with having no host
    // interceptor.
    IMCDebugAdapter debugAdapter = MCDebug.getDebugAdapter();
    if (debugAdapter != null) {
      return debugAdapter.getHostInterceptor();
    }
    return null;
  }

  @Override
  public AbstractAccountProvider getAccountProvider() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11122220)) {
      return (AbstractAccountProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11122220);
    }
    // A userId override replaces the whole account provider with a fixed identity. Without that
    // key, the global provider is returned.
    if (checkParams(USER_ID)) {
      final String userId = mSafeReadableMap.getString("userId");
      // A new provider object is built on every call and captures the user id read at this point.
      // Later changes to the map therefore do not affect providers already returned.
      return new AbstractAccountProvider() {
        @Override
        public String getUserId() {
          return userId;
        }

        @Override
        public String getLoginToken() {
          // The login token is the user id itself, so token-based requests carry the overridden
          // id.
          return userId;
        }

        @Override
        public void login(@NonNull ILoginCallback loginCallback) {

        }

        @Override
        public void logout(int code, @NonNull ILogoutCallback logoutCallback) {

        }

        @Override
        public void getUserInfo(@NonNull IGetUserInfoCallback getUserInfoCallback) {
          // User info is built and delivered through onSuccess synchronously, before getUserInfo
          // returns. Both the account id and the token are set to the user id.
          MCUserInfo userInfo = new MCUserInfo();
          userInfo.setAccountId(userId);
          userInfo.setToken(userId);
          getUserInfoCallback.onSuccess(userInfo);
        }
      };
    }
    return MCEnviroment.getAccountProvider();
  }

  @Override
  public boolean isMulProcess() {
    // Constant false with no PatchProxy guard, so unlike the other methods this answer cannot be
    // replaced by a patch.
    return false;
  }

  @Override
  public boolean isMainProcess() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11796694)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11796694);
    }
    // Computed from the global app context by d.c, and not affected by the override map.
    return d.c(MCEnviroment.getAppContext());
  }

  @Override
  public void handleRequestParams(MiniAppEnviroment miniAppEnv, JSONObject params) {
    if (PatchProxy.isSupport(new Object[]{miniAppEnv, params}, this, changeQuickRedirect, 4520580)) {
      PatchProxy.accessDispatch(new Object[]{miniAppEnv, params}, this, changeQuickRedirect, 4520580);
      return;
    }
    // The base-class handling runs first, so the polyfill sees params after the base changes and
    // can add to or overwrite them. Reversing the order would let the base class overwrite the
    // polyfill's values.
    super.handleRequestParams(miniAppEnv, params);
    // The polyfill is fetched on every call, so a polyfill registered after this object was built
    // still takes effect.
    IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
    if (appPolyfill != null) {
      appPolyfill.handleRequestParams(miniAppEnv, params);
    }
  }

  @Override
  public void handleMapiParams(MiniAppEnviroment miniAppEnv, JSONObject params) {
    if (PatchProxy.isSupport(new Object[]{miniAppEnv, params}, this, changeQuickRedirect, 4122289)) {
      PatchProxy.accessDispatch(new Object[]{miniAppEnv, params}, this, changeQuickRedirect, 4122289);
      return;
    }
    // Same ordering as handleRequestParams: base handling first, then the optional polyfill.
    super.handleMapiParams(miniAppEnv, params);
    IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
    if (appPolyfill != null) {
      appPolyfill.handleMapiParams(miniAppEnv, params);
    }
  }

  @Override
  public void handleStatisticsValLabMap(MiniAppEnviroment miniAppEnv, Map<String, Object> valLabMap) {
    if (PatchProxy.isSupport(new Object[]{miniAppEnv, valLabMap}, this, changeQuickRedirect, 1225308)) {
      PatchProxy.accessDispatch(new Object[]{miniAppEnv, valLabMap}, this, changeQuickRedirect, 1225308);
      return;
    }
    // Statistics labels follow the same order: the base class adds its entries before the polyfill
    // may adjust valLabMap.
    super.handleStatisticsValLabMap(miniAppEnv, valLabMap);
    IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
    if (appPolyfill != null) {
      appPolyfill.handleStatisticsValLabMap(miniAppEnv, valLabMap);
    }
  }

  @Override
  public HttpClient.Builder getRequestRawCallFactory(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1022715)) {
      return (HttpClient.Builder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1022715);
    }
    // When a polyfill exists, its call factory fully replaces the base-class one and the base is
    // not consulted. For example, any non-null polyfill makes super.getRequestRawCallFactory
    // unreachable.
    IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
    if (appPolyfill != null) {
      return appPolyfill.getRequestRawCallFactory(context);
    }
    return super.getRequestRawCallFactory(context);
  }

  @Override
  public List<Interceptor> getRequestInterceptorList(String miniAppId) {
    if (PatchProxy.isSupport(new Object[]{miniAppId}, this, changeQuickRedirect, 2443154)) {
      return (List) PatchProxy.accessDispatch(new Object[]{miniAppId}, this, changeQuickRedirect, 2443154);
    }
    // The interceptor list follows the same rule: the polyfill's list, which may differ from the
    // base list, wins whenever a polyfill is registered.
    IAPIEnviroment.IAppPolyfill appPolyfill = MCEnviroment.getAppPolyfill();
    if (appPolyfill != null) {
      return appPolyfill.getRequestInterceptorList(miniAppId);
    }
    return super.getRequestInterceptorList(miniAppId);
  }

  @Override
  public String getDoraemonVersion() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5882619)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5882619);
    }
    // The version string is fixed in code and cannot be overridden from the map or the global
    // environment.
    return "3.0.66-privacy";
  }
}
