/*
 * Starts the app process. attachBaseContext records a launch timestamp before anything else, and
 * onCreate reports it once environment and performance tracking are set up, then initializes
 * routing, analytics, networking, push, dependency injection and image loading in a fixed order. A
 * feature gate decides whether the voice, BusinessManager, XmSdkManager, fingerprint,
 * NetErrorHandler and PerformanceMonitor setup runs; RobustInitializer's init and finishInit calls
 * bracket that block whatever the gate says. The class also registers itself as the environment
 * callback, and its foreground and background hooks switch the network layer's background mode.
 */
package com.sankuai.merchant.business;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.performance.PerformanceTracker;
import com.sankuai.merchant.business.voice.VoiceCallback;
import com.sankuai.merchant.comment.AppealDbUpdateListener;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.monitor.aopmonitor.AopMonitor;
import com.sankuai.merchant.coremodule.net.NetManager;
import com.sankuai.merchant.coremodule.net.NetworkInitializer;
import com.sankuai.merchant.coremodule.net.error.NetErrorHandler;
import com.sankuai.merchant.coremodule.push.PushInitializer;
import com.sankuai.merchant.coremodule.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.enviroment.EnvironmentCallback;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.enviroment.router.RouterManager;
import com.sankuai.merchant.home.message.xmsdk.XmSdkManager;
import com.sankuai.merchant.platform.base.component.dagger.DaggerComponentHolder;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.base.fingerprint.FingerprintInitializer;
import com.sankuai.merchant.platform.base.imageloader.ImageLoaderInitializer;
import com.sankuai.merchant.platform.base.imageloader.adapter.ImageLoaderAdapter;
import com.sankuai.merchant.platform.base.performance.PerformanceMonitor;
import com.sankuai.merchant.platform.base.performance.PerformanceReporter;
import com.sankuai.merchant.robust.RobustInitializer;
import com.sankuai.merchant.voice.v2.VoiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MerchantApplication extends MultiDexApplication implements EnvironmentCallback {
    /**
     * Set in onCreate, so it stays null until the application has been created.
     */
    protected static MerchantApplication instance;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Filled in attachBaseContext, which the platform calls before onCreate, so it already holds a
     * value when onCreate reports it.
     */
    private long launchTime;

    public MerchantApplication() {
        // A supported redirect dispatches the constructor through PatchProxy; there is no other
        // work here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b545f04afc09d6ce3d9c683cf8a826b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b545f04afc09d6ce3d9c683cf8a826b9", new Class[0], Void.TYPE);
        }
    }

    @Override // android.app.Application
    public void onCreate() {
        boolean enabled;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5546dab94c3c1924ebea98f1cb93390", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5546dab94c3c1924ebea98f1cb93390", new Class[0], Void.TYPE);
            return;
        }
        // super.onCreate runs first, and instance is then published before any of the initializers
        // below run.
        super.onCreate();
        instance = this;
        DaoManager.registAppealDBUpdateListener(new AppealDbUpdateListener());
        disableFinalizerWatchdog();
        EnvironmentManager.init(this, "265");
        PerformanceTracker.init(this);
        // Reported right after PerformanceTracker.init, using the time captured in
        // attachBaseContext.
        PerformanceReporter.report(PerformanceReporter.APP_START, 1, this.launchTime);
        RouterManager.init(this);
        // Registers this object as the EnvironmentCallback whose enterForeground and
        // enterBackground are implemented below; this happens after EnvironmentManager.init.
        EnvironmentManager.setCallback((EnvironmentCallback) this);
        AnalyticsReporter.init(this);
        AopMonitor.getInstance().init(this);
        com.meituan.android.time.c.a(this);
        NetworkInitializer.init(this);
        SharkPushManager.init();
        DaggerComponentHolder.getInstance().init(this);
        NetManager.init(this);
        BusinessInitializer.init(this);
        RobustInitializer.init(this);
        // When the gate is off, only the calls inside the block are skipped; the rest of startup
        // still runs.
        enabled = FeatureGate.isEnabled(this);
        if (enabled) {
            VoiceManager.getInstance().setCallback(new VoiceCallback(this));
            BusinessManager.getInstance().start();
            XmSdkManager.getInstance().init(this);
            FingerprintInitializer.init(this);
            NetErrorHandler.register("01", R.xml.biz_list);
            PerformanceMonitor.getInstance().init(this, "265");
        }
        // Runs whether or not the gate was on, closing the setup begun by RobustInitializer.init
        // above.
        RobustInitializer.finishInit(this);
        PushInitializer.init(this);
        ImageLoaderInitializer.init(null, new ImageLoaderAdapter(this));
        // Dispatched last, so anything routed from "merchant_init" runs after every initializer
        // above has returned.
        RouterManager.dispatch("merchant_init", null);
    }

    /**
     * Stops the finalizer watchdog daemon through reflection if it is running.
     */
    private void disableFinalizerWatchdog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7584ecbeb863643aa327f7dd517acd66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7584ecbeb863643aa327f7dd517acd66", new Class[0], Void.TYPE);
            return;
        }
        // Every step reflects on runtime internals. A missing class, field or method, or a failed
        // call, throws; the exception is swallowed, the method returns quietly and startup carries
        // on.
        try {
            Class<?> watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instanceField = watchdogClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            // INSTANCE is static, so the field is read with a null receiver.
            Object watchdog = instanceField.get(null);
            Class<?> daemonClass = Class.forName("java.lang.Daemons$Daemon");
            Method stopMethod = daemonClass.getDeclaredMethod("stop", new Class[0]);
            stopMethod.setAccessible(true);
            Field threadField = daemonClass.getDeclaredField("thread");
            threadField.setAccessible(true);
            // The thread reference is read before stop and written back after it, so the field
            // holds the same value after the call as before.
            Object thread = threadField.get(watchdog);
            Method isRunningMethod = daemonClass.getDeclaredMethod("isRunning", new Class[0]);
            isRunningMethod.setAccessible(true);
            // Only a running watchdog is stopped; if it is not running, nothing is changed.
            if (((Boolean) isRunningMethod.invoke(watchdog, new Object[0])).booleanValue()) {
                stopMethod.invoke(watchdog, new Object[0]);
                threadField.set(watchdog, thread);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override // com.sankuai.merchant.enviroment.EnvironmentCallback
    public void enterForeground(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "b84850fd20ec4aaf0365bfcfbb68aa72", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "b84850fd20ec4aaf0365bfcfbb68aa72", new Class[]{Activity.class}, Void.TYPE);
        } else {
            // Returning to the foreground clears the network layer's background mode, and
            // enterBackground sets it again.
            NVGlobal.setBackgroundMode(false);
        }
    }

    @Override // com.sankuai.merchant.enviroment.EnvironmentCallback
    public void enterBackground(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "00a2b79832bb385b6977dbbec4188660", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "00a2b79832bb385b6977dbbec4188660", new Class[]{Activity.class}, Void.TYPE);
        } else {
            NVGlobal.setBackgroundMode(true);
        }
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "daefca78b237829679408c4eb87164a3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "daefca78b237829679408c4eb87164a3", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Read before super.attachBaseContext, the earliest point in this class, and reported
        // later by onCreate.
        this.launchTime = com.sankuai.android.hertz.a.i();
        super.attachBaseContext(context);
    }
}
