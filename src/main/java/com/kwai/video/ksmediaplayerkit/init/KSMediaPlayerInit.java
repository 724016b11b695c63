/*
 * Starts the media player stack in a fixed order and keeps its settings in step with remote
 * config. initWithCallback first sets up shared helpers and the static cronet fields, then starts
 * AzerothManager and logging. initPrefetchers then picks config providers, loads native libraries
 * and starts the VOD and live SDKs. The last steps register the network receiver, config
 * listeners, cached CDN config and adapter config. They run inline, or through InitTask when the
 * async path is taken. PersonaManager flags decide whether config is read from AzerothManager or
 * RemoteConfigManager. Each VOD config change refreshes CdnDispatcher, VodConfigCenter,
 * PlayerConfig and enableHwDecPlayScene.
 */
package com.kwai.video.ksmediaplayerkit.init;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kwai.middleware.azeroth.AzerothManager;
import com.kwai.middleware.azeroth.config.AzerothConfigListener;
import com.kwai.middleware.azeroth.executor.BackgroundExecutor;
import com.kwai.player.trace.TimestampRecorder;
import com.kwai.video.ksmediaplayeradapter.KSMediaPlayerAdapterConfig;
import com.kwai.video.ksmediaplayerkit.config.AzerothInitConfig;
import com.kwai.video.ksmediaplayerkit.config.ContextHolder;
import com.kwai.video.ksmediaplayerkit.config.LogConfig;
import com.kwai.video.ksmediaplayerkit.config.PlayerAdapterConfig;
import com.kwai.video.ksmediaplayerkit.config.PlayerConfig;
import com.kwai.video.ksmediaplayerkit.logger.KSLogger;
import com.kwai.video.ksmediaplayerkit.logger.LiveReportingLogger;
import com.kwai.video.ksmediaplayerkit.logger.LogManager;
import com.kwai.video.ksmediaplayerkit.logger.LoggerRegistry;
import com.kwai.video.ksmediaplayerkit.logger.ReportingLogger;
import com.kwai.video.ksmediaplayerkit.manifest.CdnDispatcher;
import com.kwai.video.ksmediaplayerkit.utils.KSMediaPlayerUtils;
import com.kwai.video.ksmediaplayerkit.utils.NetworkReceiver;
import com.kwai.video.waynecommon.WayneLog;
import com.kwai.video.waynecommon.config.StrategyConfig;
import com.kwai.video.waynecommon.settings.CronetStorage;
import com.kwai.video.waynecommon.settings.SettingsLogger;
import com.kwai.video.waynecommon.settings.WayneSettings;
import com.kwai.video.waynelive.config.center.ConfigCenter;
import com.kwai.video.waynelive.core.WayneLiveSdk;
import com.kwai.video.waynevod.config.center.VodConfigCenter;
import com.kwai.video.waynevod.core.WayneVodSdk;
import com.kwai.video.waynevod.prefetch.VodPrefetcher;
import com.kwai.video.waynevod.util.VodUtils;
import com.meituan.android.loader.DynLoader;
import com.meituan.cronet.nativec.CronetNativeConfig;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.ConfigChangeListener;
import unnamed.HornConfig;
import unnamed.PerformanceHelper;
import unnamed.PersonaManager;
import unnamed.RemoteConfigManager;
import unnamed.ServiceRegistry;

public class KSMediaPlayerInit {
    public static AtomicInteger initCount = new AtomicInteger(0);
    public static Context appContext;
    /**
     * Comes from the "enableHwDecPlayScene" key inside a VOD config's "config" object. It stays 0
     * until parseHwDecConfig finds that object.
     */
    public static int enableHwDecPlayScene = 0;
    /**
     * Set to "cronet" on every init before LogConfig and both SDKs receive it; the empty default
     * is seen only before the first init.
     */
    public static String cronetType = "";
    /**
     * Filled only when HornConfig enables the arena and ServiceRegistry returns a non-null object;
     * otherwise it keeps its previous value, "" at first.
     */
    public static String cronetConfigJson = "";
    /**
     * loadCronetLibs tries these in this order, loading each one only when DynLoader reports it
     * available.
     */
    private static final String[] dynLoaderLibs = new String[]{"hodor", "aemonplayer"};

    public KSMediaPlayerInit() {
    }

    /**
     * The VOD listeners call this after each change, and it only reparses the hardware-decode
     * setting.
     */
    static void applyVodConfig(String cfgJson) {
        parseHwDecConfig(cfgJson);
    }

