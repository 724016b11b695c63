/*
 * Keeps one process-wide video environment that initialises the app environment and video cache
 * manager and remembers the application context. Callers run ensureInit before reading
 * applicationContext, while getVideoProxy and shutdownVideoProxy just pass through to the cache
 * manager's server. Each method first asks PatchProxy whether a redirect exists for its id and, if
 * so, returns through it without running the body.
 */
package com.dianping.videoview.base;

import android.app.Application;
import android.content.Context;

import com.dianping.videoview.cache.HttpProxyCacheServer;
import com.dianping.videoview.utils.speedtracker.SpeedTrackerManager;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppEnvironment;
import unnamed.VideoCacheManager;

/**
 * 视频环境和配置
 * 统筹处理所有视频相关功能及初始化
 */

public class IMVideoEnvironment {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1225833949180867465L);
    }

    public Context applicationContext;
    public boolean inited;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM's
     * class initialisation makes that happen once.
     */
    private static class IMVideoEnvironmentInnerClass {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final IMVideoEnvironment INSTANCE = new IMVideoEnvironment();

        public IMVideoEnvironmentInnerClass() {

        }

    }

    public void ensureInit(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10973667)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10973667);
            return;
        }

        // These init calls run on every ensureInit call, even after inited is set or with a null
        // context; only the context capture below is guarded.
        AppEnvironment.getInstance().init(context);

        VideoCacheManager.getInstance().init(context);
        VideoCacheManager.getInstance().setLogger(SpeedTrackerManager.getInstance());

        // The first non-null context wins, and later calls never replace applicationContext.
        if (!inited && context != null) {
            if (context instanceof Application) {
                applicationContext = context;
            } else {
                // Storing the application context instead of, say, an Activity keeps that
                // shorter-lived object from being held by the singleton.
                applicationContext = context.getApplicationContext();
            }
            inited = true;
        }
    }

    private IMVideoEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7048563)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7048563);
            return;
        }

        inited = false;
    }

    public static IMVideoEnvironment getInstance() {
        return IMVideoEnvironmentInnerClass.INSTANCE;
    }

    public HttpProxyCacheServer getVideoProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3590953)) {
            return (HttpProxyCacheServer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3590953);
        }

        // Does not call ensureInit itself, so callers must initialise first.
        return VideoCacheManager.getInstance().getCacheServer();
    }

    public void shutdownVideoProxy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8448161)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8448161);
            return;
        }

        VideoCacheManager.getInstance().shutdownCacheServer();
    }

    /**
     * 是否启用测试模式
     */
    public static boolean isDebugging = false;
    /**
     * 忽略移动网络播放提醒
     */
    public static boolean ignoreCellularReminder = false;

}
