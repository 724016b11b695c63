package com.meituan.android.upgrade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.uptodate.model.VersionInfo;

import unnamed.UpgradeCallback;

/**
 * Entry of the upgrade component: J() gives the one instance, r0 sets debug mode, W takes the
 * application and its config, C runs a version check.
 * The upgrade server can't be had here, so the check is a plain stand-in for it: it always
 * answers that no newer version exists (isUpdated false), and never offers a download.
 */
public class UpgradeManager {

    private static volatile UpgradeManager sInstance;

    private boolean debug;
    private Application application;
    private UpgradeConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpgradeManager() {
    }

    public static UpgradeManager J() {
        if (sInstance == null) {
            synchronized (UpgradeManager.class) {
                if (sInstance == null) {
                    sInstance = new UpgradeManager();
                }
            }
        }
        return sInstance;
    }

    /** Debug mode on or off. */
    public void r0(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Init with the application and the app's upgrade config. */
    public void W(Application application, UpgradeConfig config) {
        this.application = application;
        this.config = config;
    }

    /**
     * Checks for a newer version and answers the callback on the main thread.
     *
     * @param isManual  the user asked for the check
     * @param useCache  a cached answer may be given
     */
    public void C(final boolean isManual, final boolean useCache, final UpgradeCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.isUpdated = false;
                callback.onSuccess(versionInfo, false);
            }
        });
    }
}
