/*
 * Implements the debug proxy that the SDK calls into. It keeps the debug settings (swimlane and
 * host switching) in memory and also writes them to MCCacheManager storage, records
 * request/response logs per key, and keeps the loaded bundles. Panel, mock and UI-class requests
 * are passed on to MCDebugTools. The setting getters read from storage when the in-memory value is
 * unset, so stored values come back after a restart. init() must run before the network-log and
 * bundle methods, because it creates both maps; it also sets up the mock helpers and the MRN env
 * hook.
 */
package com.meituan.doraemon.debugpanel;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.google.gson.Gson;
import com.meituan.android.mrn.container.MRNSceneCompatDelegate;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.debugpanel.env.SwitchMRNEvaEnvHook;
import com.meituan.doraemon.debugpanel.mock.MCMockHelper;
import com.meituan.doraemon.debugpanel.mock.MockManager;
import com.meituan.doraemon.debugpanel.modules.MCDebugPackage;
import com.meituan.doraemon.debugpanel.net.NetCacheInfo;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.debug.IMCDebugAdapter;
import com.meituan.doraemon.sdk.debug.IMCDebugProxy;
import com.meituan.doraemon.sdk.launcher.MCBundle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MCDebugImpl implements IMCDebugProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Storage keys for the switch-host flag and the swimlane; changing either string means values
     * saved under the old spelling are no longer found.
     */
    public static final String APP_SWITCH_HOST_STORAGE_KEY = "appSwithHost";
    public static final String SWIMLANE_STORAGE_KEY = "appSwimlane";
    public IMCDebugAdapter iDebugAdapter;
    /**
     * Null or empty means not loaded; getAppSwimlane then reads it again from storage.
     */
    public String appSwimlane;
    /**
     * Boxed so that null can mean "not read yet"; getSwithHostValue fills it from storage on the
     * first read.
     */
    public Boolean enableSwitchHost;
    /**
     * Keyed by the mrnKey given to addNetCacheInfo; each list is in insertion order, oldest first.
     * init() creates it, so it is null before that.
     */
    public Map<String, List<NetCacheInfo>> mNetCache; // 上限50个
    /**
     * One formatter shared by all log entries; it is only used inside the synchronized
     * addNetCacheInfo, so calls to it do not overlap there.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Loaded bundles keyed by bundleConfig.miniAppId; init() creates this map.
     */
    public Map<String, MCBundle> mcBundles;

    static {
        b.a(1539933188934070476L);
    }

    public MCDebugImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the call goes to the patch and the
        // body below is skipped; the same guard opens most methods in this class.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13004195)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13004195);
            return;
        }
        // The trailing SSS adds milliseconds, so two requests logged in the same second still get
        // different timestamps unless they share the millisecond.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
    }

    @Override
    public void setAppSwimlane(String swimlane) {
        Object[] objArr = {swimlane};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8913851)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8913851);
            return;
        }
        // Memory and storage are written together, so getAppSwimlane can recover the value from
        // storage once the in-memory copy is gone.
        this.appSwimlane = swimlane;
        MCCacheManager.getDefaultInstance().setStorage(SWIMLANE_STORAGE_KEY, swimlane);
    }

    @Override
    public IMCDebugAdapter getDebugAdapter() {
        return this.iDebugAdapter;
    }

    @Override
    public void setDebugAdapter(IMCDebugAdapter mcDebugAdapter) {
        this.iDebugAdapter = mcDebugAdapter;
    }

    @Override
    public void swithHost(boolean isSwith) {
        // The boolean is packed as a byte, 1 or 0, for the patch argument array.
        Object[] objArr = {new Byte(isSwith ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3512259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3512259);
            return;
        }
        this.enableSwitchHost = Boolean.valueOf(isSwith);
        MCCacheManager.getDefaultInstance().setStorage(APP_SWITCH_HOST_STORAGE_KEY, isSwith);
    }

    @Override
    public boolean getSwithHostValue() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13927216)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13927216)).booleanValue();
        } else if (this.enableSwitchHost == null) {
            this.enableSwitchHost = MCCacheManager.getDefaultInstance().getStorage(APP_SWITCH_HOST_STORAGE_KEY, false);
        }
        return this.enableSwitchHost.booleanValue();
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2556057)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2556057);
            return;
        }
        // Calling init again replaces both maps, so any logged network entries and stored bundles
        // are lost.
        this.mNetCache = new HashMap();
        this.mcBundles = new HashMap();
        // The mock helper, the MRN env hook and MockManager are set up in this order, all with the
        // application context from MCEnviroment.
        MCMockHelper.init(MCEnviroment.getAppContext());
        SwitchMRNEvaEnvHook.registerHookMRNEvaEnv();
        MockManager.get().init(MCEnviroment.getAppContext());
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public List<ReactPackage> getDebugReactPackage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5925390)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5925390);
        }
        // A new MCDebugPackage is built on each call, and its React packages are returned.
        MCDebugPackage debugPackage = new MCDebugPackage();
        return debugPackage.getReactPackage();
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void openPanel(MRNSceneCompatDelegate delegate, String bundleName, boolean isReactNative) {
        Object[] objArr = {delegate, bundleName, new Byte(isReactNative ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5873100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5873100);
        } else {
            MCDebugTools.openPanel(delegate, bundleName, isReactNative);
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void closePanel(MRNSceneCompatDelegate delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1592828)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1592828);
        } else {
            MCDebugTools.closePanel(delegate);
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public String getAppSwimlane() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5826364)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5826364);
        }
        // An empty swimlane looks the same as an unset one, so it is read from storage again on
        // each call; the default is an empty string.
        if (TextUtils.isEmpty(this.appSwimlane)) {
            this.appSwimlane = MCCacheManager.getDefaultInstance().getStorage(SWIMLANE_STORAGE_KEY, "");
        }
        return this.appSwimlane;
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public Class<? extends Activity> getDebugUIClass(Class<? extends Activity> originalClass) {
        Object[] objArr = {originalClass};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3164191)) {
            return (Class) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3164191);
        }
        return MCDebugTools.getDebugUIClass(originalClass);
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void enableMock(String uuid) {
        Object[] objArr = {uuid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10475100)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10475100);
        } else if (TextUtils.isEmpty(uuid)) {
            MCDebugTools.disableMock();
        } else {
            MCDebugTools.enableMock(uuid);
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public synchronized void addNetCacheInfo(final String mrnKey, long timeStamp, Map requestMap, Map responseMap) {
        Object[] objArr = {mrnKey, Long.valueOf(timeStamp), requestMap, responseMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1184131)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1184131);
            return;
        }
        // A zero or negative timestamp is treated as missing and replaced with the current time.
        if (timeStamp <= 0) {
            timeStamp = System.currentTimeMillis();
        }
        // Entries with an empty key, or with a null request or response map, are dropped without
        // any error.
        if (!(requestMap == null || responseMap == null || TextUtils.isEmpty(mrnKey))) {
            NetCacheInfo netCacheInfo = new NetCacheInfo(this.dateFormat.format(new Date(timeStamp)), requestMap, responseMap);
            List<NetCacheInfo> list = this.mNetCache.get(mrnKey);
            if (list == null) {
                list = new ArrayList<>();
                this.mNetCache.put(mrnKey, list);
            }
            list.add(netCacheInfo);
            // Keeps at most 50 entries per key: adding the 51st removes index 0, the oldest, so
            // the list holds the latest 50.
            if (list.size() > 50) {
                list.remove(0);
            }
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public synchronized List<NetCacheInfo> getNetCacheInfo(String mrnKey) {
        Object[] objArr = {mrnKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12132671)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12132671);
        }
        // Returns the stored list itself rather than a copy, or null when nothing was ever logged
        // for mrnKey.
        return this.mNetCache.get(mrnKey);
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void addBundleInfo(MCBundle mcBundle) {
        Object[] objArr = {mcBundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2607855)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2607855);
            return;
        }
        // Null bundles and bundles with an empty miniAppId are ignored; a later bundle with the
        // same id replaces the earlier one.
        if (mcBundle != null) {
            String miniAppId = mcBundle.bundleConfig.miniAppId;
            if (!TextUtils.isEmpty(miniAppId)) {
                this.mcBundles.put(miniAppId, mcBundle);
            }
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public MCBundle getBundleInfo(String miniAppId) {
        Object[] objArr = {miniAppId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11842835)) {
            return (MCBundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11842835);
        } else if (TextUtils.isEmpty(miniAppId)) {
            return null;
        } else {
            return this.mcBundles.get(miniAppId);
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public void disableRealMetric(String appId) {
        Object[] objArr = {appId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1801922)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1801922);
        } else if (!TextUtils.equals(appId, "58cb781276f44bfaa8d44d716cd61b01")) {
            com.meituan.metrics.b.a().i();
        }
    }

    @Override // com.meituan.doraemon.sdk.debug.IMCDebugProxy
    public String trasferHost(final int env, final String url) {
        Object[] objArr = {new Integer(env), url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6959139)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6959139);
        }
        String updateHosts = null;
        // env picks which stored mapping is used: 0 reads the upload-file flag and data, 1 the
        // navigate flag and data. For any other env, or when the flag is off, updateHosts stays
        // null and the url is returned unchanged.
        if (env == 0) {
            Boolean updateHostsEnabled = MCCacheManager.getDefaultInstance().getStorage("MCEnvSwitchHostUploadFileEnabled", false);
            if (updateHostsEnabled.booleanValue()) {
                updateHosts = MCCacheManager.getDefaultInstance().getStorage("MCEnvSwitchHostUploadFileData", "");
            }
        } else if (env == 1) {
            Boolean updateHostsEnabled2 = MCCacheManager.getDefaultInstance().getStorage("MCEnvSwitchHostNavigateEnabled", false);
            if (updateHostsEnabled2.booleanValue()) {
                updateHosts = MCCacheManager.getDefaultInstance().getStorage("MCEnvSwitchHostNavigateData", "");
            }
        }
        if (TextUtils.isEmpty(updateHosts)) {
            return url;
        }
        try {
            // The stored data is a JSON object mapping a url to its replacement; for example, with
            // {"x":"y"} stored and url "x", the loop finds the key "x" and returns "y".
            HashMap hashMap = new Gson().fromJson(updateHosts, HashMap.class);
            Iterator iter = hashMap.keySet().iterator();
            while (true) {
                if (iter.hasNext()) {
                    String key = (String) iter.next();
                    // Only an exact, case-sensitive match of the whole url counts; a partial match
                    // is not rewritten.
                    if (TextUtils.equals(key, url)) {
                        return (String) hashMap.get(key);
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Bad JSON, or a value that fails the String cast, ends up here, and the original url
            // is returned below.
            e.printStackTrace();
        }
        return url;
    }
}
