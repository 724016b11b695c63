package com.meituan.robust.assistant.report;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

import java.util.Collections;
import java.util.HashMap;

/**
 * Stand-in for the Robust hot-fix engine, whose patch service can't be reached from this build: it
 * keeps the app's parameters and reports every patch fetch as failed with no patches, so the
 * original code always runs (no ChangeQuickRedirect is ever installed).
 */
public final class Robust {

    /** Set by {@link #init}; read by the start-up checks (by reflection) to see Robust is on. */
    static volatile RobustParamsProvider robustParamsProvider;
    static volatile Context context;
    static volatile boolean prepared;

    private Robust() {
    }

    /**
     * Keeps the provider and asks for this user's patches. The answer (none) arrives on a worker
     * thread through the provider's callback, as a real fetch would.
     */
    public static void init(Context ctx, RobustParamsProvider provider) {
        if (provider == null) {
            return;
        }
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        robustParamsProvider = provider;
        final RobustCallBack callBack = provider.getRobustCallBack();
        final HashMap<String, String> params = provider.buildParams(context);
        Thread fetch = new Thread(new Runnable() {
            @Override
            public void run() {
                if (callBack == null) {
                    return;
                }
                callBack.logNotify("patch list request " + params + ": no patch service", "Robust.init");
                callBack.onPatchListFetched(false, true, Collections.<Patch>emptyList());
            }
        }, "robust-fetch");
        fetch.setDaemon(true);
        fetch.start();
    }

    /** Loads the patches kept on the device from earlier runs: never any here. */
    public static void prepare(Context ctx) {
        if (ctx != null) {
            context = ctx;
        }
        prepared = true;
    }
}
