/*
 * Turns the app's switches between foreground and background into "onAppStatusChange" broadcast
 * events, with 0 for foreground and 1 for background. init builds callbacks bound to the given
 * dispatcher and registers them on the shared Application. onDestroy unregisters that same stored
 * instance, so it depends on init having run first. init, onDestroy and dispatchAppStatus each ask
 * PatchProxy first, and when a patch takes the call they delegate to it and skip their own body.
 * registerApis adds nothing, so this module only pushes events.
 */
package com.meituan.msi.module;

import android.app.Application;
import android.content.Context;

import com.meituan.android.aurora.ActivitySwitchCallbacks;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.appstatus.AppStatus;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.util.MapValueReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.EventDispatcher;
import unnamed.ExecutorHolder;
import unnamed.MsiContext;

public class OnAppStatusChangeEvent implements ApiModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3726940124897385427L);
    }

    /**
     * Written by init and read by onDestroy; it stays null until init's body runs.
     */
    public ActivitySwitchCallbacks activityCallbacks;

    /**
     * Wraps the status code in an AppStatus payload and broadcasts it as a common event to the
     * dispatcher captured by init.
     */
    private void dispatchAppStatus(final EventDispatcher dispatcher, int status) {
        Object[] os = {dispatcher, new Integer(status)};
        ChangeQuickRedirect changeQuickRedirect = OnAppStatusChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7362984)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7362984);
            return;
        }
        AppStatus appStatus = new AppStatus();
        appStatus.appStatus = status;
        final BroadcastEvent event = new BroadcastEvent("onAppStatusChange", null, appStatus);
        event.setEventType(EventType.COMMON_EVENT);
        // A boolean config flag read by key picks the delivery thread. When it is true the
        // broadcast goes to ExecutorHolder.DEFAULT and the lifecycle callback returns at once.
        // Otherwise handleBroadcast runs synchronously on the thread that reported the switch.
        if (MapValueReader.getBoolean("1248200_92489263_appStatusChange")) {
            ExecutorHolder.DEFAULT.submit(new Runnable() {
                @Override
                public void run() {
                    dispatcher.handleBroadcast(event);
                }
            });
        } else {
            dispatcher.handleBroadcast(event);
        }
    }

    @Override
    public void onDestroy(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = OnAppStatusChangeEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16186798)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16186798);
            return;
        }
        // If no shared Application is available, nothing is unregistered.
        Application application = AuroraApplication.getSharedApplication();
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    @Override
    public void init(Context context, final EventDispatcher dispatcher) {
        Object[] os = {context, dispatcher};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 599921)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 599921);
            return;
        }
        // The anonymous callbacks capture the dispatcher parameter, so events go to the dispatcher
        // passed to the init call that created them.
        activityCallbacks = new ActivitySwitchCallbacks() {
            @Override
            public void onBackground() {
                // 1: background
                dispatchAppStatus(dispatcher, 1);
            }

            @Override
            public void onForeground() {
                // 0: foreground
                dispatchAppStatus(dispatcher, 0);
            }
        };
        // Registration is skipped when no shared Application exists, and then no status events are
        // ever sent.
        Application application = AuroraApplication.getSharedApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(activityCallbacks);
        }
    }

    @Override
    public void registerApis(MsiContext context) {
    }
}
