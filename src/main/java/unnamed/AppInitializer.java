/*
 * Feeds an app configuration into the multi-process setup, then sends MiniAppInfo activity
 * lifecycle events to other processes over IPC. init wraps the AppConfig11 argument in three
 * adapters that forward each getter to it on every call. It hands these adapters to
 * ServiceLocator7, IpcProviderHolder and ChildProcessActivities, initializes the MCProcessManager
 * singleton and finally registers the activity callbacks. In a mini-app process, those callbacks
 * send one named IPC event per create, resume, pause and destroy. Each event carries the
 * activity's biz and identifier strings, read through activityBiz and activityIdentifier. init,
 * registerLifecycleCallbacks, getBiz and getIdentifier first offer their arguments to PatchProxy
 * and skip their own body when the call is dispatched there.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes the app's multi-process settings to the process components, then reports MiniAppInfo
 * lifecycle events over IPC.
 */
public class AppInitializer {
    /**
     * Read by each method here that consults PatchProxy. While PatchProxy.isSupport reports false
     * for a method's id, that method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5988757938635555253L);
    }

    /**
     * Registers only when context is an Application; any other Context leaves nothing registered,
     * so no IPC events are ever sent. The callbacks capture context and re-check
     * MCProcessManager.isMiniAppProcess on every event, so in other processes they stay registered
     * but send nothing.
     */
    private static void registerLifecycleCallbacks(final Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When the call is dispatched, the else-if chain skips the registration below without an
        // explicit return.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11207589)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11207589);
        } else if (!(context instanceof Application)) {
        } else {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    // Activities that are not MiniAppInfo are ignored by every callback.
                    if (!(activity instanceof MiniAppInfo)) {
                        return;
                    }
                    MiniAppInfo bizActivity = (MiniAppInfo) activity;
                    if (MCProcessManager.isMiniAppProcess(context)) {
                        // Creation sends "app:process_bind". Resume, pause and destroy below send
                        // "app:process_show", "app:process_hide" and
                        // "app:process_activity_destroy" with the same biz and identifier
                        // arguments and a null last argument.
                        MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_bind", AppInitializer.activityBiz(bizActivity), AppInitializer.activityIdentifier(bizActivity), null);
                    }
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityDestroyed(Activity activity) {
                    if (!(activity instanceof MiniAppInfo)) {
                        return;
                    }
                    MiniAppInfo bizActivity = (MiniAppInfo) activity;
                    if (MCProcessManager.isMiniAppProcess(context)) {
                        MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_activity_destroy", AppInitializer.activityBiz(bizActivity), AppInitializer.activityIdentifier(bizActivity), null);
                    }
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityPaused(Activity activity) {
                    if (!(activity instanceof MiniAppInfo)) {
                        return;
                    }
                    MiniAppInfo bizActivity = (MiniAppInfo) activity;
                    if (MCProcessManager.isMiniAppProcess(context)) {
                        MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_hide", AppInitializer.activityBiz(bizActivity), AppInitializer.activityIdentifier(bizActivity), null);
                    }
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityResumed(Activity activity) {
                    if (!(activity instanceof MiniAppInfo)) {
                        return;
                    }
                    MiniAppInfo bizActivity = (MiniAppInfo) activity;
                    if (MCProcessManager.isMiniAppProcess(context)) {
                        MCProcessManager.getInstance().getIpcService().sendWithParams("app:process_show", AppInitializer.activityBiz(bizActivity), AppInitializer.activityIdentifier(bizActivity), null);
                    }
                }

                // Start, stop and state saving send nothing, so only create, resume, pause and
                // destroy reach the IPC service.
                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityStarted(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivityStopped(Activity activity) {
                }

                @Override // android.app.Application.ActivityLifecycleCallbacks
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
            });
        }
    }

    /**
     * A null appConfig11 does not fail here: the adapters dereference it only when a component
     * first calls one of their getters. Calling init twice registers a second set of lifecycle
     * callbacks on the Application, so each event would then be sent twice.
     */
    public static void init(Context context, final AppConfig11 appConfig11) {
        Object[] objArr = {context, appConfig11};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3802853)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3802853);
            // Returns so that a dispatched call does not also run the setup below.
            return;
        }
        // Each getter reads appConfig11 at call time instead of copying values, so components see
        // whatever appConfig11 returns when they ask.
        ServiceLocator7.init(context, new MultiProcessConfig() {
            @Override
            public boolean isDebug() {
                return appConfig11.isDebug();
            }

            @Override
            public boolean enableMultiProcess() {
                return appConfig11.enableMultiProcess();
            }

            @Override
            @NonNull
            public String getAppName() {
                return appConfig11.getAppName();
            }

            @Override
            public int getAppCatId() {
                return appConfig11.getAppCatId();
            }

            @Override
            @NonNull
            public String getAppVersion() {
                return appConfig11.getAppVersion();
            }

            @Override
            @NonNull
            public String getUUID() {
                return appConfig11.getUUID();
            }
        });
        // Only the main-process event handler is supplied, and it is fetched from appConfig11 each
        // time it is requested.
        IpcProviderHolder.setProvider(new AppInfoProvider5() {
            @Override
            public com.sankuai.meituan.multiprocess.ipc.Processor getDefaultMainProcessEventHandler() {
                return appConfig11.getDefaultMainProcessEventHandler();
            }
        });
        // Supplies the child-process activity classes and the main-process activity class, again
        // read from appConfig11 on every call.
        ChildProcessActivities.setConfig(new ProcessActivityProvider() {
            @Override
            @NonNull
            public Class<? extends Activity>[] getChildProcessActivity() {
                return appConfig11.getChildProcessActivity();
            }

            @Override
            @NonNull
            public Class<? extends Activity> getMainProcessActivity() {
                return appConfig11.getMainProcessActivity();
            }
        });
        // Runs only after all three adapters are installed. The same singleton's getIpcService is
        // what the lifecycle callbacks use to send events.
        MCProcessManager.getInstance().init(context);
        registerLifecycleCallbacks(context);
    }

    /**
     * Delegates to getBiz, so the value sent over IPC passes through the PatchProxy check there.
     */
    public static String activityBiz(MiniAppInfo bizActivity) {
        return getBiz(bizActivity);
    }

    public static String activityIdentifier(MiniAppInfo bizActivity) {
        return getIdentifier(bizActivity);
    }

    /**
     * Without dispatch this returns bizActivity.getIdentifier(), so a null argument throws
     * NullPointerException. The callbacks pass only activities that passed instanceof, which are
     * never null.
     */
    private static String getIdentifier(MiniAppInfo bizActivity) {
        Object[] objArr = {bizActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 640739) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 640739) : bizActivity.getIdentifier();
    }

    /**
     * Same shape as getIdentifier, returning bizActivity.getBiz() unless the call is dispatched.
     */
    private static String getBiz(MiniAppInfo bizActivity) {
        Object[] objArr = {bizActivity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1002520) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1002520) : bizActivity.getBiz();
    }
}
