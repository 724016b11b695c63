package com.meituan.android.common.horn.extra.sharkpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Resyncs every Horn topic on the Pike channel each time the app comes back to the foreground,
 * since pushes may have been missed while it was in the background.
 */
public class PikeReSyncManager {
    private static final AtomicBoolean sInit = new AtomicBoolean(false);
    private static int sStarted;

    private PikeReSyncManager() {
    }

    public static void init(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application) || !sInit.compareAndSet(false, true)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                sStarted++;
                if (sStarted == 1) {
                    PikeSyncService.getInstance().reSync();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (sStarted > 0) {
                    sStarted--;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
