package com.meituan.android.upgrade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.upgrade.activity.ActivityTracker;
import com.meituan.android.uptodate.model.VersionInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.UpgradeCallback;

/**
 * Entry of the upgrade component: J() gives the one instance, r0 sets debug mode, W takes the
 * application and its config, C runs a version check.
 * The check asks the update server (the setting upgrade.server, a system property) for this
 * app's newest version, in this project's own request and reply shape (see the README); it
 * offers no download.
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

    /** Init with the application and the app's upgrade config; the activity tracker starts following its activities. */
    public void W(Application application, UpgradeConfig config) {
        this.application = application;
        this.config = config;
        ActivityTracker.getInstance().register(application);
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
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    final VersionInfo versionInfo = newest(AppShellGlobal.getVersionCode());
                    answer = () -> callback.onSuccess(versionInfo, false);
                } catch (Exception e) {
                    answer = () -> callback.onError(new UpgradeException(e));
                }
                mainHandler.post(answer);
            }
        }, "upgrade-check").start();
    }

    /** GET {upgrade.server}upgrade/version?name=..&version=.. answers {"currentVersion":code,"changeLog":..,"forceupdate":0|1}. */
    private static VersionInfo newest(int installed) throws Exception {
        URL url = new URL(System.getProperty("upgrade.server", "http://localhost/") + "upgrade/version?name="
                + URLEncoder.encode(AppShellGlobal.getAppName(), "UTF-8") + "&version=" + installed);
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            VersionInfo versionInfo = new Gson().fromJson(reader, VersionInfo.class);
            versionInfo.isUpdated = versionInfo.currentVersion > installed;
            return versionInfo;
        }
    }
}
