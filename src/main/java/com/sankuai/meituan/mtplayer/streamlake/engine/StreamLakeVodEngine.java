/*
 * Wraps the KS media player kit as an on-demand video player engine. The static ksInit sets up the
 * kit once per process under a class lock, records start and end times, and installs fixed network
 * callbacks; registerLicense later sends those times as a tracking event. Each instance's init
 * loads a log report config, and its callback may install one process-wide listener that filters
 * kit logs by level and passes them to printLog.
 */
package com.sankuai.meituan.mtplayer.streamlake.engine;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerConfig;
import com.kwai.video.ksmediaplayerkit.logger.KSMediaPlayerLogListener;
import com.sankuai.meituan.player.vodlibrary.utils.NetworkQualityUtil;

import java.util.HashMap;

import unnamed.AppConfig14;
import unnamed.AppContextHolder2;
import unnamed.BasePlayerEngine;
import unnamed.EventTracker3;
import unnamed.LiveLog2;
import unnamed.LiveProviderConfig;
import unnamed.LogReportConfig2;
import unnamed.MTVodPlayerWrapper;
import unnamed.NetworkInfoRegistry;
import unnamed.NetworkStatusManager;
import unnamed.PairHolder;
import unnamed.PlayerConfig;
import unnamed.PrintModes;

public class StreamLakeVodEngine extends BasePlayerEngine {
    public Context appContext;
    public PairHolder config;
    public String[] nativeLibs; // 引擎需要加载的so文件名

    /**
     * Written by ksInit. The start time keeps its first nonzero value across calls, and the end
     * time is set only after an init succeeds; both stay 0 until then.
     */
    public static long startTimeMillis,endTimeMillis;

    /**
     * Process-wide once-flags: ksInitialized is set only after every init step succeeds, and
     * logListenerSet stops later engine instances from installing a second listener.
     */
    public static volatile boolean ksInitialized = false;
    public static boolean licenseRegistered = false;
    public static volatile boolean logListenerSet = false;


    public StreamLakeVodEngine() {
        nativeLibs = new String[]{"ffmpeg", "c++_shared", "cpu-info", "hodor", "cjson", "aemonplayer"};
    }

