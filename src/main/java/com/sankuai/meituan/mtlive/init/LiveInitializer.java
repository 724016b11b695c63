/*
 * Serves as the base for live SDK initializers. initialize stores the application context and
 * config that subclasses read when setting licences, and create builds the concrete initializer.
 * log writes debug output only while the manager is enabled. initialize should run before initSdk
 * or isReady so that licences can be applied.
 */
package com.sankuai.meituan.mtlive.init;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.MTLiveConfig;
import com.sankuai.meituan.mtlive.MTLiveManager;

/**
 * 直播SDK初始化器基类
 */
public abstract class LiveInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay null until initialize runs; DynamicSdkInitializer reads them when applying
     * licences.
     */
    public Context context;
    public MTLiveConfig config;

    /**
     * 直播SDK初始化
     *
     * @param listener
     */
    public abstract boolean initSdk(@Nullable MTLiveManager.StateListener listener);

    /**
     * 判断直播动态库是否已经就绪
     *
     * @return
     */
    public abstract boolean isReady();

    public void initialize(@NonNull Context applicationContext, @NonNull MTLiveConfig config) {
        this.context = applicationContext;
        this.config = config;
    }

    /**
     * 日志输出
     *
     * @param msg
     */
    public void log(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "bf4ce3fe736b03c641b19832897d1cf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "bf4ce3fe736b03c641b19832897d1cf8");
            return;
        }
        // Logging is checked against the MTLiveManager singleton on every call, so enabling or
        // disabling it takes effect immediately.
        if (MTLiveManager.getInstance().isEnabled()) {
            Log.d("MTLiveEngine", msg);
        }
    }

    /**
     * 创建初始化器
     *
     * @param type
     * @return
     */
    @Nullable
    public static LiveInitializer create(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "895237c7e29d4c083b63397b3ef72929", 4611686018427387904L)) {
            return (LiveInitializer) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, "895237c7e29d4c083b63397b3ef72929");
        }
        // type is ignored: each call returns a new DynamicSdkInitializer, so this body never
        // returns null.
        return new DynamicSdkInitializer();
    }
}
