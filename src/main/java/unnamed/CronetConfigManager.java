/*
 * Keeps the process-wide network engine configuration in static fields and uses it to decide
 * whether and how to start the Cronet engine. setEnvironment, or initEnvironment which builds an
 * EnvironmentProvider and calls it, has to run first: it stores the environment, registers a Horn
 * listener, parses Horn's disk cache and starts the engine from it. Each later successful Horn
 * callback runs onHornUpdate, then parseConfig, then initCronetEngine, which replaces the shared
 * config and may swap the engine. initialize then hands the config to native code and wires up
 * metrics, network status and DNS prefetch. The flag getters read either the live config or the
 * first snapshot kept by loadConfig, and return defaults when no config exists.
 */
package unnamed;

import J.N;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.cronet.nativec.CronetNativeDNS;
import com.meituan.cronet.priority.CronetInnerServiceImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.meituan.net.meituan.MTRequestMetricsReportAdaptor;

public class CronetConfigManager {
    /**
     * Null until setEnvironment runs; getAppType, getCi and getUuid then return -1, -1 and ""
     * instead of asking it.
     */
    public static volatile EnvironmentProvider environment;
    /**
     * Application context taken from the environment. While it is null, shouldInitInProcess
     * returns false and parseConfig skips its merge step.
     */
    public static volatile Context appContext;
    /**
     * configTag of the config the engine was last installed with; initCronetEngine compares
     * against it to skip reinstalling an identical config.
     */
    public static volatile String lastInitConfig;
    /**
     * Startup progress as written in this class: 1 environment set, 2 Horn answered, 3 parse
     * failed, 4 config disabled, 5 library loaded, 8 engine installed, 9 engine creation returned
     * null.
     */
    public static volatile int initState = 0;
    public static final Gson gson;
    /**
     * retryConfig of the last config that applyConfig handled with a non-null tempConfig; a config
     * without tempConfig leaves it as it was.
     */
    public static volatile JsonObject extraConfig;
    /**
     * Set by parseConfig only when the merge step runs, that is when isGlobalEnabled is true and
     * appContext is present.
     */
    public static volatile String innerServiceToken;
    /**
     * Empty means not computed yet or not derivable; getVersionTag recomputes on every call while
     * it stays empty.
     */
    public static volatile String versionTag;
    public static final Random random = new Random();
    /**
     * Set to true only at the end of a setEnvironment run that did not throw, so a failed run can
     * be repeated.
     */
    public static volatile boolean initialized;
    /**
     * Starts true and is cleared the first time initCronetEngine installs an engine.
     */
    public static volatile boolean pendingEngineInit;
    /**
     * Live config, replaced by each successful parseConfig and set to null when parsing fails.
     */
    public static volatile NetConfig config;
    public static volatile boolean legacyFlag;
    public static volatile boolean debugFlag;
    /**
     * First result of loadConfig. Once non-null it is never replaced, so getHornBoolean and
     * isInterceptEnabled keep reading that first snapshot after later Horn updates.
     */
    public static final AtomicReference<NetConfig> cachedConfigRef;
    public static final AtomicBoolean loadingFlag;
    /**
     * Passed to every PatchProxy check below; each method runs its own body only when
     * PatchProxy.isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3114671245950271163L);
        // Empty strings stand for "not known yet" rather than null, so TextUtils.isEmpty checks
        // cover both cases.
        versionTag = "";
        innerServiceToken = "";
        gson = new Gson();
        initialized = false;
        pendingEngineInit = true;
        legacyFlag = false;
        debugFlag = false;
        cachedConfigRef = new AtomicReference<>();
        loadingFlag = new AtomicBoolean();
    }


    /**
     * Call after setEnvironment, since getConfig, getAppType and getUuid all depend on the
     * environment being present.
     */
    public static void initialize(Context context) {
        Object[] args = { context };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2269961)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2269961);
        } else {
            // A throw from any step below is printed and skips every later step; for example, a
            // failure in installMetricsAdaptor leaves the network listener and DNS prefetch unset.
            try {
                // Before any Horn callback, getConfig falls back to loadConfig and so to Horn's
                // disk cache; the result may be null, which applyConfig and initNativeDns both
                // tolerate.
                NetConfig config = getConfig();
                applyConfig(config);
                installMetricsAdaptor();
                if (isNqeReportDolphinEnabled()) {
                    NetworkQualityManager.getInstance().registerListener();
                }

                registerNetworkListener();
                initNativeDns(context);

                // Without an environment these values would be -1 and "", so the native call is
                // skipped entirely.
                if (environment != null) {
                    N.M5xW7o9E(String.valueOf(getAppType()), getUuid(), environment.getNativeInitParams());
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the raw configTag to N.MsnFAHSK first. When tempConfig is null it stops there, so
     * extraConfig and the second native call keep their earlier values.
     */
    public static void applyConfig(NetConfig config) {
        Object[] args = { config };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2996798)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2996798);
        } else if (config != null) {
            try {
                N.MsnFAHSK(config.configTag);
                if (config.tempConfig == null) {
                    return;
                }

                // extraConfig is assigned before the second native call, so it is updated even if
                // that call throws.
                extraConfig = config.retryConfig;
                N.MHdAeiBK(config.tempConfig.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void installMetricsAdaptor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8041728)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8041728);
        } else {
            // The method reference makes reportMetrics the reporter. It is assigned only after
            // N.MVfcgPQi returns, so if that call throws, the reporter is not installed.
            MTRequestMetricsReportAdaptor.a reporter = CronetConfigManager::reportMetrics;
            N.MVfcgPQi();
            MTRequestMetricsReportAdaptor.a = reporter;
        }
    }


    public static boolean isInternalTestEnv() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8678020)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8678020);
        } else {
            // false whenever no environment has been set.
            return environment != null && environment.isInternalTest();
        }
    }


    private static boolean isRetrofitMetricxEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16585371)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16585371);
        } else {
            // Goes through getHornBoolean, which reads the loadConfig snapshot, so a later Horn
            // update does not change this answer.
            return getHornBoolean("is_retrofit_metricx_enable", false);
        }
    }


    private static boolean isFixRedirectEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2205697)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2205697);
        } else {
            return getHornBoolean("is_fix_redirect_enable", false);
        }
    }


    public static boolean isNqeReportDolphinEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16535077)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16535077);
        } else {
            // Goes through readBooleanConfig, which reads the live config, so this answer can
            // change after each Horn update.
            return readBooleanConfig("nqe_report_dolphin_enable", false);
        }
    }


    public static boolean isComplexConnectApiEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7276508)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7276508);
        } else {
            return readBooleanConfig("complex_connect_api_enable", false);
        }
    }

    private static void reportMetrics(RequestMetrics metrics, org.chromium.meituan.net.impl.c callback) {
        Object[] args = new Object[] { metrics, callback };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10602334)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10602334);
        } else {
            // Forwards each metrics record and its callback, together with two fixed strings, to
            // the object that a.g() returns.
            com.meituan.cronet.nativec.a.g().j(metrics, callback, "mt-cronet-inner/1.0", "cronet");
        }
    }

    /**
     * A failed Horn callback is ignored entirely, leaving config, the engine and initState
     * unchanged.
     */
    private static void onHornUpdate(boolean success, String config) {
        Object[] args = new Object[] { new Byte(success ? (byte) 1 : (byte) 0), config };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1086818)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1086818);
        } else if (success) {
            // Only raised to 2, never lowered, so a later callback does not pull an installed
            // state such as 8 back down.
            if (initState < 2) {
                setInitState(2);
            }

            // If parsing fails, config becomes null and initCronetEngine does nothing, so the
            // engine that is already running is kept.
            parseConfig(config);
            initCronetEngine();
        }
    }

    private static void onNetworkStatusChanged(NetMonitorStatus status) {
        Object[] args = new Object[] { status };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11180986)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11180986);
        } else {
            try {
                // Status changes that arrive before the native library is loaded are dropped, and
                // any error here is swallowed so the monitor's callback never throws.
                if (CronetSwitch.isLibraryLoaded()) {
                    N.Mr9UpVN5(status.getType());
                }
            } catch (Throwable ignored) {
            }

        }
    }

    /**
     * Null or empty input leaves the current config untouched.
     */
    private static void parseConfig(String configData) {
        Object[] args = new Object[] { configData };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6564444)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6564444);
        } else if (!TextUtils.isEmpty(configData)) {
            try {
                // isGlobalEnabled reads the abtestConfig of the previous config. On a first parse,
                // config is still null, so the raw data is parsed without merging.
                if (isGlobalEnabled() && appContext != null) {
                    String abtestConfig = CronetInnerServiceImpl.getAbtestCipKey(appContext);
                    List<String> expList = getExpList();
                    // Merges the experiment list, the incoming data and the A/B config string into
                    // one JSON string before parsing.
                    configData = CronetUtils.mergeJsonStrings(gson, expList, configData, abtestConfig);
                    innerServiceToken = CronetInnerServiceImpl.getStrategyCipKey(appContext);
                }

                config = gson.fromJson(configData, NetConfig.class);
                // Keeps the exact (possibly merged) string, which applyConfig passes to native
                // code and initCronetEngine compares against lastInitConfig.
                config.configTag = configData;
            } catch (Exception e) {
                // A failure discards the previous config as well, so every getter falls back to
                // its default until the next successful parse.
                config = null;
                // Guarded so a failure after the engine reached 8 or 9 does not overwrite that
                // state.
                if (initState < 3) {
                    setInitState(3);
                }

                ErrorMonitor.report("horn_parse_fail", e.getMessage(), Log.getStackTraceString(e));
            }

        }
    }


    public static void initNativeDns(Context ctx) {
        Object[] args = new Object[] { ctx };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14347090)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14347090);
        } else {
            NetConfig config = getConfig();
            // DNS prefetch runs only when the config has a prednsqueryConfig section; with no
            // config or no section, nothing is started.
            if (config != null) {
                JsonObject prednsqueryConfig = config.prednsqueryConfig;
                if (prednsqueryConfig != null) {
                    CronetNativeDNS.i(ctx, prednsqueryConfig);
                }
            }
        }
    }

    public static boolean isCronetEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6513575)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6513575);
        } else if (config == null) {
            return false;
        } else {
            // Both enable and quicEnable must be true; a null config counts as disabled.
            return config.enable && config.quicEnable;
        }
    }

    /**
     * No guard here; callers that must not lower the state compare against initState first.
     */
    public static void setInitState(int state) {
        initState = state;
    }

    public static boolean isPreloadEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7423861)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7423861);
        } else if (config == null) {
            return false;
        } else {
            // Reports config.useComplexConnect; false when there is no config.
            return config.useComplexConnect;
        }
    }

    public static boolean isInterceptEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14074904)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14074904);
        } else {
            // Reads the loadConfig snapshot rather than the live config.
            NetConfig config = loadConfig();
            return config != null && config.useDynSoNew;
        }
    }

    /**
     * Returns the memoized snapshot if one exists. Otherwise it parses Horn's disk cache and
     * memoizes the resulting config; a null result is not kept, so the next call tries again.
     */
    private static NetConfig loadConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13785685)) {
            return (NetConfig) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13785685);
        } else if (cachedConfigRef.get() != null) {
            return cachedConfigRef.get();
        } else if (environment == null) {
            return null;
        } else {
            // Fall back to the last config Horn cached on disk
            String cachedConfig = Horn.accessCache(environment.getHornType());
            if (!TextUtils.isEmpty(cachedConfig)) {
                // parseConfig writes the shared config field, so this also replaces the live
                // config with the cached one. When the cache is empty, whatever config already
                // holds is what gets memoized.
                parseConfig(cachedConfig);
            }

            cachedConfigRef.set(config);
            return config;
        }
    }

    public static boolean isDowngraded() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1249648)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1249648);
        } else if (config == null) {
            return false;
        } else {
            // Reports config.checkSameSchemeRedirect; false when there is no config.
            return config.checkSameSchemeRedirect;
        }
    }

    /**
     * Does nothing without a config. A disabled config only records state 4, and a process that
     * shouldInitInProcess rejects is skipped silently; in both cases any existing engine stays.
     */
    public static void initCronetEngine() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6227064)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6227064);
        } else if (config != null) {
            if (!config.enable) {
                setInitState(4);
            } else if (!shouldInitInProcess(config)) {
            } else {
                // Called on every run; the loaded check below decides whether to go on.
                CronetSwitch.loadLibrary(appContext);
                if (CronetSwitch.isLibraryLoaded()) {
                    // Keeps 8 when an engine is already installed, so a re-run with a new config
                    // does not report an earlier state.
                    if (initState != 8) {
                        setInitState(5);
                    }

                    // The engine is built before the duplicate check, so an identical config still
                    // creates an engine that is then not installed.
                    org.chromium.meituan.net.h engine = CronetEngineHolder.getInstance().createEngine(config);
                    if (engine != null) {
                        // Skip when the engine already runs with this exact config
                        if (!TextUtils.isEmpty(lastInitConfig) && lastInitConfig.equals(config.configTag)) {
                            return;
                        }

                        // Recorded before setEnabled so a concurrent identical run sees the tag as
                        // early as possible; the engine then goes to the holder with the config it
                        // was built from.
                        lastInitConfig = config.configTag;
                        CronetEngineHolder.getInstance().setEngine(engine, config);
                        setInitState(8);
                        if (pendingEngineInit) {
                            pendingEngineInit = false;
                        }
                    } else {
                        // lastInitConfig is not updated on this path, so a later run with the same
                        // config will try again.
                        setInitState(9);
                    }

                    CronetUtils.logWarn("init cronet so ok , engine " + (engine == null ? " is null" : "ok"));
                } else {
                    CronetUtils.logWarn("init cronet so failed");
                }

            }
        }
    }

    private static boolean isMtStreamingEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6735135)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6735135);
        } else {
            // Read from the loadConfig snapshot through getHornBoolean.
            return getHornBoolean("enable_mt_streaming", false);
        }
    }

    public static JsonObject getExtraJson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 585351)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 585351);
        } else {
            NetConfig config = CronetConfigManager.config;
            // The abtestConfig section, which feeds isGlobalEnabled and getExpList; null without a
            // config.
            return config == null ? null : config.abtestConfig;
        }
    }

    public static int getAppType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7927017)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7927017);
        } else {
            // -1 when no environment has been set.
            return environment == null ? -1 : environment.getAppType();
        }
    }

    public static int getSampleRate() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5229618)) {
            return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5229618);
        } else {
            NetConfig config = CronetConfigManager.config;
            // Defaults to 100 while no config is loaded.
            return config == null ? 100 : config.babelReportRate;
        }
    }

    public static String getVersionTag() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8971642)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8971642);
        } else {
            // Example: version name "12.5.3" splits into ["12","5","3"], giving versionPrefix +
            // ".5". A name without a dot, such as "12", throws on fields[1] and leaves the tag
            // empty, so the next call tries again.
            if (TextUtils.isEmpty(versionTag)) {
                String versionName = AppInfo4.getVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    try {
                        String[] fields = versionName.split("\\.");
                        versionTag = AppInfo4.versionPrefix + "." + fields[1];
                    } catch (Throwable ignored) {
                        versionTag = "";
                    }
                }
            }

            return versionTag;
        }
    }

    private static boolean getHornBoolean(String key, boolean defaultVal) {
        Object[] args = new Object[] { key, new Byte(defaultVal ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        // Reads tempConfig of the loadConfig snapshot; compare readBooleanConfig, which reads the
        // live config.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 7311928) ? (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7311928) : readBoolean(loadConfig(), key, defaultVal);
    }

    public static long getCi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10415421)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10415421);
        } else {
            // -1 when no environment has been set.
            return environment == null ? -1L : environment.getCi();
        }
    }

    public static NetConfig getConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16539790)) {
            return (NetConfig) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16539790);
        } else {
            // Prefers the live config; before any parse it falls back to the disk-cache snapshot.
            return config != null ? config : loadConfig();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static List<String> getExpList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7755558)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7755558);
        } else {
            // Returns null, never an empty list, when there is no config, no exp_list, or
            // malformed data. Example: ["a","b"] gives [a, b], while ["a",{}] gives null because
            // getAsString throws on the object.
            try {
                JsonObject json = getExtraJson();
                if (json == null) {
                    return null;
                } else if (!json.has("exp_list")) {
                    return null;
                } else {
                    // Gson's getAsJsonArray throws when exp_list is not an array; the catch below
                    // turns that into null.
                    JsonArray expArray = json.get("exp_list").getAsJsonArray();
                    if (expArray == null) {
                        return null;
                    } else {
                        List<String> list = new ArrayList();

                        for (JsonElement ele : expArray) {
                            list.add(ele.getAsString());
                        }

                        return list;
                    }
                }
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    /**
     * Returns defaultVal when the config, its tempConfig or the key is missing, or when the value
     * is not a primitive.
     */
    private static boolean readBoolean(NetConfig config, String key, boolean defaultVal) {
        Object[] args = new Object[] { config, key, new Byte(defaultVal ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14700364)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14700364);
        } else if (config == null) {
            return defaultVal;
        } else {
            try {
                JsonObject json = config.tempConfig;
                if (json == null) {
                    return defaultVal;
                } else if (!json.has(key)) {
                    return defaultVal;
                } else {
                    JsonElement ele = json.get(key);
                    // Gson parses string primitives as booleans, so {"k":"true"} gives true,
                    // {"k":1} gives false, and {"k":{}} gives defaultVal.
                    return ele != null && ele.isJsonPrimitive() ? ele.getAsBoolean() : defaultVal;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return defaultVal;
            }
        }
    }

    public static void registerNetworkListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12449877)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12449877);
        } else {
            try {
                // Pushes the current network type once so native code has a starting value before
                // any change event; this happens only if the library is already loaded.
                int startStatus = NetStatusMonitor.getInstance().getStatus().getType();
                if (CronetSwitch.isLibraryLoaded()) {
                    N.Mr9UpVN5(startStatus);
                }

                // Later changes arrive through onNetworkStatusChanged. Any failure while
                // registering is swallowed, so initialize goes on to DNS setup.
                NetStatusMonitor.getInstance().addStatusListener((status) -> {
                    onNetworkStatusChanged(status);
                });
            } catch (Throwable ignored) {
            }

        }
    }

    public static boolean isLogListenerEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        // Reads the live config through readBooleanConfig, defaulting to false.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 8768381) ? (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8768381) : readBooleanConfig("is_add_log_listener", false);
    }

    private static boolean readBooleanConfig(String key, boolean defaultVal) {
        Object[] args = new Object[] { key, new Byte(defaultVal ? (byte) 1 : (byte) 0) };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        // Reads tempConfig of the live config field, so the result follows each Horn update.
        return PatchProxy.isSupport(args, null, changeQuickRedirect, 3451973) ? (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3451973) : readBoolean(config, key, defaultVal);
    }


    public static List<String> getExtraList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12347547)) {
            return (List) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12347547);
        } else {
            // Returns null rather than an empty list when there are no hints.
            return config != null && config.quicHints != null && !config.quicHints.isEmpty() ? config.quicHints : null;
        }
    }

    public static String getUuid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6226459)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6226459);
        } else {
            // Empty string when no environment has been set.
            return environment == null ? "" : environment.getUuid();
        }
    }


    /**
     * Null is ignored. Only the first run that finishes without throwing takes effect; later calls
     * return at once.
     */
    public static void setEnvironment(EnvironmentProvider env) {
        Object[] args = new Object[] { env };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3516580)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3516580);
        } else if (env != null) {
            // Checked outside the lock to skip locking once set up, and again inside it so two
            // racing callers cannot both run the setup.
            if (!initialized) {
                synchronized (CronetConfigManager.class) {
                    if (initialized) {
                        return;
                    }

                    try {
                        // Must be stored before loadConfig below, which needs the environment's
                        // Horn type to read the cache.
                        environment = env;
                        if (initState < 1) {
                            setInitState(1);
                        }

                        Context context = env.getContext();
                        // Stores the application context, not the context passed in, and null if
                        // the environment has none.
                        appContext = context != null ? context.getApplicationContext() : null;
                        HashMap<String, Object> extras = new HashMap();
                        extras.put("ci", getCi());
                        extras.put("buildVersion", getVersionTag());
                        // A fresh random seed from 0 to 9999 is sent with every registration
                        // attempt.
                        extras.put("abSeed", new Random().nextInt(10000));
                        Horn.register(env.getHornType(), (success, config) -> {
                            onHornUpdate(success, config);
                        }, extras);
                        // Starts the engine from the disk cache right away instead of waiting for
                        // Horn to answer; loadConfig has already parsed into config, which
                        // initCronetEngine reads.
                        NetConfig netConfig = loadConfig();
                        if (netConfig != null) {
                            initCronetEngine();
                        }

                        // These three flags are read once, from the loadConfig snapshot; later
                        // Horn updates do not refresh them.
                        HornSettings.setFixRedirectEnabled(isFixRedirectEnabled());
                        HornSettings.setMtStreamingEnabled(isMtStreamingEnabled());
                        MetricxSwitch.setRetrofitMetricxEnabled(isRetrofitMetricxEnabled());
                        initialized = true;
                        return;
                    } catch (Throwable e) {
                        // initialized stays false here, so a later call repeats the whole setup,
                        // including the Horn registration.
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }


    public static void initEnvironment(Context ctx) {
        Object[] args = new Object[] { ctx };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16254153)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16254153);
        } else if (ctx != null) {
            setEnvironment(new EnvironmentProvider() {
                @Override
                public int getAppType() {
                    // This provider always reports app type 10.
                    return 10;
                }

                @Override
                public long getCi() {
                    // The city the app shell is set to; -1 while none is set or it is not a number.
                    try {
                        return Long.parseLong(AppShellGlobal.getCityId());
                    } catch (NumberFormatException e) {
                        return -1L;
                    }
                }

                @Override
                public Context getContext() {
                    return ctx.getApplicationContext();
                }

                @Override
                public String getUuid() {
                    // The UUID is fetched synchronously on each call.
                    return GetUUID.getInstance().getSyncUUID(ctx.getApplicationContext(), null);
                }

                @Override
                public boolean isInternalTest() {
                    // True only when AppInfo4.channel equals this fixed channel string.
                    return "meituaninternaltest".equals(AppInfo4.channel);
                }
            });
            // Loads the native library right after setup; setEnvironment may already have loaded
            // it while starting the engine from cache.
            CronetSwitch.loadLibrary(ctx);
        }
    }

    public static boolean isGlobalEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7262425)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7262425);
        } else {
            try {
                JsonObject json = getExtraJson();
                if (json == null) {
                    return false;
                } else if (!json.has("enable")) {
                    return false;
                } else {
                    JsonElement ele = json.get("enable");
                    // A non-primitive "enable" makes getAsBoolean throw, which the catch turns
                    // into false.
                    return ele.getAsBoolean();
                }
            } catch (Throwable ignored) {
                return false;
            }
        }
    }

    /**
     * Needs appContext: the main process always qualifies, and any other process qualifies only
     * when processNameList names it.
     */
    public static boolean shouldInitInProcess(NetConfig config) {
        Object[] args = new Object[] { config };
        ChangeQuickRedirect changeQuickRedirect = CronetConfigManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 10885967)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 10885967);
        } else if (appContext == null) {
            return false;
        } else if (ProcessUtils.isMainProcess(appContext)) {
            return true;
        } else {
            // Secondary processes only when listed in the config
            List<String> processList = config.processNameList;
            // Example: with processNameList ["app:push"], a process named "app:push" returns true;
            // a null or empty list returns false.
            return processList != null && !processList.isEmpty() && processList.contains(ProcessUtils.getCurrentProcessName());
        }
    }

}