    /**
     * May be called repeatedly. A call that finds ksInitialized set returns before doing anything
     * else, while a call whose init threw leaves the flag false, so the next call retries.
     */
    @Keep
    public static void ksInit(Context mAppContext) {
        PlayerConfig.getInstance().init(mAppContext);

        // Only the first call stamps the start time, so a retry after a failed init still measures
        // from the earliest attempt.
        startTimeMillis = startTimeMillis>0?startTimeMillis:System.currentTimeMillis();
        new StringBuilder().append("ksInit: start ").append(System.currentTimeMillis());
        if(ksInitialized){
            return;
        }
        // Double-checked: the volatile read above skips the lock once init is done, and this check
        // stops a thread that waited on the lock from initializing again.
        synchronized (StreamLakeVodEngine.class){
            if(ksInitialized){
                return;
            }
            try{


            boolean enableAsyncInit = false;
            // Asynchronous init is used only when both the app switch and the provider setting
            // allow it.
            if(AppConfig14.getInstance().isAsyncInitEnabled()){
                enableAsyncInit = LiveProviderConfig.isCronetInitAsync();
                new StringBuilder().append("ksInit: enableAsyncInit ").append(enableAsyncInit);
            }

            // With the strategy switch on, config parsing and other init work are forced
            // asynchronous, kit logging follows the debug flag and the vod config is passed in;
            // otherwise the three-argument init is used.
            if (AppConfig14.getInstance().isInitStrategyEnabled()) {
                /*
                支持KSConfigInitStrategy、HornVodConfig的init方法
                 */
                KSMediaPlayerConfig.init(mAppContext.getApplicationContext(), "YOUR_APP_ID", "", enableAsyncInit, new KSMediaPlayerConfig.KSConfigInitStrategy()
                        .setForceAsyncOtherInit(true)
                        .setForceAsyncParseLiveConfig(true)
                        .setForceAsyncParseVodConfig(true)
                        .setForceAsyncParseAegonConfig(true)
                        .setOpenLog(AppContextHolder2.getInstance().isDebug())
                        .setHornVodConfig(AppConfig14.getInstance().getHornVodConfig()));
            } else {
                KSMediaPlayerConfig.init(mAppContext.getApplicationContext(), "YOUR_APP_ID", "");
            }
            KSMediaPlayerConfig.setEnableForcePendingVideoReady(false);
            // Set last, so a throw from either init call or the pending-ready setting leaves the
            // flag false and endTimeMillis unchanged.
            ksInitialized = true;
            endTimeMillis = System.currentTimeMillis();
            }catch (Throwable t){
                android.util.Log.e("StreamLakeVodEngine", "ksInit failed", t);
            }
        }

        // These run on each call that passed both flag checks, including one whose init failed.
        // They report the network as disabled but normal, quality checks as off with zero RTT and
        // bandwidth, and fixed network info.
        NetworkStatusManager.getInstance().setListener(new NetworkStatusManager.Listener() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public boolean isNetworkNormal() {
                return true;
            }
        });
        NetworkQualityUtil.setCallback(new NetworkQualityUtil.Callback2() {
            @Override
            public int getRTT() {
                return 0;
            }

            @Override
            public int getKbps() {
                return 0;
            }

            @Override
            public boolean isNetworkQualityEnable() {
                return false;
            }
        });
        NetworkInfoRegistry.register(new NetworkInfoRegistry.NetworkInfo() {
            @Override
            public int getGeneration() {
                return 0;
            }

            @Override
            public String getNetworkTypeName() {
                return "";
            }
        });
        new StringBuilder().append("ksInit: end").append(System.currentTimeMillis());
    }


    /**
     * 在{@link #init} 方法的 LogReportConfig2.getInstance().loadConfig 回调中调用。
     */
    private void registerLogListener() {
        if (logListenerSet) {
            return;
        }
        logListenerSet = true;

        // Each callback forwards a message only when its level is at or above the configured
        // report level, using the values in StreamLakeLogLevelConstants. For example, with a
        // report level of 1, d (0) and v (-1) are dropped, while i, w and e are printed.
        KSMediaPlayerConfig.setLogListener(new KSMediaPlayerLogListener() {
            @Override
            public void d(String module, String detail, @Nullable Throwable throwable) {
                if (0 >= LogReportConfig2.getInstance().getReportLogLevel()) {
                    printLog("d", module, detail);
                }
            }

            @Override
            public void e(String module, String detail, @Nullable Throwable throwable) {
                if (3 >= LogReportConfig2.getInstance().getReportLogLevel()) {
                    printLog("e", module, detail);
                }
            }

            @Override
            public void i(String module, String detail, @Nullable Throwable throwable) {
                if (1 >= LogReportConfig2.getInstance().getReportLogLevel()) {
                    printLog("i", module, detail);
                }
            }

            @Override
            public void v(String module, String detail, @Nullable Throwable throwable) {
                if (-1 >= LogReportConfig2.getInstance().getReportLogLevel()) {
                    printLog("v", module, detail);
                }
            }

            @Override
            public void w(String module, String detail, @Nullable Throwable throwable) {
                if (2 >= LogReportConfig2.getInstance().getReportLogLevel()) {
                    printLog("w", module, detail);
                }
            }
        });
    }

    /**
     * Class-synchronized, so only the first call sends the event. The duration is end minus start:
     * 1250 minus 1000 gives 250. If ksInit never succeeded, the end time sent is 0.
     */
    public synchronized static void registerLicense(final MTVodPlayerWrapper mtVodPlayerWrapper) {
        if (licenseRegistered) {
            return;
        }
        licenseRegistered = true;
        EventTracker3.trackEvent(mtVodPlayerWrapper, "MTVOD_KS_REGISTER_LISENCE", new HashMap<String, Object>() {{
            put("start_time", StreamLakeVodEngine.getStartTime());
            put("end_time",StreamLakeVodEngine.getEndTime());
            put("init_duration",StreamLakeVodEngine.getEndTime()-StreamLakeVodEngine.getStartTime());
        }});
    }




    public static long getStartTime() {
        return startTimeMillis;
    }

    public static long getEndTime() {
        return endTimeMillis;
    }

    /**
     * Always hands the message to LiveLog2.logFiltered. In debug builds it also prints a line such
     * as [aemon-vod]:logLevel:e,logModule:M,logDetail:D to standard output.
     */
    private void printLog(String logLevel, String logModule, String logDetail) {
        LiveLog2.logFiltered(logLevel, logModule, logDetail);
        if (AppContextHolder2.getInstance().isDebug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("[aemon-vod]:");
            builder.append("logLevel:");
            builder.append(logLevel);
            builder.append(",logModule:");
            builder.append(logModule);
            builder.append(",logDetail:");
            builder.append(logDetail);

            System.out.println(builder.toString());
        }
    }

    @Override
    public void init(Context context, PairHolder config) {
        super.init(context, config);
        appContext = context.getApplicationContext();
        this.config = config;


        // The listener is installed from the load callback, so kit logs are captured only after
        // the config loads, and only if it enables KS logging.
        LogReportConfig2.getInstance().loadConfig(new LogReportConfig2.ConfigCallback() {
            @Override
            public void onComplete() {
                if (LogReportConfig2.getInstance().isKsLogEnabled()) {
                    registerLogListener();
                }
            }
        });
    }

    private void prepareEngine() {
    }

    @Override
    public void prepare() {
        prepareEngine();
    }

    @Override
    public int getMode() {
        return PrintModes.MODE_MULTI;
    }

    /**
     * Returns the constructor's array itself, so a caller that edits it changes what this engine
     * reports.
     */
    @Override
    public String[] getLibraryNames() {
        return nativeLibs;
    }

}
