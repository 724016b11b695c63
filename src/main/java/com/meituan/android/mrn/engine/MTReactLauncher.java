package com.meituan.android.mrn.engine;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 一个进程内唯一的 MRNLauncher 的入口
 */
public class MTReactLauncher {

    private static final ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static volatile MRNLauncher sLauncher;

    public static synchronized MRNLauncher createMRNLauncher(Application application) {
        if (sLauncher == null) {
            sLauncher = new MRNLauncher(application);
        }
        return sLauncher;
    }

    public static void init(Application application) {
        createMRNLauncher(application).init();
    }

    /**
     * Initialises MRN from any context of the app (a page opened before the app's own init ran).
     */
    public static void initMRNLauncher(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app instanceof Application) {
            init((Application) app);
        }
    }

    public static void initMRNLauncherAsync(final Context context) {
        INIT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                initMRNLauncher(context);
            }
        });
    }
}
