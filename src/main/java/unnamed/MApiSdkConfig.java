/*
 * Holds the process-wide request settings in one shared instance reached through getInstance.
 * These cover signing, the extra LFP header and its shrink limits, safe-request wrapping, the risk
 * component, and the scheduler and cache switches. init does its work once: it sets debug-driven
 * switches from the log level, picks signing defaults from the app id, applies the cached Horn
 * config, then registers Horn listeners that reapply later pushes through parseConfig and toggle
 * enabled. It also gives AppConfig5 a version supplier backed by retryCount and a fingerprint
 * supplier. Callers read through the getters, so values can change after init whenever a push
 * arrives.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.dataservice.mapi.MApiServiceConfig;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.risk.mapi.MTRisk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MApiSdkConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whether requests must be signed. It starts true only for app id 1, and the enable_force_sign
     * key can then override it.
     */
    public boolean forceSign;
    /**
     * Paths read from disable_force_sign_path_set. parseConfig replaces the whole set on each
     * parse, so a config without the key empties it.
     */
    public Set<String> forceSignBlackList;
    /**
     * Maps a path to its location_queries names, built by parseLfpPathRules. An empty array means
     * the path lists no queries.
     */
    public HashMap<String, String[]> lfpPathRules;
    /**
     * Raw JSON text of append_lfp_path_rule, used only by logConfigs. It is empty when the key is
     * absent.
     */
    public String appendLfpPathRule;
    /**
     * Shrink settings exposed through the getters. The constructor defaults are mode 1, max length
     * 6000 and max array size 10.
     */
    public int lfpShrinkMode;
    public int lfpShrinkMaxLength;
    public int lfpShrinkMaxArraySize;
    public boolean addLfpHeader;
    public boolean wrapSafeRequest;
    public boolean enableRiskComponent;
    public boolean enableCustomScheduler;
    public boolean enableMapiLastInterceptor;
    /**
     * Set by the mapi_mtsi listener from its pop key, and stays true when that key is missing.
     */
    public boolean enabled;
    /**
     * Static, so it is shared across instances. init sets it to the same debug value as the cache
     * and fallback switches.
     */
    public static boolean configFlag;
    /**
     * Stored by init and used by isRiskComponentAvailable and logConfigs. It is null until init
     * runs.
     */
    public Context context;
    public boolean ignoreCache;
    public boolean useLocalCache;
    /**
     * Volatile so a thread calling init sees that an earlier call has already done the setup.
     */
    public volatile boolean initialized;
    public boolean useFallback;
    /**
     * Returned as the version by the VersionInfo2 supplier registered in init. It starts at 1.
     */
    public int retryCount;

    static {
        com.meituan.android.paladin.a.c(-4190017902220199002L);
        configFlag = false;
    }

    /**
     * Sets every default. init and parseConfig overwrite them later, and parseConfig uses the
     * current values as fallbacks for most keys.
     */
    public MApiSdkConfig() {
        // When a redirect is installed on changeQuickRedirect for this method id, PatchProxy runs
        // it instead and the defaults below are skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8882585)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8882585);
            return;
        }
        this.retryCount = 1;
        this.initialized = false;
        this.enabled = true;
        this.forceSign = false;
        this.forceSignBlackList = new HashSet<>();
        this.wrapSafeRequest = false;
        this.addLfpHeader = false;
        this.lfpShrinkMode = 1;
        this.lfpShrinkMaxLength = 6000;
        this.lfpShrinkMaxArraySize = 10;
        this.lfpPathRules = new HashMap<>();
        this.appendLfpPathRule = "";
        this.enableRiskComponent = true;
        this.enableCustomScheduler = false;
        this.enableMapiLastInterceptor = false;
        this.ignoreCache = false;
        this.useFallback = false;
        this.useLocalCache = false;
    }

    /**
     * Writes the static configFlag, so the value applies to every instance, not just this one.
     */
    public static void setConfigFlag(boolean configFlag2) {
        configFlag = configFlag2;
    }

    // Lazily created singleton holder
    private static final class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built when the holder class is first initialized on the first get call, so the JVM
         * yields a single instance without explicit locking.
         */
        public static final MApiSdkConfig instance = new MApiSdkConfig();

        public InstanceHolder() {
        }

        public static MApiSdkConfig get() {
            return instance;
        }
    }

    public static MApiSdkConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6119500)) {
            return (MApiSdkConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6119500);
        }
        return InstanceHolder.get();
    }

    /**
     * Only the first call does any work. Later calls return at once because initialized is already
     * true.
     */
    public void init(Context context2) {
        // Starts true, so the debug-driven switches below are on unless the log level check turns
        // them off.
        boolean isDebug = true;
        if (PatchProxy.isSupport(new Object[]{context2}, this, changeQuickRedirect, 713124)) {
            PatchProxy.accessDispatch(new Object[]{context2}, this, changeQuickRedirect, 713124);
        } else if (!this.initialized) {
            this.initialized = true;
            this.context = context2;
            // The flags below are only switched off when the log level is at its maximum
            if (MTLog.logLevel >= Integer.MAX_VALUE) {
                isDebug = false;
            }
            setConfigFlag(isDebug);
            setIgnoreCache(isDebug);
            setUseFallback(isDebug);
            setUseLocalCache(isDebug);
            setEnableCustomScheduler(isDebug);
            // The app id decides the signing defaults below. The package name is only passed as a
            // Horn registration parameter.
            int appId = getAppId(context2);
            String packageName = getPackageName(context2);
            // App id 1 starts with the LFP header, force signing and safe-request wrapping on, and
            // every other id starts with them off. These are only defaults that parseConfig can
            // still override.
            if (appId == 1) {
                this.addLfpHeader = true;
                this.forceSign = true;
                this.wrapSafeRequest = true;
            } else {
                this.addLfpHeader = false;
                this.forceSign = false;
                this.wrapSafeRequest = false;
            }
            // Applies the cached config after the local defaults so cached values win over them.
            // It runs before the listener is registered, so a later realtime push overrides the
            // cache.
            parseConfig(Horn.accessCache("mapi_sdk_config_v2"), "cache");
            HashMap hashMap = new HashMap();
            hashMap.put("appid", appId + "");
            hashMap.put("apppackagename", packageName);
            Horn.register("mapi_sdk_config_v2", new HornCallback() {
                @Override
                public void onChanged(boolean z, String str) {
                    // Ignores callbacks that report failure or carry no text, so the current
                    // settings stay in place.
                    if (z && !TextUtils.isEmpty(str)) {
                        MApiSdkConfig.this.parseConfig(str, "realtime");
                    }
                }
            }, hashMap);
            // The supplier reads retryCount on every call, so it sees later changes to the field.
            AppConfig5.getInstance().setVersionInfo(new VersionInfo2() {
                @Override
                public int getVersion() {
                    return MApiSdkConfig.this.getRetryCount();
                }
            });
            // Resolved on each request by asking the MApiServiceConfig provider for a dpid with
            // the flag true.
            AppConfig5.getInstance().setFingerprintRequester(new FingerprintRequester() {
                @Override
                public String requestfingerPrint() {
                    return MApiServiceConfig.getProvider().dpid(true);
                }
            });
            // A failed callback is ignored, and text that is not valid JSON is only printed, so
            // both leave enabled unchanged. A valid object without pop sets enabled to true.
            Horn.register("mapi_mtsi", new HornCallback() {
                @Override
                public void onChanged(boolean z, String str) {
                    if (z) {
                        try {
                            MApiSdkConfig.this.setEnabled(new JSONObject(str).optBoolean("pop", true));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Merges one JSON config string into the fields, then logs the result tagged with its source,
     * cache or realtime. Empty input changes nothing. Text that is not a JSON object throws in the
     * constructor and is only printed, so it also changes nothing.
     */
    private void parseConfig(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, 7612861)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, 7612861);
            return;
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // Booleans and ints use the current value as the fallback, so an absent or
                // unusable key keeps the earlier setting.
                this.forceSign = jSONObject.optBoolean("enable_force_sign", this.forceSign);
                // Built fresh and swapped in whole. If reading any element fails, the set becomes
                // empty instead of keeping a partial list.
                HashSet hashSet = new HashSet();
                try {
                    JSONArray optJSONArray = jSONObject.optJSONArray("disable_force_sign_path_set");
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            hashSet.add(optJSONArray.getString(i));
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    hashSet = new HashSet();
                }
                this.forceSignBlackList = hashSet;
                this.wrapSafeRequest = jSONObject.optBoolean("wrap_safe_request", this.wrapSafeRequest);
                this.addLfpHeader = jSONObject.optBoolean("enable_add_additional_lfp_header", this.addLfpHeader);
                this.lfpShrinkMode = jSONObject.optInt("lfp_shrink_mode", this.lfpShrinkMode);
                this.lfpShrinkMaxLength = jSONObject.optInt("lfp_shrink_max_length", this.lfpShrinkMaxLength);
                this.lfpShrinkMaxArraySize = jSONObject.optInt("lfp_shrink_max_array_size", this.lfpShrinkMaxArraySize);
                try {
                    JSONArray optJSONArray2 = jSONObject.optJSONArray("append_lfp_path_rule");
                    // Both rule fields are reset on every parse: an absent key gives an empty map
                    // and an empty string.
                    this.lfpPathRules = parseLfpPathRules(optJSONArray2);
                    this.appendLfpPathRule = optJSONArray2 == null ? "" : optJSONArray2.toString();
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    this.lfpPathRules = new HashMap<>();
                }
                this.enableRiskComponent = jSONObject.optBoolean("enable_risk_component", this.enableRiskComponent);
                this.enableCustomScheduler = jSONObject.optBoolean("enable_custom_scheduler", this.enableCustomScheduler);
                this.enableMapiLastInterceptor = jSONObject.optBoolean("enable_mapi_last_interceptor", this.enableMapiLastInterceptor);
                // Logged only after every field is applied, so the log shows the merged state.
                logConfigs(str2);
            }
        } catch (Throwable th4) {
            th4.printStackTrace();
        }
    }

    /**
     * A null context yields an empty string instead of throwing.
     */
    public static String getPackageName(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, changeQuickRedirect, 7379555)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context2}, null, changeQuickRedirect, 7379555);
        } else if (context2 == null) {
            return "";
        } else {
            return context2.getPackageName();
        }
    }

    /**
     * A package with a fixed prefix gives 1, and one exact package name gives 10. Any other
     * package uses the provider's appid, except that 0 or 10 from the provider become -1. For
     * example, a provider appid of 10 under another package returns -1, so 10 comes only from the
     * package-name check. A null context falls through to the provider.
     */
    public static int getAppId(Context context2) {
        if (PatchProxy.isSupport(new Object[]{context2}, null, changeQuickRedirect, 11325308)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context2}, null, changeQuickRedirect, 11325308)).intValue();
        }
        String packageName = context2 == null ? "" : context2.getPackageName();
        if (packageName == null || !packageName.startsWith("com.dianping.v1")) {
            if ("com.sankuai.meituan".equals(packageName)) {
                return 10;
            }
            int appid = MApiServiceConfig.getProvider().appid();
            if (appid == 0 || appid == 10) {
                return -1;
            }
            return appid;
        }
        return 1;
    }

    /**
     * Turns append_lfp_path_rule into a path-to-queries map. Elements that are not objects, or
     * that have an empty path, are skipped. A missing or empty location_queries maps to an empty
     * array, and a repeated path keeps its last entry. For example,
     * [{"path":"/a","location_queries":["lat","lng"]}] maps /a to [lat, lng]. Any failure yields
     * an empty map.
     */
    private static HashMap<String, String[]> parseLfpPathRules(JSONArray jSONArray) {
        if (PatchProxy.isSupport(new Object[]{jSONArray}, null, changeQuickRedirect, 14380931)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[]{jSONArray}, null, changeQuickRedirect, 14380931);
        }
        try {
            HashMap<String, String[]> hashMap = new HashMap<>();
            if (!(jSONArray == null || jSONArray.length() <= 0)) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString("path");
                        if (!TextUtils.isEmpty(optString)) {
                            JSONArray optJSONArray = optJSONObject.optJSONArray("location_queries");
                            if (optJSONArray == null || optJSONArray.length() == 0) {
                                hashMap.put(optString, new String[0]);
                            } else {
                                String[] strArr = new String[optJSONArray.length()];
                                for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                    // optString converts non-string elements to text instead of
                                    // failing.
                                    strArr[i2] = optJSONArray.optString(i2);
                                }
                                hashMap.put(optString, strArr);
                            }
                        }
                    }
                }
            }
            return hashMap;
        } catch (Throwable th) {
            th.printStackTrace();
            return new HashMap<>();
        }
    }

    /**
     * Formats the set for logging with each element followed by a comma, in iteration order: {a,
     * b} gives a,b, while null or empty gives [].
     */
    private String joinSet(Set<String> set) {
        if (PatchProxy.isSupport(new Object[]{set}, this, changeQuickRedirect, 12297664)) {
            return (String) PatchProxy.accessDispatch(new Object[]{set}, this, changeQuickRedirect, 12297664);
        }
        StringBuilder sb = new StringBuilder();
        if (set == null || set.size() <= 0) {
            sb.append("[]");
        } else {
            for (String append : set) {
                sb.append(append).append(",");
            }
        }
        return sb.toString();
    }

    public void setUseLocalCache(boolean z) {
        this.useLocalCache = z;
    }

    public void setIgnoreCache(boolean z) {
        this.ignoreCache = z;
    }

    public void setUseFallback(boolean z) {
        this.useFallback = z;
    }

    public void setEnableCustomScheduler(boolean z) {
        this.enableCustomScheduler = z;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * Returns the live set, not a copy. parseConfig swaps in a new set rather than changing this
     * one.
     */
    public Set<String> getForceSignBlackList() {
        return this.forceSignBlackList;
    }

    public HashMap<String, String[]> getLfpPathRules() {
        return this.lfpPathRules;
    }

    public int getLfpShrinkMode() {
        return this.lfpShrinkMode;
    }

    public int getLfpShrinkMaxArraySize() {
        return this.lfpShrinkMaxArraySize;
    }

    public int getLfpShrinkMaxLength() {
        return this.lfpShrinkMaxLength;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean getUseLocalCache() {
        return this.useLocalCache;
    }

    public boolean getIgnoreCache() {
        return this.ignoreCache;
    }

    public boolean getUseFallback() {
        return this.useFallback;
    }

    public boolean getEnableCustomScheduler() {
        return this.enableCustomScheduler;
    }

    public boolean getForceSign() {
        return this.forceSign;
    }

    public boolean getEnableMapiLastInterceptor() {
        return this.enableMapiLastInterceptor;
    }

    public boolean getAddLfpHeader() {
        return this.addLfpHeader;
    }

    /**
     * True only when the config switch is on and MTRisk reports the component available for the
     * MAPI network type. The switch is checked first, so MTRisk is not asked when the switch is
     * off.
     */
    public boolean isRiskComponentAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3829919)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3829919)).booleanValue();
        }
        return this.enableRiskComponent && MTRisk.isAvailable(this.context, MTRisk.NETWORK.MAPI);
    }

    public boolean getWrapSafeRequest() {
        return this.wrapSafeRequest;
    }

    /**
     * Builds a multi-line summary headed by the app id, package name and source, then sends it
     * through MapiLogger.e with the second argument true.
     */
    private void logConfigs(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 219117)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 219117);
            return;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        sb2.append("[").append(getAppId(this.context)).append("/").append(getPackageName(this.context)).append("]").append("[").append(str).append("] MAPI CONFIGS:");
        sb.append(sb2).append("\nForceSign: ").append(this.forceSign).append("\n - ForceSignBlackList: ").append(joinSet(this.forceSignBlackList)).append("\n - Wrap safe request: ").append(this.wrapSafeRequest).append("\nLFP: ").append(this.addLfpHeader).append("\n - LFP RULES: ").append(this.appendLfpPathRule).append("\n - LFP SHRINK MODE: ").append(this.lfpShrinkMode).append("\n - LFP MAX SHRINK LENGTH: ").append(this.lfpShrinkMaxLength).append("\n - LFP MAX SHRINK ARRAY: ").append(this.lfpShrinkMaxArraySize).append("\nENABLE RISK COMPONENT: ").append(this.enableRiskComponent).append("\nENABLE CUSTOM SCHEDULER: ").append(this.enableCustomScheduler);
        MapiLogger.e(sb.toString(), true);
    }

    /**
     * Defaults to true and changes through setEnabled, which the mapi_mtsi listener calls.
     */
    public boolean getEnabled() {
        return this.enabled;
    }
}
