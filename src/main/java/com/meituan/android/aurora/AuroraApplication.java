/*
 * Base Application that routes activity lifecycle callback registration through a
 * LifecycleDispatcher2 and watches activity creation through an MTInstrumentation handed to
 * ArbiterHook. The constructor publishes the instance in sApplication and calls
 * AuroraInitializer.init. attachBaseContext then attaches the base context at most once and,
 * unless initialized is set, installs the instrumentation and HookInstaller with this as callback.
 * onCreate calls the subclass's initApp under the same flag. Messages given to intercept go to the
 * single MessageInterceptor installed by setMessageHook, and subclasses see each launch by
 * overriding onNewActivity.
 */
package com.meituan.android.aurora;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

import unnamed.ActivityTracker;
import unnamed.LifecycleDispatcher2;
import unnamed.MessageInterceptor;

public abstract class AuroraApplication<T extends AuroraApplication<?>> extends Application
        implements HookInstaller.HookCallback, MessageInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the callbacks passed to registerActivityLifecycleCallbacks; only
     * registerCallbacksSuper reaches the framework's own list.
     */
    public LifecycleDispatcher2 lifecycleDispatcher;

    /**
     * Holds at most one interceptor, since setMessageHook will not replace a non-null value.
     * Volatile so that a write on one thread is seen by intercept on any other.
     */
    public volatile MessageInterceptor messageHook;
    /**
     * Public so a subclass can set it; when true, attachBaseContext skips hook installation and
     * onCreate skips initApp.
     */
    public boolean initialized;
    public volatile boolean baseContextAttached;

    /**
     * Both start times are taken when the class initializes, before any instance exists.
     * sCreateTime uses the wall clock and sElapsedStart the monotonic clock.
     */
    public static final long sCreateTime = System.currentTimeMillis();
    public static long sElapsedStart = SystemClock.elapsedRealtime();
    public static volatile Application sApplication;
    public MTInstrumentation instrumentation;

    public AuroraApplication() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2621629)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2621629);
            return;
        }
        lifecycleDispatcher = new LifecycleDispatcher2(this);
        initialized = false;
        baseContextAttached = false;
        this.instrumentation = new ActivityLaunchHook();
        // Published from the constructor, so getSharedApplication and c return this instance even
        // before attachBaseContext or onCreate run.
        sApplication = this;
        AuroraInitializer.init(this);
    }

    public static Application getSharedApplication() {
        return sApplication;
    }

    public static Application c() {
        return sApplication;
    }

    public abstract void initApp();

    @Override
    public boolean intercept(Handler handler, Handler.Callback mCallback, Message msg) {
        Object[] args = {handler, mCallback, msg};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7589739)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7589739);
        }
        // With no hook installed the answer is always false.
        if (messageHook != null) {
            return messageHook.intercept(handler, mCallback, msg);
        }
        return false;
    }

    public boolean setMessageHook(MessageInterceptor messageInterceptor) {
        Object[] args = {messageInterceptor};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 263830)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 263830);
        }
        // The first caller wins: a later call returns false and keeps the existing interceptor.
        // Passing null while none is set stores null and returns true, so a later call can still
        // succeed.
        if (messageHook != null) {
            return false;
        }
        messageHook = messageInterceptor;
        return true;
    }

    @Override
    public void attachBaseContext(Context base) {
        // The flag keeps super.attachBaseContext from running twice, because ContextWrapper throws
        // if a base context is set a second time.
        if (!baseContextAttached) {
            super.attachBaseContext(base);
            baseContextAttached = true;
        }

        if (initialized) {
            return;
        }
        // Any failure while installing hooks is printed and swallowed, so startup continues
        // without them.
        try {
            ArbiterHook.injectInstrumentationHook(this);
            ArbiterHook.addMTInstrumentation(instrumentation);

            HookInstaller.install(this, this);
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    @Override
    public void onEvent2(int event, Object msg) {

    }

    public String[] getIgnoredActivities() {
        return null;
    }

    /**
     * Called from both newActivity overloads before the activity is built; the default does
     * nothing.
     */
    public void onNewActivity(String className, Intent intent) {

    }

    @MainThread
    @Nullable
    public Activity getTopActivity() {
        // A static field kept by ActivityTracker, which may be null when no activity is tracked.
        return ActivityTracker.currentActivity;
    }

    @Override
    public void onCreate() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11895817)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11895817);
            return;
        }
        // super.onCreate runs before the initialized check, so the framework's own onCreate is
        // never skipped.
        super.onCreate();
        if (initialized) {
            return;
        }
        initApp();
    }

    public void registerCallbacksSuper(Application.ActivityLifecycleCallbacks callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4326963)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4326963);
            return;
        }
        // Registers directly with the framework, bypassing the dispatcher used by the override
        // below.
        super.registerActivityLifecycleCallbacks(callback);
    }

    @Override
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10197206)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10197206);
            return;
        }
        // Callbacks registered here live in lifecycleDispatcher, not the framework list, so
        // removal must also go through the dispatcher, as unregisterActivityLifecycleCallbacks
        // does.
        lifecycleDispatcher.registerCallbacks(callback);
    }

    @Override
    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        Object[] args = {callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 108212)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 108212);
            return;
        }
        lifecycleDispatcher.unregisterCallbacks(callback);
    }

    private class ActivityLaunchHook extends MTInstrumentation {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ActivityLaunchHook() {
            Object[] args = {AuroraApplication.this};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10473434)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10473434);
            }
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent)
                throws InstantiationException, IllegalAccessException, ClassNotFoundException {
            Object[] args = {cl, className, intent};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4812137)) {
                return (Activity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4812137);
            }
            // The class name comes straight from the framework's argument, then instantiation
            // proceeds unchanged.
            onNewActivity(className, intent);
            return super.newActivity(cl, className, intent);
        }

        @Override
        public Activity newActivity(Class<?> clazz, Context context, IBinder token, Application application,
                                    Intent intent, ActivityInfo info, CharSequence title, Activity parent,
                                    String id, Object lastNonConfigurationInstance)
                throws InstantiationException, IllegalAccessException {
            Object[] args = {clazz, context, token, application, intent, info, title, parent, id,
                    lastNonConfigurationInstance};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 206695)) {
                return (Activity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 206695);
            }
            // This overload has no class-name argument, so the name is read from the intent's
            // explicit component; an intent without one passes null to onNewActivity.
            String className = null;
            ComponentName component = intent.getComponent();
            if (component != null) {
                className = component.getClassName();
            }
            onNewActivity(className, intent);
            return super.newActivity(clazz, context, token, application, intent, info, title,
                    parent, id, lastNonConfigurationInstance);
        }

    }
}