    /**
     * InitTask runs this second half of init off the calling thread. It repeats the inline branch
     * of initWithCallback step for step, so any change to one must be copied to the other.
     */
    static void initPlayerAdapter(Context context, String azerothVodCfg, String mtVodCfg) {
        NetworkReceiver.getInstance().register(context);
        registerVodConfigListeners();
        CdnDispatcher.getInstance().loadCachedConfig();
        KSMediaPlayerAdapterConfig.init(context, new PlayerAdapterConfig(azerothVodCfg, mtVodCfg));
    }

    /**
     * Runs after AzerothManager.init, whose config manager the non-secondary branch reads at once.
     */
    private static void registerVodConfigListeners() {
        if (PersonaManager.getInstance().isSecondaryEnabled()) {
            registerMtConfigListeners();
        } else {
            VodConfigCenter.getInstance().setConfigProvider(new StrategyConfig() {
                @Override
                public String getConfig(String key) {
                    return AzerothManager.getInstance().getConfigManager().getConfig(key);
                }
            });
            // Applies the current VOD config once, so CdnDispatcher, PlayerConfig and
            // enableHwDecPlayScene hold values before the listener below is even registered.
            String initialVodConfig = AzerothManager.getInstance().getConfigManager().getConfig("ksvodplayer");
            PlayerConfig.getInstance().refresh();
            CdnDispatcher.getInstance().updatePlayerConfig(initialVodConfig);
            parseHwDecConfig(initialVodConfig);
            // Each change goes to CdnDispatcher, then VodConfigCenter, then PlayerConfig, then the
            // hardware-decode flag, the same order registerMtConfigListeners uses.
            AzerothManager.getInstance().getConfigManager().addConfigListener("ksvodplayer", new AzerothConfigListener() {
                @Override
                public void onConfigChanged(String json) {
                    KSLogger.logInfo("KSMConfInternal", "vod onConfigChanged");
                    CdnDispatcher.getInstance().updatePlayerConfig(json);
                    VodConfigCenter.getInstance().updateConfig("ksvodplayer", json);
                    PlayerConfig.getInstance().refresh();
                    applyVodConfig(json);
                }
            });
            // Live changes go only into ConfigCenter, with no PlayerConfig or CDN refresh.
            AzerothManager.getInstance().getConfigManager().addConfigListener("ksliveplayer", new AzerothConfigListener() {
                @Override
                public void onConfigChanged(String cfgJson) {
                    KSLogger.logInfo("KSMConfInternal", "live onConfigChanged");
                    ConfigCenter.getInstance().updateConfig("ksliveplayer", cfgJson);

                }
            });
        }
    }

