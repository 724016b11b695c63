/*
 * Tracks whether the app is in the foreground by counting started activities, and reports each
 * switch to AppStateSwitchUtil. init forwards to the replaceable delegate sConfig, whose default
 * registers one lifecycle callback object. INSTANCE serves as the lock that keeps that
 * registration and the replacement in setDelegate from interleaving.
 */
package com.meituan.android.mrn.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.android.mrn.utils.AppStateSwitchUtil;

public class MRNExtraInit implements IMRNExtraInit {

    public final static MRNExtraInit INSTANCE = new MRNExtraInit();
    public static IMRNExtraInit sConfig = new IMRNExtraInit() {
        @Override
        public void init(Application application) {
            synchronized (INSTANCE) {
                registerOnFront(application);
            }
        }

    };

    public static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    private static void registerOnFront(Application application) {
        if (application == null) {
            return;
        }

        // Prevents a second registration, which would count each start and stop twice.
        if (activityLifecycleCallbacks != null) {   //already register
            return;
        }

        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            // Count of started minus stopped activities, held by this callback object, so a fresh
            // registration starts again from zero.
            private int mSwitchCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the move from zero to one running activity signals the foreground; the
                // reset clears any negative count left behind.
                if (mSwitchCount <= 0) {
                    mSwitchCount = 0;
                    AppStateSwitchUtil.getInstance().onForeground();
                }
                ++mSwitchCount;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (1, foreground), B starts (2), A stops (1), B stops (0,
                // background).
                if (--mSwitchCount <= 0) {
                    mSwitchCount = 0;
                    AppStateSwitchUtil.getInstance().onBackground();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mSwitchCount <= 0) {
                    mSwitchCount = 0;
                }
            }
        });
    }

    /**
     * Replaces the delegate only; callbacks already registered stay in place.
     */
    public static void setDelegate(IMRNExtraInit config) {
        if (config == null) {
            return;
        }

        sConfig = config;
    }

    public static void setDelegate(Application application, IMRNExtraInit config) {
        if (config == null) {
            return;
        }

        sConfig = config;

        synchronized (INSTANCE) {
            // When callbacks were registered, they are removed and the new delegate's init runs at
            // once, so it takes over from the old registration; if none were registered, nothing
            // runs until init is called.
            if (activityLifecycleCallbacks != null) {
                application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                activityLifecycleCallbacks = null;
                sConfig.init(application);
            }
        }
    }

    @Override
    public void init(Application application) {
        sConfig.init(application);
    }
}
