/*
 * Decides whether business preloading should move to the new preload framework. A lazily created
 * singleton reads one AB experiment value in its constructor and keeps it for the life of the
 * instance. enableSwitchToPreloadFramework then checks three things in order: the Horn flag, a
 * PreloadFacade count of exactly 3, and a cached value of shiyanzu1 or shiyanzu3. The first check
 * that fails returns false and logs the reason.
 */
package com.meituan.android.mrn.config.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.horn.MRNPreLoadHornConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.interfaces.PreloadFacade;

/**
 * 容器业务预热迁移AB实验获取类
 */
public class MRNBusinessPreloadMigrationABTest {

    public static final String TAG = "MRNBusinessPreloadMigrationABTest";

    // AB实验Key
    public static final String ABTEST_KEY = "ab_arena_business_preload_migration_android";

    // AB实验值
    public static final String SHIYANZU1 = "shiyanzu1";
    public static final String SHIYANZU3 = "shiyanzu3";

    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile MRNBusinessPreloadMigrationABTest sInstance;
    /**
     * Cached AB value. It stays null when no context is available or the lookup throws, and null
     * matches neither experiment group.
     */
    public String mAbCacheStrategyKey;

    static {
        a.c(-2946009696855019485L);
    }

    public static MRNBusinessPreloadMigrationABTest getInstance() {
        ChangeQuickRedirect changeQuickRedirect = MRNBusinessPreloadMigrationABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3043975)) {
            return (MRNBusinessPreloadMigrationABTest) PatchProxy.accessDispatch(new Object[0], null,
                                                                                 changeQuickRedirect,
                                                                                 3043975);
        }
        // Double-checked locking: the volatile field lets later callers skip the lock once the
        // instance has been published.
        if (sInstance == null) {
            synchronized (MRNBusinessPreloadMigrationABTest.class) {
                if (sInstance == null) {
                    sInstance = new MRNBusinessPreloadMigrationABTest();
                }
            }
        }
        return sInstance;
    }

    public MRNBusinessPreloadMigrationABTest() {
        ChangeQuickRedirect changeQuickRedirect = MRNBusinessPreloadMigrationABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1150988)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1150988);
            return;
        }
        mAbCacheStrategyKey = null;
        Context context = AppContextGetter.getContext();
        // Without a context the AB value cannot be read. The instance is still created, so the
        // singleton reports the control group for as long as it lives.
        if (context == null) {
            FLog.w(TAG, "Context is null, cannot initialize AB test");
            return;
        }

        // Failures are caught and logged, so getInstance still returns an instance, again with a
        // null value.
        try {
            // 提前获取AB实验值
            mAbCacheStrategyKey = com.sankuai.meituan.abtestv2.a.b(context).b(ABTEST_KEY);
            FLog.i(TAG, "容器业务预热迁移AB实验值: " + mAbCacheStrategyKey);
        } catch (Exception e) {
            FLog.e(TAG, "Failed to get AB test strategy", e);
        }
    }

    /**
     * 判断是否开启新预加载框架
     * <p>
     * 开启条件（需同时满足）：
     * 1. Horn开关已打开
     * 2. 新预加载框架已就绪
     * 3. AB实验值命中: shiyanzu1 或 shiyanzu3
     */
    public boolean enableSwitchToPreloadFramework() {
        ChangeQuickRedirect changeQuickRedirect = MRNBusinessPreloadMigrationABTest.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11961991)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this,
                                                       changeQuickRedirect, 11961991);
        }
        // 1. 检查Horn开关
        if (!MRNPreLoadHornConfig.INSTANCE.enableNewPreloadFramework()) {
            FLog.d(TAG, "Horn开关未开启，使用旧逻辑");
            return false;
        }

        // 2. 检查新预加载框架是否就绪
        if (3 != PreloadFacade.getPreloadCount()) {
            FLog.d(TAG, "预加载框架未就绪，使用旧逻辑");
            return false;
        }

        // 3. 检查AB实验值
        boolean isExpGroup = TextUtils.equals(SHIYANZU1, mAbCacheStrategyKey)
                || TextUtils.equals(SHIYANZU3, mAbCacheStrategyKey);

        FLog.d(TAG, "AB实验判断: " + (isExpGroup ? "实验组-走新框架" : "对照组-走旧逻辑"));
        return isExpGroup;
    }
}