    /**
     * Gives the same VOD setup as the other branch, backed by RemoteConfigManager. Live config
     * follows RemoteConfigManager only when the tertiary flag is also on; otherwise it still
     * listens on AzerothManager.
     */
    private static void registerMtConfigListeners() {
        VodConfigCenter.getInstance().setConfigProvider(new StrategyConfig() {
            @Override
            public String getConfig(String key) {
                return RemoteConfigManager.getInstance().getConfig(key);
            }
        });
        // A null or empty initial value is passed on as is; parseHwDecConfig catches the parse
        // failure and leaves enableHwDecPlayScene unchanged.
        String initialVodConfig = RemoteConfigManager.getInstance().getConfig("ksvodplayer");
        KSLogger.logWarn("KSMConfInternal", "vod getPlayerConfig");
        PlayerConfig.getInstance().refresh();
        CdnDispatcher.getInstance().updatePlayerConfig(initialVodConfig);
        parseHwDecConfig(initialVodConfig);
        RemoteConfigManager.getInstance().addListener("ksvodplayer", new ConfigChangeListener() {
            @Override
            public void onConfigChanged(String json) {
                KSLogger.logWarn("KSMConfInternal", "vod onMtConfigChanged");
                CdnDispatcher.getInstance().updatePlayerConfig(json);
                VodConfigCenter.getInstance().updateConfig("ksvodplayer", json);
                PlayerConfig.getInstance().refresh();
                applyVodConfig(json);
            }
        });
        // Live config comes either from the remote config service or from Azeroth
        if (PersonaManager.getInstance().isTertiaryEnabled()) {
            ConfigCenter.getInstance().setConfigProvider(new StrategyConfig() {
                @Override
                public String getConfig(String key) {
                    return RemoteConfigManager.getInstance().getConfig(key);
                }
            });
            RemoteConfigManager.getInstance().addListener("ksliveplayer", new ConfigChangeListener() {
                @Override
                public void onConfigChanged(String json) {
                    // Only non-empty JSON is logged, but ConfigCenter receives every value,
                    // including empty or null.
                    if (!TextUtils.isEmpty(json)) {
                        KSLogger.logWarn("KSMConfInternal", "live onMtConfigChanged: " + json);
                    }

                    ConfigCenter.getInstance().updateConfig("ksliveplayer", json);
                }
            });
        } else {
            AzerothManager.getInstance().getConfigManager().addConfigListener("ksliveplayer", new AzerothConfigListener() {
                @Override
                public void onConfigChanged(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        KSLogger.logWarn("KSMConfInternal", "live onKsConfigChanged: " + json);
                    }

                    ConfigCenter.getInstance().updateConfig("ksliveplayer", json);
                }
            });
        }
    }

    /**
     * Example: {"config":{"enableHwDecPlayScene":2}} sets 2. {"config":{}} resets to 0, because
     * optInt falls back to its default. {"other":1} keeps the old value, because there is no
     * config object.
     */
    private static void parseHwDecConfig(String cfgJson) {
        KSLogger.logInfo("KSMConfInternal", "updateEnableHwDecPlayScene");

        try {
            JSONObject allConfig = new JSONObject(cfgJson);
            JSONObject playerConfig = allConfig.optJSONObject("config");
            if (playerConfig != null) {
                enableHwDecPlayScene = playerConfig.optInt("enableHwDecPlayScene", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no WayneSettings, no executor is installed, and only a main-thread call takes the async
     * path.
     */
    public static void init(@NonNull Context context, String azerothVodCfg, String mtVodCfg, boolean isSync) {
        initWithCallback(context, azerothVodCfg, mtVodCfg, isSync, (WayneSettings) null);
    }

    /**
     * On the async path, the network receiver, config listeners and adapter config may still be
     * pending when this returns.
     */
    public static void initWithCallback(@NonNull Context context, String azerothVodCfg, String mtVodCfg, boolean isSync, WayneSettings settings) {
        if (settings != null) {
            settings.setExecutor(AsyncExecutor.INSTANCE);
        }

        if (context != null) {
            PersonaManager.getInstance().initInBackground(context);
        }

        // Each mark uses elapsedRealtime, which keeps counting through device sleep, so phase gaps
        // stay comparable.
        TimestampRecorder.getInstance().record("sdkStart", SystemClock.elapsedRealtime());
        PerformanceHelper.init(context);
        KSMediaPlayerUtils.init(context, mtVodCfg);
        ContextHolder.init(context);
        CronetStorage.init(context);
        appContext = context;
        HornConfig.getInstance().isSwitchAegonEnabled();
        cronetType = "cronet";
        // A lookup failure, including a value that fails the JSONObject cast, is logged and leaves
        // cronetConfigJson as it was.
        if (HornConfig.getInstance().isCronetArenaEnabled()) {
            try {
                JSONObject cronetConfig = (JSONObject) ServiceRegistry.getInstance(context).getValue("ab_arena_mtcronet_media_config_android");
                if (cronetConfig != null) {
                    cronetConfigJson = cronetConfig.toString();
                }
            } catch (Throwable e) {
                WayneLog.error("KSMConfInternal", "cronet arena get json error=" + e);
            }
        }
        WayneLog.debug("KSMConfInternal", "1. cronetConfig, cronetType: " + cronetType + ", sCronetConfigJson: " + cronetConfigJson);
        // AzerothManager must start before initPrefetchers and the listener registration, both of
        // which may read config through its config manager.
        AzerothManager.getInstance().init(new AzerothInitConfig(context, azerothVodCfg));
        LogManager.getInstance().init(context);
        LoggerRegistry.getInstance().setLogListener(new ReportingLogger(context));
        LogConfig.setCronetType(cronetType);
        // Needs cronetType and cronetConfigJson already set, because it copies them into both
        // SDKs.
        initPrefetchers(context, isSync, settings);
        TimestampRecorder.getInstance().record("azerothStart", SystemClock.elapsedRealtime());
        // On the main thread, or when the settings ask for it, the rest of the setup runs in the background
        if (isMainThread() || isAsyncInit(settings)) {
            SettingsLogger.log("KSMediaPlayerConfigInternal_updateConfig", "异步初始化");
            KSLogger.logWarn("KSMConfInternal", "init in main thread, init some unimportant config async");
            // InitTask calls initPlayerAdapter, which runs the same four steps as the else branch,
            // on a background thread.
            BackgroundExecutor.execute(new InitTask(context, azerothVodCfg, mtVodCfg));
        } else {
            SettingsLogger.log("KSMediaPlayerConfigInternal_updateConfig", "同步初始化");
            NetworkReceiver.getInstance().register(context);
            registerVodConfigListeners();
            CdnDispatcher.getInstance().loadCachedConfig();
            KSMediaPlayerAdapterConfig.init(context, new PlayerAdapterConfig(azerothVodCfg, mtVodCfg));
        }

        // On the async path these marks are taken just after InitTask is scheduled, so they leave
        // out the deferred work.
        TimestampRecorder.getInstance().record("azerothEnd", SystemClock.elapsedRealtime());
        TimestampRecorder.getInstance().record("sdkEnd", SystemClock.elapsedRealtime());
    }

    public static void initVodUtil() {
        VodUtils.init();
    }

    public static boolean isVodReady() {
        return WayneVodSdk.isInitialized();
    }

    /**
     * Returns -1 without calling VodUtils while the VOD SDK is not initialised; the long variant
     * returns -1L the same way.
     */
    public static int getVodIntProperty(int key, String value) {
        return !isVodReady() ? -1 : VodUtils.getIntProperty(key, value);
    }

    public static long getVodLongProperty(int key, String value) {
        return !isVodReady() ? -1L : VodUtils.getLongProperty(key, value);
    }

    /**
     * Loads the cronet native config first, then each available library in order. An Exception
     * stops the loop and is logged here at debug level.
     */
    private static void loadCronetLibs() {
        try {
            CronetNativeConfig.loadSo(appContext);

            for (String libName : dynLoaderLibs) {

                if (DynLoader.available(libName, 1)) {
                    WayneLog.debug("KSMConfInternal", "1. cronetConfig-live, loadAllLibrary:DynLoader.available: " + libName + "  " + DynLoader.load(libName));
                }
            }
        } catch (Exception e) {
            WayneLog.debug("KSMConfInternal", "1. cronetConfig, loadCronetNativeConfig.loadSo failed!");
        }

    }

    /**
     * True only when settings are given and report HTTP DNS enabled; with null settings, only the
     * thread check decides.
     */
    private static boolean isAsyncInit(WayneSettings settings) {
        return settings != null && settings.isHttpDnsEnabled() ? true : false;
    }

    private static void initPrefetchers(Context context, boolean isSync, WayneSettings settings) {
        if (PersonaManager.getInstance().isSecondaryEnabled()) {
            // The VOD provider follows the secondary flag, as the choice of VOD listener does.
            WayneVodSdk.setConfigProvider(MtVodConfigProvider.INSTANCE);
        } else {
            WayneVodSdk.setConfigProvider(AzerothVodConfigProvider.INSTANCE);
        }

        WayneVodSdk.setLogger(new ReportingLogger(context));

        try {
            loadCronetLibs();
        } catch (Exception e) {
            KSLogger.logError("KSMConfInternal", "load all lib error=", e);
        }

        WayneVodSdk.setCronetType(cronetType);
        WayneVodSdk.setCronetConfigJson(cronetConfigJson);
        // isSync reaches only this call; it has no effect on which branch initWithCallback takes.
        WayneVodSdk.init(context, settings, isSync);
        TimestampRecorder.getInstance().record("prefetcherStart", SystemClock.elapsedRealtime());
        VodPrefetcher.getInstance().init(context);
        WayneLiveSdk.setCronetType(cronetType);
        WayneLiveSdk.setCronetConfigJson(cronetConfigJson);
        WayneLiveSdk.setLogger(new LiveReportingLogger(context));
        // The live provider depends only on the tertiary flag, whatever the secondary flag is.
        if (PersonaManager.getInstance().isTertiaryEnabled()) {
            WayneLiveSdk.setConfigProvider(MtLiveConfigProvider.INSTANCE);
        } else {
            WayneLiveSdk.setConfigProvider(AzerothLiveConfigProvider.INSTANCE);
        }

        WayneLiveSdk.init(context, settings);
        TimestampRecorder.getInstance().record("prefetcherEnd", SystemClock.elapsedRealtime());
    }

    private static boolean isMainThread() {
        // myLooper returns null on a thread without a Looper, so such threads always compare
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * These lookups back the singleton providers: the Azeroth pair and the Mt pair each read one
     * store for both live and VOD.
     */
    static String getAzerothLiveConfig(String key) {
        return AzerothManager.getInstance().getConfigManager().getConfig(key);
    }

    static String getMtLiveConfig(String key) {
        return RemoteConfigManager.getInstance().getConfig(key);
    }

    static String getAzerothVodConfig(String key) {
        return AzerothManager.getInstance().getConfigManager().getConfig(key);
    }

    static String getMtVodConfig(String key) {
        return RemoteConfigManager.getInstance().getConfig(key);
    }

}
