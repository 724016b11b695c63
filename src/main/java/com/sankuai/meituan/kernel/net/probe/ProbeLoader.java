/*
 * Makes the native library "Sdt" loadable through DynLoader, downloading it first when it is not
 * available, and tracks progress in static volatile flags. init stores the context and logger,
 * then starts DynLoader initialization for "netprobe". Its callback loads the library if it is
 * available, or else starts a download whose success callback checks availability again and loads
 * it. loaded is what ProbeConfig.isEnabled() requires. initStarted blocks further init calls until
 * the callback clears it, and downloading blocks a second download while one is running.
 */
package com.sankuai.meituan.kernel.net.probe;

import android.content.Context;

import com.meituan.android.loader.DynLoader;

import java.util.Collections;

import unnamed.DownloadListener;
import unnamed.DownloadRequest;
import unnamed.InitFinishListener;

/**
 * 动态库加载器
 */
public class ProbeLoader {

    public static Context context;
    public static ProbeLogger logger;
    public static volatile boolean loaded = false;
    public static volatile boolean initStarted = false;
    public static volatile boolean downloading = false;

    public static void init(Context ctx, ProbeLogger log) {
        if (ctx == null) {
            return;
        }

        // This quick check runs without the lock, so calls made while init is running or after the
        // library has loaded return cheaply.
        if (initStarted || loaded) {
            return;
        }

        context = ctx;
        logger = log;

        synchronized (ProbeLoader.class) {
            // The check is repeated under the class lock, so two callers that both passed the
            // first check cannot both start initialization.
            if (initStarted || loaded) {
                return;
            }

            initStarted = true;

            DynLoader.f("netprobe", new InitFinishListener() {
                @Override
                public void onInitFinish() {
                    logger.log("dynloader init finished.");
                    if (isSoAvailable()) {
                        setLoaded(loadSo());
                    } else {
                        startDownload();
                    }
                    // Cleared only after the load attempt or the download start, so a later init
                    // call can retry if the load failed. A running download is still guarded by
                    // downloading.
                    setInitStarted(false);
                }
            });
        }

    }

    private static boolean checkAvailable() {
        boolean available = DynLoader.available(context, "Sdt", 1);
        logger.log("so name " + "Sdt" + " is " + (available ? "" : "not ") + "available.");
        return available;
    }

    private static boolean loadLibrary() {
        boolean loadResult = DynLoader.load("Sdt");
        logger.log("so name " + "Sdt" + " loaded " + (loadResult ? "success." : "failed."));
        return loadResult;
    }

    private static void downloadSo() {
        // Returns if a download is already running. Both download callbacks clear the flag, so a
        // failed download can be retried later.
        if (downloading) {
            return;
        }

        downloading = true;

        DownloadRequest request = new DownloadRequest.Builder()
                .soNames(Collections.singletonList("Sdt"))
                .build();
        DynLoader.toggleDownload(new DownloadListener() {
            @Override
            public void onDynDownloadSuccess() {
                logger.log("so name " + "Sdt" +" download success.");
                setDownloading(false);
                // Checks availability again before loading, so a download that still leaves the
                // library unavailable does not change loaded.
                if (isSoAvailable()) {
                    setLoaded(loadSo());
                }
            }

            @Override
            public void onDynDownloadFailure() {
                logger.log("so name " + "Sdt" + " download failed.");
                setDownloading(false);
            }
        }, request, false);
    }

    /**
     * The assignment returns the new value, so a call can set and test the flag in one expression.
     */
    public static boolean setLoaded(boolean l) {
        return loaded = l;
    }

    public static boolean setInitStarted(boolean initstarted) {
        return initStarted = initstarted;
    }

    public static boolean setDownloading(boolean d) {
        return downloading = d;
    }

    public static boolean isSoAvailable() {
        return checkAvailable();
    }

    public static boolean loadSo() {
        return loadLibrary();
    }

    public static void startDownload() {
        downloadSo();
    }

    public static ProbeLogger getLogger() {
        return logger;
    }

    public static boolean isLoaded() {
        return loaded;
    }

}
